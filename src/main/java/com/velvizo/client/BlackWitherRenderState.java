package com.velvizo.client;

import net.minecraft.client.renderer.entity.state.SkeletonRenderState;

/**
 * Render state for the Black Wither Skeleton: extends the skeleton state with
 * the attack pose the renderer pulls fresh each frame.
 */
public class BlackWitherRenderState extends SkeletonRenderState {
    /** Attack pose id, see {@link BlackWitherModel}. */
    public int attackPose;
}
