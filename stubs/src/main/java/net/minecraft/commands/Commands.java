/* Stand-in for Minecraft's Commands: only the members the mod calls, written from its calls. */
package net.minecraft.commands;

public class Commands {
}
