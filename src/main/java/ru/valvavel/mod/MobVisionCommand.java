/*
 * Registers the mobvision command, which toggles the flag and centre in Main that
 * MobVisionRenderer reads. Only a player in a singleplayer game can use it. Enabling records the
 * player's current block position and disabling clears it. Every path returns SINGLE_SUCCESS,
 * refusals included.
 */
package ru.valvavel.mod;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.CommandDispatcher;

import net.minecraft.client.Minecraft;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.fml.loading.FMLEnvironment;

public class MobVisionCommand {
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(Commands.literal("mobvision")
            .executes(context -> {
                CommandSourceStack source = context.getSource();
                Entity entity = source.getEntity();
                if (entity instanceof ServerPlayer player) {
                    // Because of the && short-circuit, Minecraft.getInstance() is only reached on
                    // the client distribution.
                    if (FMLEnvironment.dist.isClient() && Minecraft.getInstance().hasSingleplayerServer()) {
                        if (Main.mobVisionEnabled) {
                            Main.mobVisionEnabled = false;
                            // The centre is cleared along with the flag, and the renderer checks
                            // both.
                            Main.mobVisionCenter = null;
                            player.displayClientMessage(Component.literal("Mob vision disabled."), false);
                        } else {
                            Main.mobVisionEnabled = true;
                            // The centre is captured once, so the circles stay where the command
                            // was run and do not follow the player.
                            Main.mobVisionCenter = player.blockPosition();
                            player.displayClientMessage(Component.literal("Mob vision enabled. Center: " + Main.mobVisionCenter.toShortString()), false);
                        }
                    } else {
                        player.displayClientMessage(Component.literal("This only works in singleplayer!"), false);
                    }
                } else {
                    // Non-player sources such as the console get this failure message, and the
                    // return below still reports one success.
                    source.sendFailure(Component.literal("This command can only be run by a player!"));
                }
                return Command.SINGLE_SUCCESS;
            })
        );
    }
}
