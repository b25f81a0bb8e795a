/*
 * Moves a server-side player between the overworld and errorland. From the overworld the player
 * goes to errorland at the same x and z. From any other dimension the player goes to the
 * overworld, at the respawn x and z when the respawn is in the overworld, or at the current x and
 * z otherwise. In both directions the player arrives 5 below the target level's m_151558_ height,
 * tagged "thechaos_freefalling" with fall distance reset. Abilities and effects are then resent to
 * the client.
 */
package mod.lixyy.thechaos.procedures;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientboundGameEventPacket;
import net.minecraft.network.protocol.game.ClientboundLevelEventPacket;
import net.minecraft.network.protocol.game.ClientboundPlayerAbilitiesPacket;
import net.minecraft.network.protocol.game.ClientboundUpdateMobEffectPacket;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public class ErrblockOnBlockRightclickedProcedure {
    public static void execute(Entity entity) {
        if (entity == null) return;
        // Only a ServerPlayer acts; any other entity returns without effect.
        if (entity instanceof ServerPlayer _player && !_player.m_9236_().m_5776_()) {
            ResourceKey<Level> errorlandType = ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation("thechaos:errorland"));
            ResourceKey<Level> currentDimension = _player.m_9236_().m_46472_();

            //Overworld -> errorland
            if (currentDimension == Level.f_46428_) {
                ServerLevel nextLevel = _player.f_8924_.m_129880_(errorlandType);
                // If the target level is not found, nothing happens, not even the tag.
                if (nextLevel != null) {
                    double spawnY = nextLevel.m_151558_() - 5;

                    //tag the player as free falling and reset fall distance
                    _player.m_20049_("thechaos_freefalling");
                    _player.f_19789_ = 0;

                    // Only the errorland direction sends this game event packet, and it goes out
                    // before the teleport.
                    _player.f_8906_.m_9829_((Packet) new ClientboundGameEventPacket(ClientboundGameEventPacket.f_132157_, 0));

                    //teleport to errorland
                    _player.m_8999_(nextLevel, _player.m_20185_(), spawnY, _player.m_20189_(), _player.m_146908_(), _player.m_146909_());

                    //resync abilities and effects to the client
                    _player.f_8906_.m_9829_((Packet) new ClientboundPlayerAbilitiesPacket(_player.m_150110_()));
                    // One effect packet is sent per active effect, all after the teleport.
                    for (MobEffectInstance _effectinstance : _player.m_21220_()) {
                        _player.f_8906_.m_9829_((Packet) new ClientboundUpdateMobEffectPacket(_player.m_19879_(), _effectinstance));
                    }

                    // Sent last and only in the errorland direction.
                    _player.f_8906_.m_9829_((Packet) new ClientboundLevelEventPacket(1032, BlockPos.f_121853_, 0, false));
                }

            } else {
                ServerLevel overworldLevel = _player.f_8924_.m_129880_(Level.f_46428_);
                if (overworldLevel != null) {
                    double spawnY = overworldLevel.m_151558_() - 5;

                    //tag the player as free falling and reset fall distance
                    _player.m_20049_("thechaos_freefalling");
                    _player.f_19789_ = 0;

                    BlockPos respawnPos = _player.m_8961_();
                    ResourceKey<Level> respawnDim = _player.m_8963_();

                    // The respawn point is used only when it lies in the overworld. The + 0.5
                    // centres the player on the block, and the height stays spawnY, not the
                    // respawn y.
                    if (respawnPos != null && respawnDim == Level.f_46428_) {
                        _player.m_8999_(overworldLevel, (double)respawnPos.m_123341_() + 0.5, spawnY, (double)respawnPos.m_123343_() + 0.5, _player.m_146908_(), _player.m_146909_());
                    } else {
                        _player.m_8999_(overworldLevel, _player.m_20185_(), spawnY, _player.m_20189_(), _player.m_146908_(), _player.m_146909_());
                    }

                    //resync abilities and effects to the client
                    _player.f_8906_.m_9829_((Packet) new ClientboundPlayerAbilitiesPacket(_player.m_150110_()));
                    for (MobEffectInstance _effectinstance : _player.m_21220_()) {
                        _player.f_8906_.m_9829_((Packet) new ClientboundUpdateMobEffectPacket(_player.m_19879_(), _effectinstance));
                    }
                }
            }
        }
    }
}
