/*
 * Declares the mod's thirteen entity types in a deferred register and hooks two mod-bus events for
 * them. Every type is built by the shared register helper, which delays building until
 * registration. Each type is a MONSTER with velocity updates, tracking range 64 and update
 * interval 3. After registration, init runs each entity class's own static init during common
 * setup, and registerAttributes links each type to its attribute set. Any type added here also
 * needs its init call, attribute entry, renderer and, where wanted, a spawn egg.
 */
package mod.lixyy.thechaos.init;

import mod.lixyy.thechaos.entity.CaveHunterEntity;
import mod.lixyy.thechaos.entity.Cursed555JumpscareEntity;
import mod.lixyy.thechaos.entity.Cursed555StalkerEntity;
import mod.lixyy.thechaos.entity.Err5552Entity;
import mod.lixyy.thechaos.entity.Err555Entity;
import mod.lixyy.thechaos.entity.TheBadEntity;
import mod.lixyy.thechaos.entity.TheEyeEntity;
import mod.lixyy.thechaos.entity.TheGoodEntity;
import mod.lixyy.thechaos.entity.TheGotowEntity;
import mod.lixyy.thechaos.entity.TheMimicEntity;
import mod.lixyy.thechaos.entity.ThePlayerEntity;
import mod.lixyy.thechaos.entity.TheSleeperEntity;
import mod.lixyy.thechaos.entity.TheTraderEntity;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD)
public class ThechaosModEntities {
	/**
	 * All types are created under the thechaos namespace; the names given to register form the
	 * path of each id.
	 */
	public static final DeferredRegister<EntityType<?>> REGISTRY = DeferredRegister.create(ForgeRegistries.ENTITY_TYPES,
			"thechaos");
	/**
	 * Each declaration follows the same pattern: the entity constructor is passed both as the main
	 * factory and as the custom client factory, and the two floats go to m_20699_.
	 */
	public static final RegistryObject<EntityType<TheTraderEntity>> THE_TRADER = register("the_trader",
			EntityType.Builder.<TheTraderEntity>m_20704_(TheTraderEntity::new, MobCategory.MONSTER)
					.setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3)
					.setCustomClientFactory(TheTraderEntity::new).m_20699_(0.6f, 1.8f));
	public static final RegistryObject<EntityType<TheSleeperEntity>> THE_SLEEPER = register("the_sleeper",
			EntityType.Builder.<TheSleeperEntity>m_20704_(TheSleeperEntity::new, MobCategory.MONSTER)
					.setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3)
					.setCustomClientFactory(TheSleeperEntity::new).m_20699_(0.6f, 1.8f));
	public static final RegistryObject<EntityType<Err555Entity>> ERR_555 = register("err_555",
			EntityType.Builder.<Err555Entity>m_20704_(Err555Entity::new, MobCategory.MONSTER)
					.setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3)
					.setCustomClientFactory(Err555Entity::new).m_20699_(0.6f, 1.8f));
	public static final RegistryObject<EntityType<TheGoodEntity>> THE_GOOD = register("the_good",
			EntityType.Builder.<TheGoodEntity>m_20704_(TheGoodEntity::new, MobCategory.MONSTER)
					.setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3)
					.setCustomClientFactory(TheGoodEntity::new).m_20699_(0.6f, 1.8f));
	public static final RegistryObject<EntityType<TheGotowEntity>> THE_GOTOW = register("the_gotow",
			EntityType.Builder.<TheGotowEntity>m_20704_(TheGotowEntity::new, MobCategory.MONSTER)
					.setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3)
					.setCustomClientFactory(TheGotowEntity::new).m_20699_(0.6f, 1.8f));
	public static final RegistryObject<EntityType<ThePlayerEntity>> THE_PLAYER = register("the_player",
			EntityType.Builder.<ThePlayerEntity>m_20704_(ThePlayerEntity::new, MobCategory.MONSTER)
					.setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3)
					.setCustomClientFactory(ThePlayerEntity::new).m_20699_(0.6f, 1.8f));
	public static final RegistryObject<EntityType<CaveHunterEntity>> CAVE_HUNTER = register("cave_hunter",
			EntityType.Builder.<CaveHunterEntity>m_20704_(CaveHunterEntity::new, MobCategory.MONSTER)
					.setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3)
					.setCustomClientFactory(CaveHunterEntity::new).m_20699_(0.6f, 1.8f));
	public static final RegistryObject<EntityType<TheMimicEntity>> THE_MIMIC = register("the_mimic",
			EntityType.Builder.<TheMimicEntity>m_20704_(TheMimicEntity::new, MobCategory.MONSTER)
					.setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3)
					.setCustomClientFactory(TheMimicEntity::new).m_20699_(0.6f, 1.8f));
	/**
	 * ERR_5552 is the only type given 0.9f and 3.1f for m_20699_; every other type here gets 0.6f
	 * and 1.8f.
	 */
	public static final RegistryObject<EntityType<Err5552Entity>> ERR_5552 = register("err_5552",
			EntityType.Builder.<Err5552Entity>m_20704_(Err5552Entity::new, MobCategory.MONSTER)
					.setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3)
					.setCustomClientFactory(Err5552Entity::new).m_20699_(0.9f, 3.1f));
	public static final RegistryObject<EntityType<Cursed555JumpscareEntity>> CURSED_555_JUMPSCARE = register("cursed_555_jumpscare",
			EntityType.Builder.<Cursed555JumpscareEntity>m_20704_(Cursed555JumpscareEntity::new, MobCategory.MONSTER)
					.setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3)
					.setCustomClientFactory(Cursed555JumpscareEntity::new).m_20699_(0.6f, 1.8f));
	public static final RegistryObject<EntityType<TheBadEntity>> THE_BAD = register("the_bad",
			EntityType.Builder.<TheBadEntity>m_20704_(TheBadEntity::new, MobCategory.MONSTER)
					.setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3)
					.setCustomClientFactory(TheBadEntity::new).m_20699_(0.6f, 1.8f));
	public static final RegistryObject<EntityType<Cursed555StalkerEntity>> CURSED_555_STALKER = register("cursed_555_stalker",
			EntityType.Builder.<Cursed555StalkerEntity>m_20704_(Cursed555StalkerEntity::new, MobCategory.MONSTER)
					.setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3)
					.setCustomClientFactory(Cursed555StalkerEntity::new).m_20699_(0.6f, 1.8f));
	public static final RegistryObject<EntityType<TheEyeEntity>> THE_EYE = register("the_eye",
	EntityType.Builder.<TheEyeEntity>m_20704_(TheEyeEntity::new, MobCategory.MONSTER)
			.setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3)
			.setCustomClientFactory(TheEyeEntity::new).m_20699_(0.6f, 1.8f));

	/**
	 * The builder is set up right away, but m_20712_ runs only inside the supplier, so the type is
	 * built at registration time with the same registryname as its id.
	 */
	private static <T extends Entity> RegistryObject<EntityType<T>> register(String registryname,
			EntityType.Builder<T> entityTypeBuilder) {
		return REGISTRY.register(registryname, () -> entityTypeBuilder.m_20712_(registryname));
	}

	@SubscribeEvent
	public static void init(FMLCommonSetupEvent event) {
		// enqueueWork defers these calls to the main thread instead of running them during the
		// parallel setup work.
		event.enqueueWork(() -> {
			TheTraderEntity.init();
			TheSleeperEntity.init();
			Err555Entity.init();
			TheGoodEntity.init();
			TheGotowEntity.init();
			ThePlayerEntity.init();
			CaveHunterEntity.init();
			TheMimicEntity.init();
			Err5552Entity.init();
			Cursed555JumpscareEntity.init();
			TheBadEntity.init();
			Cursed555StalkerEntity.init();
			TheEyeEntity.init();
		});
	}

	/**
	 * Runs on the mod bus once the types exist, so calling get() on each RegistryObject is valid
	 * here.
	 */
	@SubscribeEvent
	public static void registerAttributes(EntityAttributeCreationEvent event) {
		// Each put pairs one type with the built result of its class's createAttributes builder; a
		// type left out here gets no attribute set from this method.
		event.put(THE_TRADER.get(), TheTraderEntity.createAttributes().m_22265_());
		event.put(THE_SLEEPER.get(), TheSleeperEntity.createAttributes().m_22265_());
		event.put(ERR_555.get(), Err555Entity.createAttributes().m_22265_());
		event.put(THE_GOOD.get(), TheGoodEntity.createAttributes().m_22265_());
		event.put(THE_GOTOW.get(), TheGotowEntity.createAttributes().m_22265_());
		event.put(THE_PLAYER.get(), ThePlayerEntity.createAttributes().m_22265_());
		event.put(CAVE_HUNTER.get(), CaveHunterEntity.createAttributes().m_22265_());
		event.put(THE_MIMIC.get(), TheMimicEntity.createAttributes().m_22265_());
		event.put(ERR_5552.get(), Err5552Entity.createAttributes().m_22265_());
		event.put(CURSED_555_JUMPSCARE.get(), Cursed555JumpscareEntity.createAttributes().m_22265_());
		event.put(THE_BAD.get(), TheBadEntity.createAttributes().m_22265_());
		event.put(CURSED_555_STALKER.get(), Cursed555StalkerEntity.createAttributes().m_22265_());
		event.put(THE_EYE.get(), TheEyeEntity.createAttributes().m_22265_());
	}
}
