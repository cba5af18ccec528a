/*
 * Tests the mod end to end through the launcher in net.minecraft.client.main.Main. Mods load once
 * per class, and before each test the static fields of this package's Main are reset and a fresh
 * world is started at SPOT with SEED. Commands go in as typed lines through run, which returns
 * what they printed. render gives the world-space vertices of one frame per stage, and
 * gameInformation gives the F3 lines. Expected slime chunks are recomputed here by isSlime and
 * compared with what the mod stores.
 */
package ru.valvavel.mod;

import static net.minecraft.client.main.Main.gameInformation;
import static net.minecraft.client.main.Main.loadMods;
import static net.minecraft.client.main.Main.render;
import static net.minecraft.client.main.Main.startWorld;
import static net.minecraft.client.main.Main.type;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.DebugScreenOverlay;
import net.minecraft.core.BlockPos;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderLevelStageEvent.Stage;
import net.minecraftforge.fml.loading.FMLEnvironment;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

// The mod as the stand-in launcher loads it: commands through the server's dispatcher, frames
// through RenderLevelStageEvent, the F3 lines through the mixin.
class JobsTest {
    static final long SEED = -4172144997902289642L;
    /**
     * Lies in chunk -63, -125, because >> floors: -1000 >> 4 is -63 and -2000 >> 4 is -125.
     */
    static final BlockPos SPOT = new BlockPos(-1000, 70, -2000);

    /**
     * Runs once because loading twice would register every listener and mixin handler a second
     * time on lists that tests share.
     */
    @BeforeAll
    static void load() throws Exception {
        loadMods();
    }

    @BeforeEach
    void start() throws Exception {
        // The mod's fields are static and outlive each test, so they are cleared here.
        Main.highlightedChunks.clear();
        Main.mobVisionEnabled = false;
        Main.mobVisionCenter = null;
        // One test switches to DEDICATED_SERVER, and with that left in place Minecraft.getInstance
        // in startWorld would throw.
        FMLEnvironment.dist = Dist.CLIENT;
        startWorld(SEED, SPOT);
    }

    // The published slime-chunk rule.
    static boolean isSlime(int x, int z) {
        // The int products wrap before widening, as in WorldgenRandom.seedSlimeChunk. Since +
        // binds tighter than ^, the whole sum is XORed with the salt, and nextInt(10) == 0 marks
        // about one chunk in ten.
        return new Random(SEED + (long) (x * x * 4987142) + (long) (x * 5947611)
                + (long) (z * z) * 4392871L + (long) (z * 389711) ^ 987234911L).nextInt(10) == 0;
    }

    // What typing the line printed.
    static String run(String line) {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // Autoflush on println keeps output from sitting in the buffer when it is read.
        System.setOut(new PrintStream(printed, true));
        try {
            type(line);
        } finally {
            // Restoring System.out in finally keeps output from staying redirected for later tests
            // if a command throws.
            System.setOut(out);
        }
        return printed.toString().trim();
    }

    static List<String> highlighted() {
        // The result keeps stored order, so comparing it with the expected list also checks the
        // x-then-z order.
        return Main.highlightedChunks.stream().map(chunk -> chunk.x + "," + chunk.z).toList();
    }

    // Vertices are floats relative to the camera, so bounds hold to a thousandth.
    static boolean within(double value, double min, double max) {
        // For example, 16.0005 passes against a max of 16, but 16.002 fails.
        return value >= min - 1e-3 && value <= max + 1e-3;
    }

    // RenderType.LINES widens each line across its normal, so the normal must run along the line.
    static void assertNormalsAlongTheLines(List<double[]> vertices) {
        // Needs an even count of vertices; a zero-length segment gives a NaN normal and fails.
        for (int i = 0; i < vertices.size(); i += 2) {
            double[] a = vertices.get(i), b = vertices.get(i + 1);
            double length = Math.sqrt(Math.pow(b[0] - a[0], 2) + Math.pow(b[1] - a[1], 2) + Math.pow(b[2] - a[2], 2));
            for (double[] v : new double[][] {a, b})
                for (int axis = 0; axis < 3; axis++) assertEquals((b[axis] - a[axis]) / length, v[axis + 3], 1e-3);
        }
    }

    // A block in the first chunk along z = 0 from x = 0 that is, or is not, a slime chunk.
    static BlockPos inChunk(boolean slime) {
        // Counts up from x = 0 and only stops on a match.
        int x = 0;
        while (isSlime(x, 0) != slime) x++;
        // Block x = x * 16 + 3 falls in chunk x, for example 35 >> 4 = 2, and z = 5 falls in chunk
        // 0.
        return new BlockPos(x * 16 + 3, 64, 5);
    }

    @Test
    void isslimeTogglesTheSlimeChunksAroundThePlayer() {
        List<String> expected = new ArrayList<>();
        // Covers an 11 by 11 square of chunks: x from -68 to -58 and z from -130 to -120.
        for (int x = (SPOT.getX() >> 4) - 5; x <= (SPOT.getX() >> 4) + 5; x++)
            for (int z = (SPOT.getZ() >> 4) - 5; z <= (SPOT.getZ() >> 4) + 5; z++)
                if (isSlime(x, z)) expected.add(x + "," + z);
        // Keeps the comparison below from passing on two empty lists.
        assertFalse(expected.isEmpty());

        assertEquals("[chat] Slime chunk highlighting enabled (" + expected.size() + " chunks found).", run("/isslime"));
        assertEquals(expected, highlighted());
        assertEquals("[chat] Slime chunk highlighting disabled.", run("/isslime"));
        // The second toggle must clear the stored chunks, not just report.
        assertTrue(Main.highlightedChunks.isEmpty());
    }

