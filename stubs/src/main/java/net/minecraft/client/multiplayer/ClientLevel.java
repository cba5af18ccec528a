// Stand-in for Minecraft 1.21.1's ClientLevel, holding only what this mod calls.
package net.minecraft.client.multiplayer;

public class ClientLevel {
    public int getMinBuildHeight() {
        return -64;
    }

    public int getMaxBuildHeight() {
        return 320;
    }
}
