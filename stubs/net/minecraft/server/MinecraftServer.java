// Stand-in of the host's MinecraftServer (Minecraft/Forge are not available here): written from the mod's calls only.
package net.minecraft.server;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtIo;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.Difficulty;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.LevelResource;
import net.minecraft.world.level.storage.WorldData;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.fml.LogicalSide;

/**
 * The server: its levels by dimension, players, advancements, game rules and tick counter. It starts
 * with the overworld; other dimensions are added by creating a ServerLevel for them. tick() runs
 * one game tick.
 */
public class MinecraftServer {
    private final Path worldDir;
    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
    private final PlayerList playerList = new PlayerList(this);
    private final ServerAdvancementManager advancements = new ServerAdvancementManager();
    private final GameRules gameRules = new GameRules();
    private Difficulty difficulty = Difficulty.NORMAL;
    private int tickCount;

    /**
     * A server whose world lives in worldDir (its name is the folder's name). A played world's clock
     * is read back from its level.dat; a new world's level.dat is written at once.
     */
    public MinecraftServer(Path worldDir) {
        this.worldDir = worldDir;
        ServerLevel overworld = new ServerLevel(this, Level.f_46428_, null);
        File levelDat = m_129843_(LevelResource.f_78178_).toFile();
        if (!levelDat.exists()) {
            saveLevelData();
            return;
        }
        try {
            CompoundTag data = NbtIo.m_128937_(levelDat).m_128469_("Data");
            overworld.setGameTime(data.m_128454_("Time"));
            overworld.m_8615_(data.m_128454_("DayTime"));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Writes level.dat as {Data: {Time, DayTime}}: the game time and time of day of the overworld's clock. */
    private void saveLevelData() {
        CompoundTag data = new CompoundTag();
        data.m_128356_("Time", m_129783_().m_46467_());
        data.m_128356_("DayTime", m_129783_().m_46468_());
        CompoundTag root = new CompoundTag();
        root.m_128365_("Data", data);
        try {
            Files.createDirectories(worldDir);
            NbtIo.m_128944_(root, m_129843_(LevelResource.f_78178_).toFile());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Called by ServerLevel's constructor. */
    public void addLevel(ServerLevel level) {
        if (levels.containsKey(level.m_46472_())) {
            throw new IllegalStateException("Level already exists: " + level.m_46472_());
        }
        levels.put(level.m_46472_(), level);
    }

    /** The folder a level's SavedData goes to: <world>/data, or <world>/dimensions/<ns>/<path>/data. */
    public File dataFolder(ResourceKey<Level> dimension) {
        Path dir = dimension == Level.f_46428_ ? worldDir
                : worldDir.resolve("dimensions").resolve(dimension.m_135782_().m_135827_()).resolve(dimension.m_135782_().m_135815_());
        return dir.resolve("data").toFile();
    }

    /**
     * One game tick: ServerTickEvent START, the tick counter, each level between its LevelTickEvent
     * START and END, then ServerTickEvent END.
     */
    public void tick() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.START, this));
        tickCount++;
        for (ServerLevel level : new ArrayList<>(levels.values())) {
            MinecraftForge.EVENT_BUS.post(new TickEvent.LevelTickEvent(LogicalSide.SERVER, TickEvent.Phase.START, level));
            level.tick();
            MinecraftForge.EVENT_BUS.post(new TickEvent.LevelTickEvent(LogicalSide.SERVER, TickEvent.Phase.END, level));
        }
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END, this));
    }

    /** getLevel(dimension): null when the server has no such level. */
    public ServerLevel m_129880_(ResourceKey<Level> dimension) {
        return levels.get(dimension);
    }

    /** overworld(). */
    public ServerLevel m_129783_() {
        return levels.get(Level.f_46428_);
    }

    /** getAllLevels(). */
    public Iterable<ServerLevel> m_129785_() {
        return Collections.unmodifiableCollection(levels.values());
    }

    /** getPlayerList(). */
    public PlayerList m_6846_() {
        return playerList;
    }

    /** getAdvancements(). */
    public ServerAdvancementManager m_129889_() {
        return advancements;
    }

    /** getGameRules(). */
    public GameRules m_129900_() {
        return gameRules;
    }

    public Difficulty getDifficulty() {
        return difficulty;
    }

    public void setDifficulty(Difficulty difficulty) {
        this.difficulty = difficulty;
    }

    /** getTickCount(). */
    public int m_129921_() {
        return tickCount;
    }

    /** getWorldPath(resource). */
    public Path m_129843_(LevelResource resource) {
        return worldDir.resolve(resource.m_78187_());
    }

    /** getWorldData(): the level name is the world folder's name. */
    public WorldData m_129910_() {
        String name = worldDir.getFileName().toString();
        return () -> name;
    }

    /** saveEverything(suppressLog, flush, force): writes level.dat, every level's SavedData and every player. */
    public boolean m_195514_(boolean suppressLog, boolean flush, boolean force) {
        saveLevelData();
        for (ServerLevel level : levels.values()) {
            level.m_8895_().m_78151_();
        }
        playerList.m_11302_();
        return true;
    }
}
