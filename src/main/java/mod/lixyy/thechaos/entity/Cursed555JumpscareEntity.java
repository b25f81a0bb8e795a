package mod.lixyy.thechaos.entity;

import mod.lixyy.thechaos.init.ThechaosModEntities;

import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.world.entity.AnimationState;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;
import net.minecraftforge.network.NetworkHooks;
import net.minecraftforge.network.PlayMessages;

/**
 * The figure Err555HudOverlay draws during an Err5552 jumpscare. It has no goals of its own.
 * animationState0 is started in the constructor, so a copy that is never ticked (the HUD's) already
 * plays the jumpscare animation in Cursed555JumpscareRenderer.
 */
public class Cursed555JumpscareEntity extends Monster {

	public final AnimationState animationState0 = new AnimationState();

	public Cursed555JumpscareEntity(PlayMessages.SpawnEntity packet, Level world) {
		this(ThechaosModEntities.CURSED_555_JUMPSCARE.get(), world);
	}

	public Cursed555JumpscareEntity(EntityType<Cursed555JumpscareEntity> type, Level world) {
		super(type, world);
		m_274367_(0.6F);
		f_21364_ = 0;
		m_21557_(false);
		this.animationState0.m_216977_(this.f_19797_);
	}

	@Override
	public Packet<ClientGamePacketListener> m_5654_() {
		return NetworkHooks.getEntitySpawningPacket(this);
	}

	public static void init() {
	}

	public static AttributeSupplier.Builder createAttributes() {
		AttributeSupplier.Builder builder = Mob.m_21552_();
		builder = builder.m_22268_(Attributes.f_22279_, 0.3);
		builder = builder.m_22268_(Attributes.f_22276_, 20);
		builder = builder.m_22268_(Attributes.f_22284_, 0);
		builder = builder.m_22268_(Attributes.f_22281_, 3);
		builder = builder.m_22268_(Attributes.f_22277_, 16);
		return builder;
	}
}
