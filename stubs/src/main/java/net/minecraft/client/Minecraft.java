// Stand-in for Minecraft 1.21.1's Minecraft client, holding only what this mod calls.
package net.minecraft.client;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.RenderBuffers;
import net.minecraft.client.server.IntegratedServer;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.fml.loading.FMLEnvironment;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();
    private final RenderBuffers renderBuffers = new RenderBuffers();
    /**
     * An Entity here, where Minecraft holds a LocalPlayer.
     */
    public Entity player;
    public ClientLevel level;
    /**
     * Public and writable here, while Minecraft keeps this field private.
     */
    public IntegratedServer singleplayerServer;

    public static Minecraft getInstance() {
        // A dedicated server has no client classes.
        if (!FMLEnvironment.dist.isClient()) throw new NoClassDefFoundError("net/minecraft/client/Minecraft");
        return INSTANCE;
    }

    public RenderBuffers renderBuffers() {
        return renderBuffers;
    }

    public boolean hasSingleplayerServer() {
        return singleplayerServer != null;
    }

    public IntegratedServer getSingleplayerServer() {
        return singleplayerServer;
    }
}
