/* Stand-in for Minecraft's FoodData: only the members the mod calls, written from its calls. */
package net.minecraft.world.food;

public class FoodData {
    private int foodLevel = 20;
    private float saturationLevel = 5.0f;
    public int getFoodLevel() { return foodLevel; }
    public void setFoodLevel(int level) { foodLevel = level; }
    public void setSaturation(float s) { saturationLevel = s; }
}
