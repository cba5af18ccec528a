// Stand-in for Minecraft 1.21.1's RenderSystem, holding only what this mod calls. No renderer
// runs here, so the state calls do nothing; what is drawn is collected by BufferSource.
package com.mojang.blaze3d.systems;

import java.util.function.Supplier;

public class RenderSystem {
    public static void setShader(Supplier<?> shader) {}

    public static void enableBlend() {}

    public static void defaultBlendFunc() {}

    public static void lineWidth(float width) {}

    public static void disableBlend() {}
}
