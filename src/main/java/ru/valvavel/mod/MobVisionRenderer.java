/*
 * While mob vision is on, draws two flat white circles of radius 24 and 128 blocks in the
 * after-particles stage. They are centred on the block where the command was run, at that block's
 * Y. The handler reads the flag and centre that the mobvision command sets in Main, takes a local
 * copy of the centre and converts it to camera-relative coordinates. drawCircle then approximates
 * each circle with 64 line segments. The LINES batch is flushed and blending is turned off before
 * returning.
 */
package ru.valvavel.mod;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.LightTexture;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.core.BlockPos;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = Main.MODID, value = Dist.CLIENT)
public class MobVisionRenderer {
    @SubscribeEvent
    public static void onRenderLevelStage(RenderLevelStageEvent event) {
        // The shared state is checked first, so the frame costs almost nothing while mob vision is
        // off.
        if (!Main.mobVisionEnabled || Main.mobVisionCenter == null) return;
        if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_PARTICLES)
            return;
        Minecraft mc = Minecraft.getInstance();
        if (mc.player == null || mc.level == null) return;

        Camera camera = event.getCamera();
        double camX = camera.getPosition().x;
        double camY = camera.getPosition().y;
        double camZ = camera.getPosition().z;

        // Both radii are in blocks and are measured horizontally from the centre.
        int innerRadius = 24;
        int outerRadius = 128;

        // Центр области видения — это точка, где был вызван моб вижен
        BlockPos center = Main.mobVisionCenter;
        // The command runs on the server thread and may have cleared it since the check above.
        if (center == null) return;
        // Adding 0.5 puts the centre in the middle of the block in X and Z, while Y stays at the
        // block's bottom face. A centre of (10, 64, -3) becomes (10.5, 64, -2.5).
        double px = center.getX() + 0.5;
        double py = center.getY();
        double pz = center.getZ() + 0.5;

        // This state must be in place before the endBatch call below draws the queued lines.
        RenderSystem.setShader(GameRenderer::getPositionColorShader);
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        RenderSystem.lineWidth(1.0F);

        MultiBufferSource.BufferSource bufferSource = mc.renderBuffers().bufferSource();
        VertexConsumer buffer = bufferSource.getBuffer(RenderType.LINES);
        // Written as ARGB like the chunk renderer's colour: every channel is FF.
        int color = 0xFFFFFFFF; // White, fully opaque

        float u = 0f, v = 0f;
        int overlay = 0, light = LightTexture.FULL_BRIGHT;
        float nx = 0f, ny = 0f, nz = 0f; // drawCircle sets each segment's direction

        // Draw inner circle (24 blocks, radius)
        drawCircle(buffer, px, py, pz, innerRadius, camX, camY, camZ, color, u, v, overlay, light, nx, ny, nz);

        // Draw outer circle (128 blocks, radius)
        drawCircle(buffer, px, py, pz, outerRadius, camX, camY, camZ, color, u, v, overlay, light, nx, ny, nz);

        // Both circles go out in one flush, and then blending is restored.
        bufferSource.endBatch(RenderType.LINES);
        RenderSystem.disableBlend();
    }

    /**
     * Walks the angle from 0 to 2π in 64 equal steps on a horizontal plane at height cy. Each step
     * emits a segment from the previous point to the new one. The last step lands on 2π, which
     * closes the loop at the starting point. ny is never changed, so it stays at the value passed
     * in, 0 from the caller. Each step is about 0.098 rad, which makes each segment about 2.36
     * blocks long at radius 24 and about 12.56 at radius 128.
     */
    private static void drawCircle(VertexConsumer buffer, double cx, double cy, double cz, int radius, double camX, double camY, double camZ, int color, float u, float v, int overlay, int light, float nx, float ny, float nz) {
        int segments = 64;
        double angleStep = 2 * Math.PI / segments;
        float Y = (float)(cy - camY);
        // cos(0) is 1 and sin(0) is 0, so the walk starts at the point radius blocks east of the
        // centre.
        float prevX = (float)(cx + radius * Math.cos(0) - camX);
        float prevZ = (float)(cz + radius * Math.sin(0) - camZ);
        for (int i = 1; i <= segments; i++) {
            double angle = i * angleStep;
            float X = (float)(cx + radius * Math.cos(angle) - camX);
            float Z = (float)(cz + radius * Math.sin(angle) - camZ);
            // Each segment is added as a vertex pair starting from the previous point. Its normal is
            // its direction, as RenderType.LINES widens each line across it.
            float length = (float)Math.hypot(X - prevX, Z - prevZ);
            // The length is positive for both radii used here, so the division is finite.
            nx = (X - prevX) / length;
            nz = (Z - prevZ) / length;
            buffer.addVertex(prevX, Y, prevZ, color, u, v, overlay, light, nx, ny, nz);
            buffer.addVertex(X, Y, Z, color, u, v, overlay, light, nx, ny, nz);
            // The new point becomes the start of the next segment, so consecutive segments share
            // endpoints and leave no gaps.
            prevX = X;
            prevZ = Z;
        }
    }
}
