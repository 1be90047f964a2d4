package com.velvizo.combat;

/** Stagger state carried by an entity. */
public interface Staggerable {
    int velvizo$getStaggerTicks();
    void velvizo$setStaggerTicks(int ticks);
    default boolean velvizo$isStaggered() {
        // Only a positive count means staggered. Zero or negative counts do not.
        return velvizo$getStaggerTicks() > 0;
    }
}
