// Stand-in for Minecraft 1.21.1's IntegratedServer, holding only what this mod and the game call.
package net.minecraft.client.server;

import com.mojang.brigadier.CommandDispatcher;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.level.ServerLevel;

public class IntegratedServer {
    private final ServerLevel overworld;
    public final CommandDispatcher<CommandSourceStack> commands = new CommandDispatcher<>();

    public IntegratedServer(ServerLevel overworld) {
        this.overworld = overworld;
    }

    public ServerLevel overworld() {
        return overworld;
    }
}
