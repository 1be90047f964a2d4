/* Stand-in for Fabric API's DefaultItemComponentEvents: only the members the mod calls, written from its calls. */
package net.fabricmc.fabric.api.item.v1;

public class DefaultItemComponentEvents {
}
