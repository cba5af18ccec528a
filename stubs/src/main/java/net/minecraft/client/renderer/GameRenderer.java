// Stand-in for Minecraft 1.21.1's GameRenderer, holding only what this mod calls. Shaders are
// not rebuilt: the shader is named only.
package net.minecraft.client.renderer;

public class GameRenderer {
    public static String getPositionColorShader() {
        return "position_color";
    }
}
