/*
 * Draws a green wireframe around each chunk in Main.highlightedChunks during the after-particles
 * render stage, spanning the level's whole build height. The handler reads the shared list that
 * the isslime command fills, turns every block coordinate into a camera-relative float and queues
 * segments into the LINES buffer through addLine. It then flushes that batch and turns blending
 * back off. For each chunk it draws a one-block grid on the top and bottom faces, a horizontal
 * line at every Y level on the four sides, and the vertical corner edges.
 */
package ru.valvavel.mod;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.List;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.LightTexture;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.world.level.ChunkPos;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Subscribed only on the client distribution, where the render event and the Minecraft client
 * instance exist.
 */
@Mod.EventBusSubscriber(modid = Main.MODID, value = Dist.CLIENT)
public class ChunkHighlightRenderer {

    @SubscribeEvent
    public static void onRenderLevelStage(RenderLevelStageEvent event) {
        // The event fires once for each stage of every frame, so filtering to one stage draws the
        // outlines once per frame.
        if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_PARTICLES) return;

        List<ChunkPos> chunks = Main.highlightedChunks;
        // Returning here, before any render state is changed, leaves the frame untouched when
        // nothing is highlighted.
        if (chunks.isEmpty()) return;

        Minecraft mc = Minecraft.getInstance();
        // Without a loaded level there are no build-height bounds to read below.
        if (mc.player == null || mc.level == null) return;

        Camera camera = event.getCamera();
        // Every vertex is placed relative to the camera. The subtraction is done in double before
        // the cast to float, so precision holds far from the origin: an edge at x=30000000 seen
        // from a camera at 29999995.5 becomes 4.5.
        double camX = camera.getPosition().x;
        double camY = camera.getPosition().y;
        double camZ = camera.getPosition().z;

        // Both bounds are used inclusively by the side loops. A level from -64 to 320 gives 385
        // horizontal lines per side face.
        int minY = mc.level.getMinBuildHeight();
        int maxY = mc.level.getMaxBuildHeight();

        // Shader and blend state must be set before the batch is flushed at the end, because
        // endBatch draws with whatever state is current.
        RenderSystem.setShader(GameRenderer::getPositionColorShader);
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        RenderSystem.lineWidth(1.0F);

        MultiBufferSource.BufferSource bufferSource = mc.renderBuffers().bufferSource();
        VertexConsumer buffer = bufferSource.getBuffer(RenderType.LINES);

        // Alpha FF, red 00, green FF, blue 00: opaque green.
        int color = 0xFF00FF00; // ARGB
        float u = 0f, v = 0f;
        int overlay = 0, light = LightTexture.FULL_BRIGHT;
        float nx = 0f, ny = 1f, nz = 0f; // Normal, set to each line's direction in addLine

