package ru.valvavel.mod;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.ChunkPos;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod(Main.MODID)
public class Main {
    public static final String MODID = "isslime";
    /**
     * Written by the isslime command and read by the chunk renderer. An empty list means
     * highlighting is off. The command writes it on the server thread while the renderer iterates
     * it on the render thread, so iterating works on a snapshot.
     */
    public static List<ChunkPos> highlightedChunks = new CopyOnWriteArrayList<>();
    public static boolean mobVisionEnabled = false;
    /**
     * Null whenever mob vision is disabled.
     */
    public static BlockPos mobVisionCenter = null;

    public Main() {
        // onRegisterCommands is an instance method, so this instance must be registered for it to
        // receive events.
        MinecraftForge.EVENT_BUS.register(this);
    }
    
    @SubscribeEvent
    public void onRegisterCommands(RegisterCommandsEvent event) {
        SlimeChunkCommand.register(event.getDispatcher());
        MobVisionCommand.register(event.getDispatcher());
    }
}
