/* Stand-in for Minecraft's FoodData: only the members the mod calls, written from its calls. */
package net.minecraft.world.food;

public class FoodData {
}
