/*
 * Adds a "Slime Chunk" line to the debug screen's game information, computed for the chunk the
 * player stands in. The hook runs as getGameInformation returns and appends one colored entry to
 * the list it produced. Without an integrated server the check is skipped, so the entry reads No.
 */
package ru.valvavel.mod.mixin;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.DebugScreenOverlay;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.ChunkPos;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import ru.valvavel.mod.SlimeChunkChecker;

@Mixin(DebugScreenOverlay.class)
public class HudMixin {

    @Inject(method = "getGameInformation", at = @At("RETURN"), cancellable = true)
    private void addSlimeChunkInfo(CallbackInfoReturnable<List<String>> info) {
        Minecraft minecraft = Minecraft.getInstance();
        
        // Returns early on the title screen or while loading, leaving the list unchanged.
        if (minecraft.level == null || minecraft.player == null) return;

        ChunkPos chunkPos = new ChunkPos(minecraft.player.blockPosition());
        boolean isSlimeChunk = false;

        // The world seed is only reachable through the integrated server
        if (minecraft.getSingleplayerServer() != null) {
            // Always checks against the overworld, whatever dimension the player is in.
            ServerLevel serverLevel = minecraft.getSingleplayerServer().overworld();
            isSlimeChunk = SlimeChunkChecker.isSlimeChunk(serverLevel, chunkPos);
        }

        String slimeChunkInfo = ChatFormatting.GREEN + "Slime Chunk: " + 
                                (isSlimeChunk ? ChatFormatting.GREEN + "Yes" : ChatFormatting.RED + "No");

        List<String> debugInfo = info.getReturnValue();
        // Appends to the returned list in place, so that list must accept additions.
        debugInfo.add(slimeChunkInfo);
    }
}
