/* Stand-in for Minecraft's FoodData: only the members the mod calls, written from its calls, and the
 * natural regeneration the player's tick runs. */
package net.minecraft.world.food;

import net.minecraft.world.entity.player.Player;

public class FoodData {
    private int foodLevel = 20;
    private float saturationLevel = 5.0f;
    private int tickTimer;
    public int getFoodLevel() { return foodLevel; }
    public void setFoodLevel(int level) { foodLevel = level; }
    public void setSaturation(float s) { saturationLevel = s; }
    // Natural regeneration of a hurt player: a full bar with saturation heals 1 every 10 ticks (using
    // up 1.5 saturation), a bar of 18 or more heals 1 every 80 ticks (using up a food point).
    public void tick(Player player) {
        if (player.getHealth() <= 0 || player.getHealth() >= player.getMaxHealth()) {
            tickTimer = 0;
        } else if (saturationLevel > 0 && foodLevel >= 20 && ++tickTimer >= 10) {
            player.heal(1.0f);
            saturationLevel = Math.max(0, saturationLevel - 1.5f);
            tickTimer = 0;
        } else if (foodLevel >= 18 && ++tickTimer >= 80) {
            player.heal(1.0f);
            foodLevel--;
            tickTimer = 0;
        }
    }
}
