// Stand-in for Minecraft 1.21.1's RenderType, holding only what this mod calls.
package net.minecraft.client.renderer;

public class RenderType {
    public static final RenderType LINES = new RenderType();
}