    @Test
    void chunkCagesAreDrawnOnceAFrameWithinTheChunks() throws Exception {
        // Nothing is drawn at any stage before the command.
        assertTrue(render().values().stream().allMatch(List::isEmpty));
        run("/isslime");
        Map<Stage, List<double[]>> frame = render();
        for (Stage stage : Stage.values())
            assertEquals(stage == Stage.AFTER_PARTICLES ? 1616 * 2 * Main.highlightedChunks.size() : 0, frame.get(stage).size(), stage.name());
        for (double[] v : frame.get(Stage.AFTER_PARTICLES)) {
            // This is the build height range that ClientLevel reports.
            assertTrue(within(v[1], -64, 320));
            assertTrue(Main.highlightedChunks.stream().anyMatch(chunk -> within(v[0], chunk.getMinBlockX(), chunk.getMinBlockX() + 16)
                    && within(v[2], chunk.getMinBlockZ(), chunk.getMinBlockZ() + 16)));
        }
        assertNormalsAlongTheLines(frame.get(Stage.AFTER_PARTICLES));
    }

    @Test
    void mobvisionTogglesAFixedCenter() {
        assertEquals("[chat] Mob vision enabled. Center: -1000, 70, -2000", run("/mobvision"));
        assertTrue(Main.mobVisionEnabled);
        assertEquals("-1000, 70, -2000", Main.mobVisionCenter.toShortString());
        assertEquals("[chat] Mob vision disabled.", run("/mobvision"));
        assertFalse(Main.mobVisionEnabled);
        assertNull(Main.mobVisionCenter);
    }

    @Test
    void mobVisionRingsLieAtTheCenter() throws Exception {
        run("/mobvision");
        List<double[]> vertices = render().values().stream().flatMap(List::stream).toList();
        // 128 segments, that is 256 vertices, summed over every stage.
        assertEquals(128 * 2, vertices.size());
        double farthest = 0;
        for (double[] v : vertices) {
            // The rings sit at the block y of 70, not at eye height 71.62.
            assertEquals(70, v[1], 1e-3);
            // Distance is measured from the block centre, -999.5 and -1999.5.
            farthest = Math.max(farthest, Math.hypot(v[0] - (SPOT.getX() + 0.5), v[2] - (SPOT.getZ() + 0.5)));
        }
        assertEquals(128, farthest, 1e-3);
        assertNormalsAlongTheLines(vertices);
        run("/mobvision");
        // After the second toggle nothing is drawn.
        assertTrue(render().values().stream().allMatch(List::isEmpty));
    }

    @Test
    void f3TellsWhetherThePlayerStandsInASlimeChunk() throws Exception {
        for (boolean slime : new boolean[] {true, false}) {
            startWorld(SEED, inChunk(slime));
            List<String> lines = gameInformation();
            // The game's own lines must come first and unchanged, with the mod's line last.
            assertEquals(new DebugScreenOverlay().getGameInformation(), lines.subList(0, lines.size() - 1));
            assertEquals(slime ? "\u00a7aSlime Chunk: \u00a7aYes" : "\u00a7aSlime Chunk: \u00a7cNo", lines.get(lines.size() - 1));
        }
    }

    @Test
    void theServerConsoleCannotRunEitherCommand() {
        // Without a leading "/", the line runs as the console, whose source has a null entity.
        assertEquals("[failure] This command can only be run by a player!", run("isslime"));
        assertEquals("[failure] This command can only be run by a player!", run("mobvision"));
        assertTrue(Main.highlightedChunks.isEmpty());
        assertFalse(Main.mobVisionEnabled);
    }

    @Test
    void withoutASingleplayerServerNothingIsFound() throws Exception {
        // The player stands in a slime chunk, so the "No" below comes from the missing server.
        startWorld(SEED, inChunk(true));
        Minecraft.getInstance().singleplayerServer = null;
        assertEquals("[chat] This only works in singleplayer!", run("/isslime"));
        assertEquals("[chat] This only works in singleplayer!", run("/mobvision"));
        assertTrue(Main.highlightedChunks.isEmpty());
        assertFalse(Main.mobVisionEnabled);
        List<String> lines = gameInformation();
        assertEquals("\u00a7aSlime Chunk: \u00a7cNo", lines.get(lines.size() - 1));
        // A dedicated server registers the commands too, but has no client classes.
        FMLEnvironment.dist = Dist.DEDICATED_SERVER;
        // Here Minecraft.getInstance throws NoClassDefFoundError, and type catches only
        // IllegalArgumentException. So this reply requires the command to answer without that
        // error escaping.
        assertEquals("[chat] This only works in singleplayer!", run("/isslime"));
        assertEquals("[chat] This only works in singleplayer!", run("/mobvision"));
    }
}
