// Stand-in for Minecraft 1.21.1's CommandSourceStack, holding only what this mod calls.
package net.minecraft.commands;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;

public class CommandSourceStack {
    private final Entity entity;

    // A null entity is the server console.
    public CommandSourceStack(Entity entity) {
        this.entity = entity;
    }

    public Entity getEntity() {
        return entity;
    }

    public void sendFailure(Component message) {
        System.out.println("[failure] " + message.getString());
    }
}
