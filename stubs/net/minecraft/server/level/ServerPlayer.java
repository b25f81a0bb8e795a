// Stand-in of the host's ServerPlayer (Minecraft/Forge are not available here): written from the mod's calls only.
package net.minecraft.server.level;

import com.google.gson.JsonObject;
import com.mojang.authlib.GameProfile;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundSoundPacket;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.PlayerAdvancements;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.LevelResource;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerContainerEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerWakeUpEvent;
import standin.Console;

/** A player on the server: its connection, advancements, respawn point and level changes. */
public class ServerPlayer extends Player {
    private static final String PERSISTED_NBT_TAG = "PlayerPersisted";

    public final MinecraftServer f_8924_;
    public ServerGamePacketListenerImpl f_8906_;
    private PlayerAdvancements advancements;
    private ResourceKey<Level> respawnDimension = Level.f_46428_;
    private BlockPos respawnPosition;
    private String lastActionBar;

    public ServerPlayer(MinecraftServer server, ServerLevel level, GameProfile profile) {
        super(level, BlockPos.f_121853_, 0.0F, profile);
        this.f_8924_ = server;
        this.advancements = new PlayerAdvancements(server.m_129889_(),
                server.m_129843_(LevelResource.f_78178_).resolveSibling("advancements").resolve(profile.getId() + ".json"), this);
    }

    /** serverLevel */
    public ServerLevel m_284548_() {
        return (ServerLevel) m_9236_();
    }

    /** getAdvancements */
    public PlayerAdvancements m_8960_() {
        return advancements;
    }