        for (ChunkPos pos : chunks) {
            int xStart = pos.getMinBlockX();
            int zStart = pos.getMinBlockZ();
            // The end is one past the chunk's last block, so it marks the far edge. Chunk x=2
            // covers blocks 32 to 47, and its edges are at 32 and 48.
            int xEnd = xStart + 16;
            int zEnd = zStart + 16;

            float Ymin = (float)(minY - camY);
            float Ymax = (float)(maxY - camY);

            // Top face grid lines, one per block
            for (int z = zStart; z <= zEnd; z++) {
                // The inclusive bound gives 17 lines in each direction, so each horizontal face
                // gets 34 segments, one along every block boundary.
                float Z = (float)(z - camZ);
                addLine(buffer, xStart - camX, Ymax, Z, xEnd - camX, Ymax, Z, color, u, v, overlay, light, nx, ny, nz);
            }
            for (int x = xStart; x <= xEnd; x++) {
                float X = (float)(x - camX);
                addLine(buffer, X, Ymax, zStart - camZ, X, Ymax, zEnd - camZ, color, u, v, overlay, light, nx, ny, nz);
            }

            // Bottom face grid lines
            for (int z = zStart; z <= zEnd; z++) {
                float Z = (float)(z - camZ);
                addLine(buffer, xStart - camX, Ymin, Z, xEnd - camX, Ymin, Z, color, u, v, overlay, light, nx, ny, nz);
            }
            for (int x = xStart; x <= xEnd; x++) {
                float X = (float)(x - camX);
                addLine(buffer, X, Ymin, zStart - camZ, X, Ymin, zEnd - camZ, color, u, v, overlay, light, nx, ny, nz);
            }

            // North face (zStart): horizontal lines at every Y level
            for (int y = minY; y <= maxY; y++) {
                // One segment per Y level from minY to maxY inclusive. With the two corner edges
                // below, a side gets 387 segments when the range is -64 to 320.
                float Y = (float)(y - camY);
                addLine(buffer, xStart - camX, Y, zStart - camZ, xEnd - camX, Y, zStart - camZ, color, u, v, overlay, light, nx, ny, nz);
            }
            // Vertical edges at the corners
            for (int xCorner : new int[]{xStart, xEnd}) {
                // The corner edges run the full height in a single segment from Ymin to Ymax.
                float X = (float)(xCorner - camX);
                addLine(buffer, X, Ymin, zStart - camZ, X, Ymax, zStart - camZ, color, u, v, overlay, light, nx, ny, nz);
            }

            // South face (zEnd)
            for (int y = minY; y <= maxY; y++) {
                float Y = (float)(y - camY);
                addLine(buffer, xStart - camX, Y, zEnd - camZ, xEnd - camX, Y, zEnd - camZ, color, u, v, overlay, light, nx, ny, nz);
            }
            for (int xCorner : new int[]{xStart, xEnd}) {
                float X = (float)(xCorner - camX);
                addLine(buffer, X, Ymin, zEnd - camZ, X, Ymax, zEnd - camZ, color, u, v, overlay, light, nx, ny, nz);
            }

            // West face (xStart)
            for (int y = minY; y <= maxY; y++) {
                float Y = (float)(y - camY);
                addLine(buffer, xStart - camX, Y, zStart - camZ, xStart - camX, Y, zEnd - camZ, color, u, v, overlay, light, nx, ny, nz);
            }
            for (int zCorner : new int[]{zStart, zEnd}) {
                float Z = (float)(zCorner - camZ);
                addLine(buffer, xStart - camX, Ymin, Z, xStart - camX, Ymax, Z, color, u, v, overlay, light, nx, ny, nz);
            }

            // East face (xEnd)
            for (int y = minY; y <= maxY; y++) {
                float Y = (float)(y - camY);
                addLine(buffer, xEnd - camX, Y, zStart - camZ, xEnd - camX, Y, zEnd - camZ, color, u, v, overlay, light, nx, ny, nz);
            }
            for (int zCorner : new int[]{zStart, zEnd}) {
                float Z = (float)(zCorner - camZ);
                addLine(buffer, xEnd - camX, Ymin, Z, xEnd - camX, Ymax, Z, color, u, v, overlay, light, nx, ny, nz);
            }
        }

        // Flushing here draws the lines with the shader and blend settings above. It has to happen
        // before blending is turned off on the next line.
        bufferSource.endBatch(RenderType.LINES);
        RenderSystem.disableBlend();
    }

    /**
     * Emits one segment. RenderType.LINES consumes vertices in pairs, so both endpoints must
     * always be added together. Every vertex shares the same color and light. The normal is the
     * segment's direction, as RenderType.LINES widens each line across it.
     */
    private static void addLine(VertexConsumer buffer, double x1, double y1, double z1, double x2, double y2, double z2,
                                int color, float u, float v, int overlay, int light, float nx, float ny, float nz) {
        // Every call here has distinct endpoints: horizontal segments are 16 blocks long and
        // vertical ones run from Ymin to Ymax, so the length is positive. A top-face line from X
        // to X+16 gives length 16 and normal (1, 0, 0).
        double length = Math.sqrt((x2 - x1) * (x2 - x1) + (y2 - y1) * (y2 - y1) + (z2 - z1) * (z2 - z1));
        nx = (float)((x2 - x1) / length);
        ny = (float)((y2 - y1) / length);
        nz = (float)((z2 - z1) / length);
        // The coordinates come in already camera-relative, so only the cast to float happens here.
        buffer.addVertex((float)x1, (float)y1, (float)z1, color, u, v, overlay, light, nx, ny, nz);
        buffer.addVertex((float)x2, (float)y2, (float)z2, color, u, v, overlay, light, nx, ny, nz);
    }
}
