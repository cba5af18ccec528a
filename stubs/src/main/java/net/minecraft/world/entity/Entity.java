// Stand-in for Minecraft 1.21.1's Entity, holding only what this mod calls.
package net.minecraft.world.entity;

import net.minecraft.core.BlockPos;

public class Entity {
    private final BlockPos pos;

    public Entity(BlockPos pos) {
        this.pos = pos;
    }

    public BlockPos blockPosition() {
        return pos;
    }
}
