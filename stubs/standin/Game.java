// The stand-in game: one process with the client and, once a world is played, the integrated server.
package standin;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.mojang.authlib.GameProfile;

import net.minecraft.advancements.Advancement;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.TitleScreen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.Connection;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.ServerChatEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.fml.loading.FMLPaths;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.server.ServerLifecycleHooks;

public final class Game {
    private static final GameProfile LOCAL_PROFILE = new GameProfile(UUID.nameUUIDFromBytes("OfflinePlayer:Dev".getBytes()), "Dev");
    /** The host's #minecraft:is_overworld biome tag (some of its biomes). */
    private static final Set<String> IS_OVERWORLD = Set.of("minecraft:plains", "minecraft:forest", "minecraft:desert",
            "minecraft:taiga", "minecraft:savanna", "minecraft:swamp", "minecraft:jungle", "minecraft:ocean", "minecraft:river");
    private static Game instance;
    private final Minecraft minecraft;
    private final File gameDirectory;
    private MinecraftServer server;
    private Commands commands;
    private ServerPlayer player;
    /** Each server entity the client sees, and its client twin. */
    private final Map<Entity, Entity> twins = new IdentityHashMap<>();
    private double[] synced;
    private ClientPacketListener listener;

    private Game(File gameDirectory) {
        this.gameDirectory = gameDirectory;
        // The stand-in devices are the default microphone and speaker (standin.sound).
        System.setProperty("javax.sound.sampled.TargetDataLine", "standin.sound.StandInMixerProvider#Stand-in microphone");
        System.setProperty("javax.sound.sampled.SourceDataLine", "standin.sound.StandInMixerProvider#Stand-in speaker");
        minecraft = new Minecraft(gameDirectory);
        Loader.load();
        minecraft.m_91152_(new TitleScreen());
    }

    /** The game, started on first use in the folder named by -Dstandin.gameDir (default run). */
    public static synchronized Game get() {
        if (instance == null) {
            instance = new Game(FMLPaths.GAMEDIR.get().toFile());
        }
        return instance;
    }

    public Minecraft minecraft() {
        return minecraft;
    }

    public MinecraftServer server() {
        return server;
    }

    public Commands commands() {
        return commands;
    }

    public ServerPlayer player() {
        return player;
    }

