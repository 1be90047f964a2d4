/* Stand-in for Minecraft's CommandBuildContext: the registry access handed to command registration (the mod uses none of it). */
package net.minecraft.commands;

public interface CommandBuildContext {
}
