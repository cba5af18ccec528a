// Stand-in for Minecraft 1.21.1's MultiBufferSource, holding only what this mod calls.
package net.minecraft.client.renderer;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.vertex.VertexConsumer;

public interface MultiBufferSource {
    VertexConsumer getBuffer(RenderType type);

    // Collects the vertices added (x, y, z and the normal) and hands them to drawn at endBatch, as the frame draws them.
    class BufferSource implements MultiBufferSource {
        private final List<float[]> pending = new ArrayList<>();
        public final List<float[]> drawn = new ArrayList<>();

        public VertexConsumer getBuffer(RenderType type) {
            return (x, y, z, color, u, v, overlay, light, normalX, normalY, normalZ) -> pending.add(new float[] {x, y, z, normalX, normalY, normalZ});
        }

        public void endBatch(RenderType type) {
            drawn.addAll(pending);
            pending.clear();
        }
    }
}
