/* Stand-in for brigadier's ArgumentType: only the members the mod calls, written from its calls. */
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

public interface ArgumentType<T> {
    // parses one whitespace-separated token of the command line
    T parse(String token) throws CommandSyntaxException;
}
