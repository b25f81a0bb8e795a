// Stand-in of the host's GuiGraphics (Minecraft/Forge are not available here): written from the mod's calls only.
package net.minecraft.client.gui;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.FormattedCharSequence;

import org.joml.Vector3f;

/**
 * Keeps every string and fill drawn into it, at screen position (the pose applied), in order.
 * Textures draw nothing: the stand-in loads none.
 */
public class GuiGraphics {
    public record Text(String text, int x, int y, int color) {
    }

    /** A filled rectangle; a gradient goes from color (top) to colorBottom. */
    public record Fill(int x1, int y1, int x2, int y2, int color, int colorBottom) {
    }

    private final List<Text> texts = new ArrayList<>();
    private final List<Fill> fills = new ArrayList<>();
    private final PoseStack pose = new PoseStack();
    private final MultiBufferSource.BufferSource bufferSource;

    public GuiGraphics(MultiBufferSource.BufferSource bufferSource) {
        this.bufferSource = bufferSource;
    }

    public List<Text> texts() {
        return texts;
    }

    public List<Fill> fills() {
        return fills;
    }

    public PoseStack m_280168_() {
        return pose;
    }

    public MultiBufferSource.BufferSource m_280091_() {
        return bufferSource;
    }

    public void m_280509_(int x1, int y1, int x2, int y2, int color) {
        m_280024_(x1, y1, x2, y2, color, color);
    }

    public void m_280024_(int x1, int y1, int x2, int y2, int colorFrom, int colorTo) {
        Vector3f a = toScreen(Math.min(x1, x2), Math.min(y1, y2));
        Vector3f b = toScreen(Math.max(x1, x2), Math.max(y1, y2));
        fills.add(new Fill(Math.round(Math.min(a.x, b.x)), Math.round(Math.min(a.y, b.y)),
                Math.round(Math.max(a.x, b.x)), Math.round(Math.max(a.y, b.y)), colorFrom, colorTo));
    }

    public int m_280056_(Font font, String text, int x, int y, int color, boolean shadow) {
        Vector3f at = toScreen(x, y);
        // The shadow flag is ignored, and a null text throws here; Minecraft draws a drop shadow
        // and returns 0 for a null text.
        if (!Font.plain(text).isEmpty()) texts.add(new Text(Font.plain(text), Math.round(at.x), Math.round(at.y), color));
        return x + font.m_92895_(text);
    }

    public int m_280488_(Font font, String text, int x, int y, int color) {
        return m_280056_(font, text, x, y, color, true);
    }

    public int m_280430_(Font font, Component text, int x, int y, int color) {
        return m_280056_(font, text.getString(), x, y, color, true);
    }

    public int m_280649_(Font font, FormattedCharSequence text, int x, int y, int color, boolean shadow) {
        // This accepts only lines made by this stub's Font. Any other FormattedCharSequence throws
        // ClassCastException, while Minecraft draws any sequence.
        return m_280056_(font, ((Font.Line) text).text(), x, y, color, shadow);
    }

    public void m_280137_(Font font, String text, int x, int y, int color) {
        m_280056_(font, text, x - font.m_92895_(text) / 2, y, color, true);
    }

    public void m_280653_(Font font, Component text, int x, int y, int color) {
        m_280137_(font, text.getString(), x, y, color);
    }

    public void m_280554_(Font font, Component text, int x, int y, int width, int color) {
        for (FormattedCharSequence line : font.m_92923_(text, width)) {
            m_280649_(font, line, x, y, color, false);
            y += font.f_92714_;
        }
    }

    public void m_280163_(ResourceLocation texture, int x, int y, float u, float v, int width, int height, int textureWidth, int textureHeight) {
    }

    private Vector3f toScreen(float x, float y) {
        return pose.m_85850_().m_252922_().transformPosition(new Vector3f(x, y, 0));
    }
}
