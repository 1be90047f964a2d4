/* Stand-in for brigadier's IntegerArgumentType: only the members the mod calls, written from its calls. */
package com.mojang.brigadier.arguments;

public class IntegerArgumentType {
}
