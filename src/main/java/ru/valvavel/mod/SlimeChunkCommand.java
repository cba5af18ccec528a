/*
 * Registers the isslime command, which toggles slime-chunk highlighting by filling or clearing
 * Main.highlightedChunks, the list ChunkHighlightRenderer draws. If the list already holds chunks,
 * the command only clears it. Otherwise it scans the 11×11 square of chunks around the player,
 * asks SlimeChunkChecker about each one and adds the matches. Only a player in a singleplayer game
 * can use it.
 */
package ru.valvavel.mod;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.CommandDispatcher;

import net.minecraft.client.Minecraft;
import net.minecraft.client.server.IntegratedServer;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.ChunkPos;
import net.minecraftforge.fml.loading.FMLEnvironment;

public class SlimeChunkCommand {
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(Commands.literal("isslime")
            .executes(context -> {
                CommandSourceStack source = context.getSource();
                Entity entity = source.getEntity();
                if (entity instanceof ServerPlayer player) {
                    // Because of the && short-circuit, Minecraft.getInstance() is only reached on
                    // the client distribution.
                    if (FMLEnvironment.dist.isClient() && Minecraft.getInstance().hasSingleplayerServer()) {

                        IntegratedServer server = Minecraft.getInstance().getSingleplayerServer();
                        if (server != null) {
                            // A non-empty list is the "on" state. If a scan finds no slime chunks,
                            // the list stays empty, so the next run scans again instead of
                            // reporting highlighting as disabled.
                            if (!Main.highlightedChunks.isEmpty()) {
                                Main.highlightedChunks.clear();
                                player.displayClientMessage(Component.literal("Slime chunk highlighting disabled."), false);
                                return Command.SINGLE_SUCCESS;
                            }
                            // The overworld's seed is always used, whichever dimension the player
                            // is in.
                            ServerLevel level = server.overworld();
                            ChunkPos playerChunkPos = new ChunkPos(player.blockPosition());
                            // dx and dz each run from -5 to 5, which covers 121 chunks. A player
                            // in chunk (3, -2) has x from -2 to 8 and z from -7 to 3 checked.
                            int radius = 5; 

                            for (int dx = -radius; dx <= radius; dx++) {
                                for (int dz = -radius; dz <= radius; dz++) {
                                    ChunkPos checkPos = new ChunkPos(playerChunkPos.x + dx, playerChunkPos.z + dz);
                                    if (SlimeChunkChecker.isSlimeChunk(level, checkPos)) {
                                        // Matches are added one at a time while the render thread
                                        // may be reading the list, so a frame can draw a partly
                                        // filled set.
                                        Main.highlightedChunks.add(checkPos);
                                    }
                                }
                            }
                            // The reported count is the list size right after the scan, which
                            // equals the number of matches because the list was empty beforehand.
                            player.displayClientMessage(Component.literal("Slime chunk highlighting enabled (" + Main.highlightedChunks.size() + " chunks found)."), false);
                        }
                    } else {
                        player.displayClientMessage(Component.literal("This only works in singleplayer!"), false);
                    }
                } else {
                    source.sendFailure(Component.literal("This command can only be run by a player!"));
                }
                return Command.SINGLE_SUCCESS;
            })
        );
    }
}
