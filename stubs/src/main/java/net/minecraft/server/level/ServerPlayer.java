// Stand-in for Minecraft 1.21.1's ServerPlayer, holding only what this mod calls.
package net.minecraft.server.level;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;

public class ServerPlayer extends Entity {
    public ServerPlayer(BlockPos pos) {
        super(pos);
    }

    public void displayClientMessage(Component message, boolean actionBar) {
        System.out.println("[chat] " + message.getString());
    }
}
