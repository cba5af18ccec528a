// Stand-in for Minecraft 1.21.1's DebugScreenOverlay, holding only what this mod and the game call.
package net.minecraft.client.gui.components;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.ChunkPos;

public class DebugScreenOverlay {
    // The game's own F3 lines, in a list that mixins may append to.
    public List<String> getGameInformation() {
        BlockPos pos = Minecraft.getInstance().player.blockPosition();
        ChunkPos chunk = new ChunkPos(pos);
        return new ArrayList<>(List.of("Block: " + pos.getX() + " " + pos.getY() + " " + pos.getZ(),
                "Chunk: " + chunk.x + " " + chunk.z));
    }
}