    /**
     * teleportTo(level, x, y, z, yRot, xRot): within the level a move; to another level the
     * player leaves this one, is added to that one, the changed_dimension criteria are checked and
     * PlayerChangedDimensionEvent is posted.
     */
    public void m_8999_(ServerLevel level, double x, double y, double z, float yRot, float xRot) {
        if (level == m_9236_()) {
            m_7678_(x, y, z, yRot, xRot);
            return;
        }
        ResourceKey<Level> fromDim = m_9236_().m_46472_();
        ResourceLocation from = fromDim.m_135782_();
        ResourceLocation to = level.m_46472_().m_135782_();
        m_284535_(level);
        m_7678_(x, y, z, yRot, xRot);
        level.m_7967_(this);
        advancements.trigger(new ResourceLocation("changed_dimension"),
                conditions -> matches(conditions, "from", from) && matches(conditions, "to", to));
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerChangedDimensionEvent(this, fromDim, level.m_46472_()));
    }

    private static boolean matches(JsonObject conditions, String key, ResourceLocation dimension) {
        return !conditions.has(key) || new ResourceLocation(conditions.get(key).getAsString()).equals(dimension);
    }

    /**
     * restoreFrom: a respawned player (a new ServerPlayer) takes over the old one's advancements,
     * respawn point and Forge's "PlayerPersisted" data; with keepEverything (leaving the End) also
     * its inventory and health.
     */
    public void m_9015_(ServerPlayer old, boolean keepEverything) {
        this.advancements = old.advancements;
        this.advancements.m_135979_(this);
        this.respawnPosition = old.respawnPosition;
        this.respawnDimension = old.respawnDimension;
        if (keepEverything) {
            for (int slot = 0; slot < old.m_150109_().m_6643_(); slot++) {
                m_150109_().m_6836_(slot, old.m_150109_().m_8020_(slot));
            }
            m_21153_(old.m_21223_());
        }
        if (old.getPersistentData().m_128441_(PERSISTED_NBT_TAG)) {
            getPersistentData().m_128365_(PERSISTED_NBT_TAG, old.getPersistentData().m_128469_(PERSISTED_NBT_TAG));
        }
    }

    /** Saves the level the player is in and the respawn point. */
    @Override
    protected void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128359_("Dimension", m_9236_().m_46472_().m_135782_().toString());
        if (respawnPosition != null) {
            tag.m_128405_("SpawnX", respawnPosition.m_123341_());
            tag.m_128405_("SpawnY", respawnPosition.m_123342_());
            tag.m_128405_("SpawnZ", respawnPosition.m_123343_());
            tag.m_128359_("SpawnDimension", respawnDimension.m_135782_().toString());
        }
    }

    /** Reads them back; the player is put in its saved level when the server has it. */
    @Override
    protected void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        if (tag.m_128441_("Dimension")) {
            ServerLevel level = f_8924_.m_129880_(ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation(tag.m_128461_("Dimension"))));
            if (level != null) {
                m_284535_(level);
            }
        }
        if (tag.m_128441_("SpawnX")) {
            this.respawnPosition = new BlockPos(tag.m_128451_("SpawnX"), tag.m_128451_("SpawnY"), tag.m_128451_("SpawnZ"));
            this.respawnDimension = ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation(tag.m_128461_("SpawnDimension")));
        }
    }

    /** getRespawnPosition: null until a bed (or command) sets one. */
    public BlockPos m_8961_() {
        return respawnPosition;
    }

    /** getRespawnDimension */
    public ResourceKey<Level> m_8963_() {
        return respawnDimension;
    }

    /** setRespawnPosition */
    public void m_9158_(ResourceKey<Level> dimension, BlockPos pos, float angle, boolean forced, boolean sendMessage) {
        if (pos == null) {
            this.respawnPosition = null;
            this.respawnDimension = Level.f_46428_;
            return;
        }
        if (sendMessage && !pos.equals(respawnPosition)) {
            m_213846_(Component.m_237113_("Respawn point set"));
        }
        this.respawnPosition = pos;
        this.respawnDimension = dimension;
    }

    /** startSleeping: the bed lain in becomes the respawn point. */
    @Override
    public void m_5802_(BlockPos pos) {
        m_9158_(m_9236_().m_46472_(), pos, 0.0F, false, true);
        super.m_5802_(pos);
    }

    /** stopSleepInBed: posts PlayerWakeUpEvent, then gets up. */
    public void m_6145_(boolean wakeImmediately, boolean updateLevelList) {
        if (m_5803_()) {
            MinecraftForge.EVENT_BUS.post(new PlayerWakeUpEvent(this, wakeImmediately, updateLevelList));
            m_5796_();
        }
    }

    /** doCloseContainer: the open menu is closed (PlayerContainerEvent.Close) and removed. */
    public void m_9230_() {
        if (f_36096_ != null) {
            AbstractContainerMenu menu = f_36096_;
            MinecraftForge.EVENT_BUS.post(new PlayerContainerEvent.Close(this, menu));
            menu.m_6877_(this);
            f_36096_ = null;
        }
    }

    /** sendSystemMessage */
    @Override
    public void m_213846_(Component message) {
        m_5661_(message, false);
    }

    /**
     * displayClientMessage: shown in the chat or action bar of a player with a client; for a
     * player without one it is printed as a packet to that player. The action bar is printed
     * when its text changes (a repeated one stays on screen).
     */
    @Override
    public void m_5661_(Component message, boolean actionBar) {
        String kind = actionBar ? "actionbar" : "chat";
        String text = message.getString();
        if (actionBar) {
            if (text.equals(lastActionBar)) {
                return;
            }
            lastActionBar = text;
        }
        if (f_8906_ != null && f_8906_.f_9742_.m_129536_()) {
            Console.show(kind, text);
        } else {
            Console.show("packet", "to " + m_36316_().getName() + ": " + kind + " " + text);
        }
    }

    /** playNotifySound: a sound only this player hears, sent to its client. */
    public void m_6330_(SoundEvent sound, SoundSource source, float volume, float pitch) {
        f_8906_.m_9829_(new ClientboundSoundPacket(BuiltInRegistries.f_256894_.m_263177_(sound), source, m_20185_(), m_20186_(), m_20189_(),
                volume, pitch, f_19796_.m_188505_()));
    }

    /** die: the death message is shown, then the living death. */
    @Override
    public void m_6667_(DamageSource source) {
        Entity killer = source.m_7639_();
        String name = m_7755_().getString();
        String message;
        if (source.m_276093_(DamageTypes.f_268671_)) {
            message = name + " fell from a high place";
        } else if (killer != null) {
            message = name + " was slain by " + killer.m_5446_().getString();
        } else {
            message = name + " died";
        }
        Console.show("chat", message);
        super.m_6667_(source);
    }
}
