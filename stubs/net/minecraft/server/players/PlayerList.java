// Stand-in of the host's PlayerList (Minecraft/Forge are not available here): written from the mod's calls only.
package net.minecraft.server.players;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtIo;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.storage.LevelResource;

/** The players logged in to a server (the login code adds and removes them). */
public class PlayerList {
    private final MinecraftServer server;
    private final List<ServerPlayer> players = new ArrayList<>();

    public PlayerList(MinecraftServer server) {
        this.server = server;
    }

    public void add(ServerPlayer player) {
        if (!players.contains(player)) {
            players.add(player);
        }
    }

    /** A leaving player is saved first (its data and advancements). */
    public void remove(ServerPlayer player) {
        save(player);
        players.remove(player);
    }

    /** getPlayers(). */
    public List<ServerPlayer> m_11314_() {
        return Collections.unmodifiableList(players);
    }

    /** getPlayer(uuid): null when not logged in. */
    public ServerPlayer m_11259_(UUID uuid) {
        for (ServerPlayer p : players) {
            if (p.m_20148_().equals(uuid)) {
                return p;
            }
        }
        return null;
    }

    /** getPlayerByName(name): null when not logged in. */
    public ServerPlayer m_11255_(String name) {
        for (ServerPlayer p : players) {
            if (p.m_36316_().getName().equalsIgnoreCase(name)) {
                return p;
            }
        }
        return null;
    }

    /** saveAll(). */
    public void m_11302_() {
        players.forEach(this::save);
    }

    /** What a player saved in this world (playerdata/<uuid>.dat), or null for a new one. */
    public CompoundTag load(UUID id) {
        File file = playerFile(id);
        try {
            return file.exists() ? NbtIo.m_128937_(file) : null;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private void save(ServerPlayer player) {
        File file = playerFile(player.m_20148_());
        try {
            Files.createDirectories(file.toPath().getParent());
            NbtIo.m_128944_(player.m_20240_(new CompoundTag()), file);
            player.m_8960_().m_135991_();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private File playerFile(UUID id) {
        return server.m_129843_(LevelResource.f_78178_).resolveSibling("playerdata").resolve(id + ".dat").toFile();
    }

    /** broadcastAll(packet): to every player. */
    public void m_11268_(Packet<?> packet) {
        for (ServerPlayer p : new ArrayList<>(players)) {
            p.f_8906_.m_9829_(packet);
        }
    }

    /** broadcastSystemMessage(message, overlay): to every player, in chat or on the action bar. */
    public void m_240416_(Component message, boolean overlay) {
        for (ServerPlayer p : new ArrayList<>(players)) {
            if (overlay) {
                p.m_5661_(message, true);
            } else {
                p.m_213846_(message);
            }
        }
    }

    @Override
    public String toString() {
        return "PlayerList[" + players.size() + " players on " + server.m_129910_().m_5462_() + "]";
    }
}
