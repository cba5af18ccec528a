// Stand-in for Minecraft 1.21.1's ServerLevel, holding only what this mod calls.
package net.minecraft.server.level;

public class ServerLevel {
    private final long seed;

    public ServerLevel(long seed) {
        this.seed = seed;
    }

    public long getSeed() {
        return seed;
    }
}