    /** Creates or loads the world and logs the local player in. */
    public void play(String world) {
        if (server != null) {
            quit();
        }
        Path worldDir = gameDirectory.toPath().resolve("saves").resolve(world);
        server = new MinecraftServer(worldDir);
        ServerLifecycleHooks.handleServerAboutToStart(server);
        for (String file : Loader.dataFiles("dimension")) {
            new ServerLevel(server, ResourceKey.m_135785_(Registries.f_256858_, idOf(file)), readJson(file).getAsJsonObject("generator"));
        }
        addSpawns();
        for (String file : Loader.dataFiles("advancements")) {
            server.m_129889_().add(Advancement.fromJson(idOf(file), readJson(file)));
        }
        commands = new Commands();
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(commands.m_82094_()));
        player = login(LOCAL_PROFILE, null, true);
        // The client's connection lasts the whole visit; its player list holds everyone online,
        // kept up to date as players join and leave.
        listener = new ClientPacketListener();
        for (ServerPlayer online : server.m_6846_().m_11314_()) {
            listener.addPlayer(online.m_36316_());
        }
        enterClient();
        Console.show("world", "playing " + world + " in " + player.m_9236_().m_46472_().m_135782_());
    }

    /** Another player, with no client: what reaches it is printed. */
    public ServerPlayer join(String name, BlockPos pos) {
        requireWorld();
        GameProfile profile = new GameProfile(UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes()), name);
        return login(profile, pos, false);
    }

    public void leave(ServerPlayer other) {
        logout(other);
    }

    private ServerPlayer login(GameProfile profile, BlockPos at, boolean local) {
        ServerLevel overworld = server.m_129783_();
        CompoundTag saved = server.m_6846_().load(profile.getId());
        ServerPlayer joining = new ServerPlayer(server, overworld, profile);
        Connection connection = new Connection();
        new ServerGamePacketListenerImpl(server, connection, joining);
        if (saved != null) {
            joining.m_20258_(saved);
        } else {
            BlockPos spawn = at != null ? at : new BlockPos(0, overworld.m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, 0, 0), 0);
            joining.m_6034_(spawn.m_123341_() + 0.5, spawn.m_123342_(), spawn.m_123343_() + 0.5);
        }
        if (local) {
            connection.setClientHandler(this::toClient);
        }
        ((ServerLevel) joining.m_9236_()).m_7967_(joining);
        server.m_6846_().add(joining);
        if (minecraft.m_91403_() != null) {
            minecraft.m_91403_().addPlayer(profile);
        }
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(joining));
        return joining;
    }

    @SuppressWarnings("unchecked")
    private void toClient(Packet<?> packet) {
        ((Packet<ClientGamePacketListener>) packet).m_5797_(minecraft.m_91403_());
    }

    private void logout(ServerPlayer leaving) {
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(leaving));
        server.m_6846_().remove(leaving);
        if (minecraft.m_91403_() != null) {
            minecraft.m_91403_().removePlayer(leaving.m_36316_().getId());
        }
        leaving.m_142687_(Entity.RemovalReason.DISCARDED);
    }

    /** The dead player comes back as a new one at its respawn point (else the world spawn), as the death screen's button does. */
    public void respawn() {
        requireWorld();
        if (player.m_6084_()) {
            throw new IllegalStateException("The player is alive");
        }
        ServerPlayer dead = player;
        BlockPos at = dead.m_8961_();
        ServerLevel level = at == null ? null : server.m_129880_(dead.m_8963_());
        if (level == null) {
            level = server.m_129783_();
            at = new BlockPos(0, level.m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, 0, 0), 0);
        }
        ServerPlayer fresh = new ServerPlayer(server, level, dead.m_36316_());
        new ServerGamePacketListenerImpl(server, dead.f_8906_.f_9742_, fresh);
        fresh.m_9015_(dead, false);
        fresh.m_6034_(at.m_123341_() + 0.5, at.m_123342_(), at.m_123343_() + 0.5);
        server.m_6846_().remove(dead);
        dead.m_142687_(Entity.RemovalReason.DISCARDED);
        level.m_7967_(fresh);
        server.m_6846_().add(fresh);
        player = fresh;
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerRespawnEvent(fresh, false));
        enterClient();
    }

    /** Saves and leaves the world; the client goes back to the title screen. */
    public void quit() {
        requireWorld();
        logout(player);
        server.m_195514_(true, true, true);
        ServerLifecycleHooks.handleServerStopped(server);
        server = null;
        player = null;
        commands = null;
        twins.clear();
        minecraft.clearLevel();
    }

    /** Runs a command line as the local player (op). */
    public int command(String line) {
        requireWorld();
        return commands.m_230957_(new CommandSourceStack(player, (ServerLevel) player.m_9236_(), 4), line);
    }

    /** Chat from the local player: ServerChatEvent, then everyone sees it unless it was cancelled. */
    public void chat(String text) {
        requireWorld();
        Component message = Component.m_237113_("<" + player.m_36316_().getName() + "> " + text);
        ServerChatEvent event = new ServerChatEvent(player, text, message);
        if (!MinecraftForge.EVENT_BUS.post(event)) {
            server.m_6846_().m_240416_(event.getMessage(), false);
        }
    }

    /** Puts a new stack of the item in the player's main hand. */
    public void hold(Item item) {
        requireWorld();
        player.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(item));
    }

    /**
     * Right-click with the held item: in the air (pos null), or on the top face of a block, which
     * gets the click first (RightClickBlock, then the block's use), the item after it.
     */
    public InteractionResult use(BlockPos pos) {
        requireWorld();
        return use(player, pos);
    }

    /** The same right-click by any player on the server. */
    public InteractionResult use(ServerPlayer player, BlockPos pos) {
        ServerLevel level = (ServerLevel) player.m_9236_();
        ItemStack held = player.m_21120_(InteractionHand.MAIN_HAND);
        if (pos == null) {
            return held.m_41720_().m_7203_(level, player, InteractionHand.MAIN_HAND).m_19089_();
        }
        BlockHitResult hit = new BlockHitResult(Vec3.m_82512_(pos), Direction.UP, pos, false);
        if (MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickBlock(player, InteractionHand.MAIN_HAND, pos))) {
            return InteractionResult.PASS;
        }
        BlockState state = level.m_8055_(pos);
        InteractionResult result = state.m_60734_().m_6227_(state, level, pos, player, InteractionHand.MAIN_HAND, hit);
        if (result != InteractionResult.PASS) {
            return result;
        }
        return held.m_41720_().m_6225_(new UseOnContext(level, player, InteractionHand.MAIN_HAND, held, hit));
    }

    /** Right-click on an entity with the held item: its interact, as the host's Player.interactOn calls it. */
    public InteractionResult use(Entity entity) {
        requireWorld();
        return entity instanceof Mob mob ? mob.m_6096_(player, InteractionHand.MAIN_HAND) : InteractionResult.PASS;
    }

    /** The player places a block: EntityPlaceEvent (cancelling puts back what was there), placed_block criteria. */
    public boolean place(Block block, BlockPos pos) {
        requireWorld();
        ServerLevel level = (ServerLevel) player.m_9236_();
        BlockState before = level.m_8055_(pos);
        BlockState placed = block.m_49966_();
        level.m_7731_(pos, placed, 3);
        if (MinecraftForge.EVENT_BUS.post(new BlockEvent.EntityPlaceEvent(level, pos, placed, level.m_8055_(pos.m_7495_()), player))) {
            level.m_7731_(pos, before, 3);
            return false;
        }
        ResourceLocation id = BuiltInRegistries.f_256975_.m_7981_(block);
        player.m_8960_().trigger(new ResourceLocation("placed_block"),
                conditions -> !conditions.has("block") || new ResourceLocation(conditions.get("block").getAsString()).equals(id));
        return true;
    }

    /** The player breaks a block: not an unbreakable one; BreakEvent, then the block is destroyed with its drops. */
    public boolean breakBlock(BlockPos pos) {
        requireWorld();
        ServerLevel level = (ServerLevel) player.m_9236_();
        BlockState state = level.m_8055_(pos);
        if (state.m_60800_(level, pos) < 0 || MinecraftForge.EVENT_BUS.post(new BlockEvent.BreakEvent(level, pos, state, player))) {
            return false;
        }
        return level.m_46961_(pos, true);
    }

    public Entity summon(EntityType<?> type, double x, double y, double z) {
        requireWorld();
        Entity entity = type.m_20615_(player.m_9236_());
        entity.m_6034_(x, y, z);
        player.m_9236_().m_7967_(entity);
        return entity;
    }

    /**
     * Game ticks: the server, its packets, the client mirror (not while the game is paused), the
     * client and one frame each.
     */
    public void tick(int count) {
        for (int i = 0; i < count; i++) {
            if (server != null && !minecraft.m_91104_()) {
                server.tick();
                NetworkRegistry.deliverToServer();
                mirror();
            }
            minecraft.tick();
            NetworkRegistry.deliverToClient();
            minecraft.renderFrame(0.0F);
        }
    }

    private void enterClient() {
        ClientLevel level = new ClientLevel(player.m_9236_());
        LocalPlayer local = new LocalPlayer(level, listener, player.m_36316_());
        local.m_20234_(player.m_19879_());
        level.m_7967_(local);
        twins.clear();
        synced = null;
        minecraft.setLevel(level, local);
        // The client sees the player's own progress objects, so later progress shows too.
        for (Advancement advancement : server.m_129889_().m_136028_()) {
            local.f_108617_.m_105145_().update(advancement, player.m_8960_().m_135996_(advancement));
        }
        copyPlayer();
    }

    /**
     * The server's entities in the player's level are mirrored into the client level as twins; the
     * player follows the server, except for turns the client's own code made since the last tick.
     */
    private void mirror() {
        if (player.m_9236_() != minecraft.f_91073_.mirroredLevel()) {
            enterClient();
        }
        copyPlayer();
        ClientLevel level = minecraft.f_91073_;
        List<Entity> seen = new ArrayList<>();
        for (Entity entity : ((ServerLevel) player.m_9236_()).m_8583_()) {
            if (entity == player || entity instanceof Player || !entity.m_6095_().m_20654_()) {
                continue;
            }
            seen.add(entity);
            Entity twin = twins.get(entity);
            if (twin == null) {
                twin = entity.m_6095_().m_20615_(level);
                twin.m_20084_(entity.m_20148_());
                twin.m_20234_(entity.m_19879_());
                twin.m_6034_(entity.m_20185_(), entity.m_20186_(), entity.m_20189_());
                twins.put(entity, twin);
                level.m_7967_(twin);
            }
            twin.m_6453_(entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), entity.m_146908_(), entity.m_146909_(), 1, false);
            twin.m_6541_(entity.m_6080_(), 1);
            twin.m_20088_().m_135356_(entity.m_20088_().m_252804_());
            twin.m_8119_();
        }
        twins.entrySet().removeIf(e -> {
            if (seen.contains(e.getKey())) {
                return false;
            }
            e.getValue().m_146870_();
            return true;
        });
    }

    private void copyPlayer() {
        LocalPlayer local = minecraft.f_91074_;
        if (synced != null && (local.m_146908_() != synced[0] || local.m_146909_() != synced[1])) {
            player.m_146922_(local.m_146908_());
            player.m_146926_(local.m_146909_());
        }
        local.m_6034_(player.m_20185_(), player.m_20186_(), player.m_20189_());
        local.m_146922_(player.m_146908_());
        local.m_146926_(player.m_146909_());
        local.m_20088_().m_135356_(player.m_20088_().m_252804_());
        synced = new double[] { local.m_146908_(), local.m_146909_() };
    }

    private void requireWorld() {
        if (server == null) {
            throw new IllegalStateException("No world: type play first");
        }
    }

    /** Each biome modifier (forge:add_spawns) adds its spawner to the levels whose generator makes one of its biomes. */
    private void addSpawns() {
        for (String file : Loader.dataFiles("biome_modifier")) {
            JsonObject modifier = readJson(file);
            if (!modifier.get("type").getAsString().equals("forge:add_spawns")) {
                continue;
            }
            String biomes = modifier.get("biomes").getAsString();
            Set<String> covered = biomes.equals("#minecraft:is_overworld") ? IS_OVERWORLD : Set.of(biomes);
            JsonObject spawner = modifier.getAsJsonObject("spawners");
            ServerLevel.Spawner added = new ServerLevel.Spawner(BuiltInRegistries.f_256780_.m_7745_(new ResourceLocation(spawner.get("type").getAsString())),
                    spawner.get("weight").getAsInt(), spawner.get("minCount").getAsInt(), spawner.get("maxCount").getAsInt());
            for (ServerLevel level : server.m_129785_()) {
                if (!Collections.disjoint(biomesOf(level), covered)) {
                    level.addSpawner(added);
                }
            }
        }
    }

    /**
     * The biomes a level's generator makes: the overworld's; in a dimension file, a multi_noise biome source's
     * overworld preset makes the overworld's, a flat generator its one biome.
     */
    private static Set<String> biomesOf(ServerLevel level) {
        JsonObject generator = level.generator;
        if (generator == null) {
            return IS_OVERWORLD;
        }
        if (generator.has("biome_source")) {
            return new JsonPrimitive("minecraft:overworld").equals(generator.getAsJsonObject("biome_source").get("preset")) ? IS_OVERWORLD : Set.of();
        }
        return Set.of(generator.getAsJsonObject("settings").get("biome").getAsString());
    }

    private static ResourceLocation idOf(String file) {
        // data/<namespace>/<kind>/<path>.json
        String[] parts = file.split("/", 4);
        return new ResourceLocation(parts[1], parts[3].substring(0, parts[3].length() - ".json".length()));
    }

    private static JsonObject readJson(String file) {
        try (Reader reader = Files.newBufferedReader(Loader.root().resolve(file))) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

}
