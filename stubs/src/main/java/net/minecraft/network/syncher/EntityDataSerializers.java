/* Stand-in for Minecraft's EntityDataSerializers: the serializers of synched entity values. */
package net.minecraft.network.syncher;

public class EntityDataSerializers {
    public static final EntityDataSerializer<Integer> INT = new EntityDataSerializer<>(Integer.class);
}
