/* Stand-in for brigadier's CommandSyntaxException: only the members the mod calls, written from its calls. */
package com.mojang.brigadier.exceptions;

public class CommandSyntaxException extends Exception {
    public CommandSyntaxException(String message) {
        super(message);
    }
}
