/* Stand-in for Minecraft's SimpleParticleType: a particle kind with no options beyond its name. */
package net.minecraft.core.particles;

public record SimpleParticleType(String name) implements ParticleOptions {
}
