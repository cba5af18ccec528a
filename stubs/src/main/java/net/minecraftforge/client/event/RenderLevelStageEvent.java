// Stand-in for Forge's RenderLevelStageEvent, holding only what this mod and the game call.
package net.minecraftforge.client.event;

import net.minecraft.client.Camera;

public class RenderLevelStageEvent {
    // The stages a frame goes through, in order.
    public enum Stage {
        AFTER_SKY, AFTER_SOLID_BLOCKS, AFTER_PARTICLES, AFTER_WEATHER
    }

    private final Stage stage;
    private final Camera camera;

    public RenderLevelStageEvent(Stage stage, Camera camera) {
        this.stage = stage;
        this.camera = camera;
    }

    public Stage getStage() {
        return stage;
    }

    public Camera getCamera() {
        return camera;
    }
}
