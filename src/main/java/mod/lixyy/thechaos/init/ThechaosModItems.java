/*
 * Declares the mod's items in a deferred register under the thechaos namespace. Items come in
 * three kinds: spawn eggs for entity types from ThechaosModEntities, standalone items built by
 * their own classes, and block items made by the two block helpers from ThechaosModBlocks. Each is
 * wrapped in a supplier, so referenced entity types and blocks are read only when the item is
 * built at registration. ThechaosModEntities has thirteen types, but there are only ten eggs:
 * THE_MIMIC, CURSED_555_JUMPSCARE and THE_BAD have none.
 */
package mod.lixyy.thechaos.init;

import mod.lixyy.thechaos.item.ErrorlandItem;
import mod.lixyy.thechaos.item.TotemCoreItem;
import mod.lixyy.thechaos.item.VoidErrDimItem;
import mod.lixyy.thechaos.item.ZilurgBookItemItem;

import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.common.ForgeSpawnEggItem;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ThechaosModItems {
	public static final DeferredRegister<Item> REGISTRY = DeferredRegister.create(ForgeRegistries.ITEMS,
			"thechaos");
	/**
	 * The RegistryObject itself is handed to ForgeSpawnEggItem, not its get() result, so the
	 * entity type is looked up only when the egg needs it.
	 */
	public static final RegistryObject<Item> THE_TRADER_SPAWN_EGG = REGISTRY.register("the_trader_spawn_egg",
			() -> new ForgeSpawnEggItem(ThechaosModEntities.THE_TRADER, -1, -1, new Item.Properties()));
	public static final RegistryObject<Item> THE_SLEEPER_SPAWN_EGG = REGISTRY.register("the_sleeper_spawn_egg",
			() -> new ForgeSpawnEggItem(ThechaosModEntities.THE_SLEEPER, -1, -1, new Item.Properties()));
	public static final RegistryObject<Item> ERR_555_SPAWN_EGG = REGISTRY.register("err_555_spawn_egg",
			() -> new ForgeSpawnEggItem(ThechaosModEntities.ERR_555, -1, -1, new Item.Properties()));
	public static final RegistryObject<Item> ZILURG_BOOK_ITEM = REGISTRY.register("zilurg_book_item",
			ZilurgBookItemItem::new);
	public static final RegistryObject<Item> THE_GOOD_SPAWN_EGG = REGISTRY.register("the_good_spawn_egg",
			() -> new ForgeSpawnEggItem(ThechaosModEntities.THE_GOOD, -1, -1, new Item.Properties()));
	/**
	 * THE_GOTOW's egg is the only one whose first int is -14474461; every other egg passes -1 for
	 * both ints.
	 */
	public static final RegistryObject<Item> THE_GOTOW_SPAWN_EGG = REGISTRY.register("the_gotow_spawn_egg",
			() -> new ForgeSpawnEggItem(ThechaosModEntities.THE_GOTOW, -14474461, -1, new Item.Properties()));
	public static final RegistryObject<Item> THE_PLAYER_SPAWN_EGG = REGISTRY.register("the_player_spawn_egg",
			() -> new ForgeSpawnEggItem(ThechaosModEntities.THE_PLAYER, -1, -1, new Item.Properties()));
	public static final RegistryObject<Item> CAVE_HUNTER_SPAWN_EGG = REGISTRY.register("cave_hunter_spawn_egg",
			() -> new ForgeSpawnEggItem(ThechaosModEntities.CAVE_HUNTER, -1, -1, new Item.Properties()));
	public static final RegistryObject<Item> ERR_5552_SPAWN_EGG = REGISTRY.register("err_5552_spawn_egg",
			() -> new ForgeSpawnEggItem(ThechaosModEntities.ERR_5552, -1, -1, new Item.Properties()));
	/**
	 * Block items take their id from the block, so this one is registered under the same name as
	 * ThechaosModBlocks.COMPUTER.
	 */
	public static final RegistryObject<Item> COMPUTER = block(ThechaosModBlocks.COMPUTER);
	public static final RegistryObject<Item> CURSED_555_STALKER_SPAWN_EGG = REGISTRY.register("cursed_555_stalker_spawn_egg",
			() -> new ForgeSpawnEggItem(ThechaosModEntities.CURSED_555_STALKER, -1, -1, new Item.Properties()));
	public static final RegistryObject<Item> TOTEM_CORE = REGISTRY.register("totem_core", TotemCoreItem::new);
	/**
	 * ERRBLOCK is the only block item given non-default properties: Rarity.EPIC through m_41497_,
	 * then m_41486_.
	 */
	public static final RegistryObject<Item> ERRBLOCK = block(ThechaosModBlocks.ERRBLOCK,
			new Item.Properties().m_41497_(Rarity.EPIC).m_41486_());
	public static final RegistryObject<Item> ERRORLAND = REGISTRY.register("errorland", ErrorlandItem::new);
	public static final RegistryObject<Item> VOID_BLOCK = block(ThechaosModBlocks.VOID_BLOCK);
	public static final RegistryObject<Item> VOID_ERR_DIM = REGISTRY.register("void_err_dim", VoidErrDimItem::new);
	public static final RegistryObject<Item> THE_EYE_SPAWN_EGG = REGISTRY.register("the_eye_spawn_egg",
	() -> new ForgeSpawnEggItem(ThechaosModEntities.THE_EYE, -1, -1, new Item.Properties()));
	public static final RegistryObject<Item> TOTEM_OF_CHAOS = block(ThechaosModBlocks.TOTEM_OF_CHAOS);
	/**
	 * Shortcut for block items with default properties; it hands off to the two-argument form
	 * below.
	 */
	private static RegistryObject<Item> block(RegistryObject<Block> block) {
		return block(block, new Item.Properties());
	}

	private static RegistryObject<Item> block(RegistryObject<Block> block, Item.Properties properties) {
		// getId() is available before the block exists, so the item name can be set now.
		// block.get() runs only inside the supplier, when the item is actually built.
		return REGISTRY.register(block.getId().m_135815_(), () -> new BlockItem(block.get(), properties));
	}
}
