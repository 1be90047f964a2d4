/* Stand-in for Minecraft's Consumable: only the members the mod calls, written from its calls. */
package net.minecraft.world.item.component;

import net.minecraft.world.item.ItemUseAnimation;

/**
 * Unlike vanilla's Consumable, this record has no consume sound and no on-consume effects.
 */
public record Consumable(float consumeSeconds, ItemUseAnimation animation, boolean hasConsumeParticles) {
    public static Builder builder() {
        return new Builder();
    }
    public static final class Builder {
        private float consumeSeconds = 1.6F;
        private ItemUseAnimation animation = ItemUseAnimation.EAT;
        private boolean hasConsumeParticles = true;
        public Builder consumeSeconds(float seconds) {
            consumeSeconds = seconds;
            return this;
        }
        public Builder animation(ItemUseAnimation animation) {
            this.animation = animation;
            return this;
        }
        public Builder hasConsumeParticles(boolean particles) {
            hasConsumeParticles = particles;
            return this;
        }
        public Consumable build() {
            return new Consumable(consumeSeconds, animation, hasConsumeParticles);
        }
    }
}
