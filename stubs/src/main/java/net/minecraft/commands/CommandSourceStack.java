/* Stand-in for Minecraft's CommandSourceStack: only the members the mod calls, written from its calls. */
package net.minecraft.commands;

public class CommandSourceStack {
}
