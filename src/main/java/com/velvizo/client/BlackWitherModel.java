package com.velvizo.client;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.monster.skeleton.SkeletonModel;

/**
 * The Black Wither Skeleton uses the default wither-skeleton model geometry;
 * this subclass only adds the custom melee swing pose.
 * attackPose is baked into {@link BlackWitherRenderState} by the renderer;
 * {@link SkeletonModel#setupAnim} has been run already, so we overwrite the
 * arm rotations here.
 *  0 = idle, 1 = one-handed swing, 2 = two-handed overhead, 3 = axe swing,
 *  4 = off-hand swing.
 */
public class BlackWitherModel extends SkeletonModel<BlackWitherRenderState> {
    public BlackWitherModel(ModelPart root) {
        super(root);
    }

    @Override
    public void setupAnim(BlackWitherRenderState state) {
        // Runs first so the vanilla pose is in place. The cases below overwrite only xRot, in
        // radians, so yRot and zRot keep their vanilla values. Ids outside 1–4 fall to the idle
        // default.
        super.setupAnim(state);
        switch (state.attackPose) {
            case 1 -> rightArm.xRot = -1.2f;                    // one-handed swing
            case 2 -> { rightArm.xRot = -2.7f; leftArm.xRot = -2.7f; } // overhead
            case 3 -> rightArm.xRot = -1.5f;                    // axe swing
            case 4 -> leftArm.xRot = -1.4f;                     // off-hand swing
            default -> { /* idle — inherit SkeletonModel's vanilla pose */ }
        }
    }
}
