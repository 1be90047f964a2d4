/* Stand-in for the game's frame drawing: the HUD layers and the open screen, as recorded by
 * GuiGraphicsExtractor, painted with Java2D into a PNG (no world is drawn; items are blank squares). */
package net.minecraft.client.main;

import com.mojang.blaze3d.platform.Window;
import java.awt.Color;
import java.awt.Font;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.Map;
import javax.imageio.ImageIO;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElement;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.world.entity.Entity;
import org.joml.Matrix3x2f;

final class Shot {
    private static final int SCALE = 2;

    private Shot() {}

    /** Draws this frame into file and prints each text drawn. */
    static void draw(Minecraft mc, File file) throws IOException {
        Window w = mc.getWindow();
        // The world pass: the entities' render states are extracted and their models posed (not drawn).
        Map<Entity, EntityRenderState> states = mc.getEntityRenderDispatcher().render(mc.level, mc.player, 0f);
        GuiGraphicsExtractor g = new GuiGraphicsExtractor(w.getGuiScaledWidth(), w.getGuiScaledHeight());
        for (HudElement e : HudElementRegistry.elements()) e.extractRenderState(g, 0f);
        if (mc.screen != null) mc.screen.extractRenderState(g, (int) mc.mouseHandler.xpos(), (int) mc.mouseHandler.ypos(), 0f);
        BufferedImage img = new BufferedImage(g.guiWidth() * SCALE, g.guiHeight() * SCALE, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g2 = img.createGraphics();
        g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        g2.setColor(new Color(0x6B8CA8));
        g2.fillRect(0, 0, img.getWidth(), img.getHeight());
        g2.setFont(new Font(Font.MONOSPACED, Font.PLAIN, 10));
        for (GuiGraphicsExtractor.Op op : g.ops) {
            Matrix3x2f m = op.pose();
            AffineTransform t = AffineTransform.getScaleInstance(SCALE, SCALE);
            t.concatenate(new AffineTransform(m.m00, m.m01, m.m10, m.m11, m.m20, m.m21));
            g2.setTransform(t);
            int[] clip = op.clip();
            g2.setClip(clip == null ? null : new java.awt.Rectangle(clip[0], clip[1], clip[2] - clip[0], clip[3] - clip[1]));
            if (op.text() != null) {
                if (op.shadow()) {
                    g2.setColor(text((op.color() & 0xFCFCFC) >> 2 | op.color() & 0xFF000000));
                    g2.drawString(op.text(), op.x1() + 1, op.y1() + 8);
                }
                g2.setColor(text(op.color()));
                g2.drawString(op.text(), op.x1(), op.y1() + 7);
                System.out.println("text: " + op.text());
            } else if (op.item() != null) {
                g2.setColor(new Color(0xC6C6C6));
                g2.fillRect(op.x1() + 1, op.y1() + 1, 14, 14);
            } else {
                g2.setPaint(new GradientPaint(0, op.y1(), argb(op.color()), 0, op.y2(), argb(op.color2())));
                g2.fillRect(Math.min(op.x1(), op.x2()), Math.min(op.y1(), op.y2()), Math.abs(op.x2() - op.x1()), Math.abs(op.y2() - op.y1()));
            }
        }
        g2.dispose();
        // The world is not drawn, but what floats over its entities is listed: their name tags.
        states.forEach((e, state) -> {
            if (state.nameTag != null) System.out.println("name tag over " + e.getType() + ": " + state.nameTag.getString());
        });
        // The sounds started since the last frame, then those still playing.
        java.util.List<SoundInstance> heard = mc.getSoundManager().takeHeard();
        for (SoundInstance s : heard) System.out.println("sound: " + describe(s));
        for (SoundInstance s : mc.getSoundManager().playing()) if (!heard.contains(s)) System.out.println("playing: " + describe(s));
        ImageIO.write(img, "png", file);
        System.out.println("shot: " + file);
    }

    private static String describe(SoundInstance s) {
        return String.format("%s (%s, volume %.2f)", s.getLocation(), s.getSource(), s.getVolume());
    }

    private static Color argb(int c) {
        return new Color(c, true);
    }

    // A text colour with no alpha is opaque.
    private static Color text(int c) {
        return argb(c >>> 24 == 0 ? c | 0xFF000000 : c);
    }
}
