// Stand-in of the host's MultiBufferSource (Minecraft/Forge are not available here): written from the mod's calls only.
package net.minecraft.client.renderer;

import java.util.LinkedHashSet;
import java.util.Set;

import com.mojang.blaze3d.vertex.VertexConsumer;
import org.joml.Matrix4f;

public interface MultiBufferSource {
    /** getBuffer */
    VertexConsumer m_6299_(RenderType type);

    /** The frame's buffers: each render type asked for is open until its batch ends; the stand-in has no GPU, so vertices go nowhere. */
    class BufferSource implements MultiBufferSource {
        private static final VertexConsumer DISCARD = new VertexConsumer() {
            @Override
            public VertexConsumer m_252986_(Matrix4f pose, float x, float y, float z) {
                return this;
            }

            @Override
            public VertexConsumer m_6122_(int red, int green, int blue, int alpha) {
                return this;
            }

            @Override
            public void m_5752_() {
            }
        };
        private final Set<RenderType> open = new LinkedHashSet<>();

        public BufferSource() {
        }

        @Override
        public VertexConsumer m_6299_(RenderType type) {
            open.add(type);
            return DISCARD;
        }

        /** endBatch */
        public void m_109911_() {
            open.clear();
        }

        /** endBatch(type) */
        public void m_109912_(RenderType type) {
            open.remove(type);
        }
    }
}
