/*
 * During client setup, binds the two mod menu types to their screen constructors, so that opening
 * either menu shows the matching GUI. Also declares an interface for passing the state of a named
 * element to a screen.
 */
package mod.lixyy.thechaos.init;

import mod.lixyy.thechaos.client.gui.BookOfZilurgGUIScreen;
import mod.lixyy.thechaos.client.gui.ComputerGUIScreen;

import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class ThechaosModScreens {
	@SubscribeEvent
	public static void clientLoad(FMLClientSetupEvent event) {
		// Setup handlers can run off the main thread, and enqueueWork moves this registration onto
		// it.
		event.enqueueWork(() -> {
			MenuScreens.m_96206_(ThechaosModMenus.BOOK_OF_ZILURG_GUI.get(), BookOfZilurgGUIScreen::new);
			MenuScreens.m_96206_(ThechaosModMenus.COMPUTER_GUI.get(), ComputerGUIScreen::new);
		});
	}

	public interface ScreenAccessor {
		void updateMenuState(int elementType, String name, Object elementState);
	}
}
