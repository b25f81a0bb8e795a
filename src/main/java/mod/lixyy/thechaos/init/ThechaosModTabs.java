/*
 * Creates the mod's own creative tab and also adds spawn eggs to a vanilla tab. The tab's builder
 * sets a translated title, an icon, six fixed entries and a search bar. A separate mod-bus handler
 * adds the eggs when the vanilla tab's contents are built.
 */
package mod.lixyy.thechaos.init;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD)
public class ThechaosModTabs {
	/**
	 * This register holds creative mode tabs under the thechaos namespace.
	 */
	public static final DeferredRegister<CreativeModeTab> REGISTRY = DeferredRegister.create(Registries.f_279569_, "thechaos");
	public static final RegistryObject<CreativeModeTab> TH_3_CHA_0S_CREATIVE_TAB = REGISTRY.register("th_3_cha_0s_creative_tab",
			() -> CreativeModeTab.builder().m_257941_(Component.m_237115_("item_group.thechaos.th_3_cha_0s_creative_tab"))
					.m_257737_(() -> new ItemStack(ThechaosModBlocks.ERRBLOCK.get())).m_257501_((parameters, tabData) -> {
						// Entries show in the order they are added, and blocks go in as their item
						// form through m_5456_.
						tabData.m_246326_(ThechaosModItems.ZILURG_BOOK_ITEM.get());
						tabData.m_246326_(ThechaosModBlocks.COMPUTER.get().m_5456_());
						tabData.m_246326_(ThechaosModItems.TOTEM_CORE.get());
						tabData.m_246326_(ThechaosModBlocks.ERRBLOCK.get().m_5456_());
						tabData.m_246326_(ThechaosModItems.VOID_ERR_DIM.get());
						tabData.m_246326_(ThechaosModBlocks.TOTEM_OF_CHAOS.get().m_5456_());
					}).withSearchBar().m_257652_());

	@SubscribeEvent
	public static void buildTabContentsVanilla(BuildCreativeModeTabContentsEvent tabData) {
		// The event fires once for every tab, so this check adds the eight eggs only to the tab
		// keyed by f_256731_.
		if (tabData.getTabKey() == CreativeModeTabs.f_256731_) {
			tabData.m_246326_(ThechaosModItems.THE_SLEEPER_SPAWN_EGG.get());
			tabData.m_246326_(ThechaosModItems.ERR_555_SPAWN_EGG.get());
			tabData.m_246326_(ThechaosModItems.THE_GOOD_SPAWN_EGG.get());
			tabData.m_246326_(ThechaosModItems.THE_GOTOW_SPAWN_EGG.get());
			tabData.m_246326_(ThechaosModItems.THE_PLAYER_SPAWN_EGG.get());
			tabData.m_246326_(ThechaosModItems.CAVE_HUNTER_SPAWN_EGG.get());
			tabData.m_246326_(ThechaosModItems.CURSED_555_STALKER_SPAWN_EGG.get());
			tabData.m_246326_(ThechaosModItems.THE_EYE_SPAWN_EGG.get());
		}
	}
}
