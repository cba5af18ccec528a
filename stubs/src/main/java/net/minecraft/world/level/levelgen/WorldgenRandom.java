// Stand-in for Minecraft 1.21.1's WorldgenRandom, holding only what this mod calls.
package net.minecraft.world.level.levelgen;

import java.util.Random;

public class WorldgenRandom extends Random {
    private WorldgenRandom(long seed) {
        super(seed);
    }

    // Seeded with the game's slime-chunk formula, int arithmetic inside each cast.
    public static WorldgenRandom seedSlimeChunk(int x, int z, long worldSeed, long salt) {
        return new WorldgenRandom(worldSeed + (long) (x * x * 4987142) + (long) (x * 5947611)
                + (long) (z * z) * 4392871L + (long) (z * 389711) ^ salt);
    }
}
