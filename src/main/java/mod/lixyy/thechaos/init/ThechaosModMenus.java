package mod.lixyy.thechaos.init;

import mod.lixyy.thechaos.world.inventory.BookOfZilurgGUIMenu;
import mod.lixyy.thechaos.world.inventory.ComputerGUIMenu;

import net.minecraft.world.inventory.MenuType;
import net.minecraftforge.common.extensions.IForgeMenuType;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * Menu types of the two screens. IForgeMenuType lets the client build each menu from the extra
 * data (the block pos) the server sends with NetworkHooks.openScreen.
 */
public class ThechaosModMenus {
	public static final DeferredRegister<MenuType<?>> REGISTRY = DeferredRegister.create(ForgeRegistries.MENU_TYPES,
			"thechaos");
	public static final RegistryObject<MenuType<BookOfZilurgGUIMenu>> BOOK_OF_ZILURG_GUI = REGISTRY.register(
			"book_of_zilurg_gui", () -> IForgeMenuType.create(BookOfZilurgGUIMenu::new));
	public static final RegistryObject<MenuType<ComputerGUIMenu>> COMPUTER_GUI = REGISTRY.register("computer_gui",
			() -> IForgeMenuType.create(ComputerGUIMenu::new));
}
