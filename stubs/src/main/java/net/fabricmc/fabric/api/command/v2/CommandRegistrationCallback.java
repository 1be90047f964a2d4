/* Stand-in for Fabric API's CommandRegistrationCallback: only the members the mod calls, written from its calls. */
package net.fabricmc.fabric.api.command.v2;

public class CommandRegistrationCallback {
}
