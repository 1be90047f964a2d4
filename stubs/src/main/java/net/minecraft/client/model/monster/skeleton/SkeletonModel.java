/* Stand-in for Minecraft's SkeletonModel: only the members the mod calls, written from its calls. */
package net.minecraft.client.model.monster.skeleton;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.entity.state.SkeletonRenderState;

public class SkeletonModel<S extends SkeletonRenderState> extends EntityModel<S> {
    public final ModelPart rightArm;
    public final ModelPart leftArm;

    public SkeletonModel(ModelPart root) {
        this.rightArm = root.getChild("right_arm");
        this.leftArm = root.getChild("left_arm");
    }

    // Rest pose: arms hanging straight down.
    @Override
    public void setupAnim(S state) {
        for (ModelPart arm : new ModelPart[] {rightArm, leftArm}) arm.xRot = arm.yRot = arm.zRot = 0f;
    }
}
