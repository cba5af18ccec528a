/*
 * Tests a chunk for slime spawning: WorldgenRandom is seeded from the chunk coordinates, the world
 * seed and a fixed salt, and nextInt(10) must be 0.
 */
package ru.valvavel.mod;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.levelgen.WorldgenRandom;

public class SlimeChunkChecker {
    public static boolean isSlimeChunk(ServerLevel level, ChunkPos chunkPos) {
        long seed = level.getSeed();
        long salt = 987234911L; 

        return WorldgenRandom.seedSlimeChunk(
                chunkPos.x, chunkPos.z, seed, salt
        ).nextInt(10) == 0;
    }


}
