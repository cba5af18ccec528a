// Stand-in for Forge's FMLEnvironment, holding only what this mod calls.
package net.minecraftforge.fml.loading;

import net.minecraftforge.api.distmarker.Dist;

public class FMLEnvironment {
    // The side the game runs on; the launcher is the client.
    public static Dist dist = Dist.CLIENT;
}
