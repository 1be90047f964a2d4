/* Stand-in for Minecraft's ModelPart: only the members the mod calls, written from its calls. */
package net.minecraft.client.model.geom;

import java.util.Map;
import java.util.NoSuchElementException;

// A posed node of a model tree: rotations in radians plus named children.
public class ModelPart {
    public float xRot, yRot, zRot;
    private final Map<String, ModelPart> children;

    public ModelPart(Map<String, ModelPart> children) {
        this.children = children;
    }

    public ModelPart getChild(String name) {
        ModelPart p = children.get(name);
        if (p == null) throw new NoSuchElementException("Can't find part " + name);
        return p;
    }
}
