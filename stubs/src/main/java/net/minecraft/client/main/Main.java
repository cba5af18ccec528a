// Stand-in for Minecraft 1.21.1's client entry point: sets up a stand-in game, loads the mod as
// Forge and Mixin would, then plays the lines typed on standard input, one frame after each.
// Arguments: SEED X Y Z, the world seed and the player's block position.
package net.minecraft.client.main;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.net.URI;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.jar.Manifest;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.brigadier.CommandDispatcher;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.DebugScreenOverlay;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.server.IntegratedServer;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.client.event.RenderLevelStageEvent.Stage;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.fml.common.Mod;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

public class Main {
    private record Handler(Object mixin, Method method) {}

    private static final List<Handler> gameInformationHandlers = new ArrayList<>();
    private static CommandDispatcher<CommandSourceStack> commands;
    private static ServerPlayer serverPlayer;

    public static void main(String[] args) throws Exception {
        loadMods();
        startWorld(Long.parseLong(args[0]), new BlockPos(Integer.parseInt(args[1]), Integer.parseInt(args[2]), Integer.parseInt(args[3])));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            type(line);
            frame();
        }
    }

    // Loads the mod from the folder or jar that holds META-INF/mods.toml: constructs its @Mod class,
    // registers its client event subscribers and reads the mixins of its manifest's MixinConfigs.
    public static void loadMods() throws Exception {
        ClassLoader loader = Main.class.getClassLoader();
        URI uri = loader.getResource("META-INF/mods.toml").toURI();
        if (uri.getScheme().equals("jar")) FileSystems.newFileSystem(uri, Map.of());
        Path root = Path.of(uri).getParent().getParent();
        Matcher modId = Pattern.compile("modId\\s*=\\s*\"(.*?)\"").matcher(Files.readString(root.resolve("META-INF/mods.toml")));
        modId.find();
        List<Path> classFiles;
        try (Stream<Path> files = Files.walk(root)) {
            classFiles = files.filter(file -> file.toString().endsWith(".class")).toList();
        }
        for (Path file : classFiles) {
            String name = root.relativize(file).toString().replaceAll("\\.class$", "").replace('/', '.');
            Class<?> type = Class.forName(name, false, loader);
            Mod mod = type.getAnnotation(Mod.class);
            if (mod != null && mod.value().equals(modId.group(1))) type.getConstructor().newInstance();
            Mod.EventBusSubscriber subscriber = type.getAnnotation(Mod.EventBusSubscriber.class);
            if (subscriber != null && subscriber.modid().equals(modId.group(1)) && Arrays.asList(subscriber.value()).contains(Dist.CLIENT)) {
                MinecraftForge.EVENT_BUS.register(type);
            }
        }
        Manifest manifest;
        try (InputStream in = Files.newInputStream(root.resolve("META-INF/MANIFEST.MF"))) {
            manifest = new Manifest(in);
        }
        JsonObject config = new JsonParser().parse(Files.readString(root.resolve(manifest.getMainAttributes().getValue("MixinConfigs")))).getAsJsonObject();
        for (String side : new String[] {"mixins", "client"}) {
            if (!config.has(side)) continue;
            for (JsonElement mixinName : config.getAsJsonArray(side)) {
                Class<?> mixin = Class.forName(config.get("package").getAsString() + "." + mixinName.getAsString());
                for (Method method : mixin.getDeclaredMethods()) {
                    Inject inject = method.getAnnotation(Inject.class);
                    if (inject != null && Arrays.asList(inject.method()).contains("getGameInformation") && inject.at()[0].value().equals("RETURN")) {
                        Constructor<?> constructor = mixin.getDeclaredConstructor();
                        constructor.setAccessible(true);
                        method.setAccessible(true);
                        gameInformationHandlers.add(new Handler(constructor.newInstance(), method));
                    }
                }
            }
        }
    }

    // Sets up the client with the player at pos and an integrated server whose overworld has the
    // seed, then starts the server's side by posting RegisterCommandsEvent.
    public static void startWorld(long seed, BlockPos pos) throws ReflectiveOperationException {
        Minecraft minecraft = Minecraft.getInstance();
        minecraft.player = new Entity(pos);
        minecraft.level = new ClientLevel();
        minecraft.singleplayerServer = new IntegratedServer(new ServerLevel(seed));
        serverPlayer = new ServerPlayer(pos);
        commands = minecraft.singleplayerServer.commands;
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(commands));
    }

    // A line starting with "/" is the player's command, any other the server console's.
    public static void type(String line) {
        if (line.isBlank()) return;
        boolean fromPlayer = line.startsWith("/");
        try {
            commands.execute(fromPlayer ? line.substring(1) : line, new CommandSourceStack(fromPlayer ? serverPlayer : null));
        } catch (IllegalArgumentException e) {
            System.out.println("[failure] " + e.getMessage());
        }
    }

    // Posts each stage of one frame with the camera at the player's eyes; gives, per stage, the
    // world-space vertices drawn (x, y, z, then the normal), a line segment being a pair.
    public static Map<Stage, List<double[]>> render() throws ReflectiveOperationException {
        Minecraft minecraft = Minecraft.getInstance();
        List<float[]> drawn = minecraft.renderBuffers().bufferSource().drawn;
        BlockPos pos = minecraft.player.blockPosition();
        Vec3 eyes = new Vec3(pos.getX() + 0.5, pos.getY() + 1.62, pos.getZ() + 0.5);
        Map<Stage, List<double[]>> frame = new EnumMap<>(Stage.class);
        for (Stage stage : Stage.values()) {
            drawn.clear();
            MinecraftForge.EVENT_BUS.post(new RenderLevelStageEvent(stage, new Camera(eyes)));
            List<double[]> vertices = new ArrayList<>();
            for (float[] vertex : drawn) vertices.add(new double[] {vertex[0] + eyes.x, vertex[1] + eyes.y, vertex[2] + eyes.z, vertex[3], vertex[4], vertex[5]});
            frame.put(stage, vertices);
        }
        return frame;
    }

    // The game's F3 lines, with each mixin handler called at the RETURN of getGameInformation.
    public static List<String> gameInformation() throws ReflectiveOperationException {
        List<String> lines = new DebugScreenOverlay().getGameInformation();
        for (Handler handler : gameInformationHandlers) {
            CallbackInfoReturnable<List<String>> info = new CallbackInfoReturnable<>("getGameInformation", true, lines);
            handler.method.invoke(handler.mixin, info);
            lines = info.getReturnValue();
        }
        return lines;
    }

    // Prints the line count and world-space bounds of what one frame drew, then the F3 lines.
    private static void frame() throws ReflectiveOperationException {
        List<double[]> vertices = render().values().stream().flatMap(List::stream).toList();
        StringBuilder out = new StringBuilder("Frame: " + vertices.size() / 2 + " lines");
        for (int axis = 0; axis < 3 && !vertices.isEmpty(); axis++) {
            int a = axis;
            double min = vertices.stream().mapToDouble(v -> v[a]).min().getAsDouble();
            double max = vertices.stream().mapToDouble(v -> v[a]).max().getAsDouble();
            out.append(String.format(Locale.ROOT, " %c %.1f..%.1f", "xyz".charAt(axis), min, max));
        }
        System.out.println(out);
        for (String line : gameInformation()) System.out.println("[F3] " + line);
    }
}
