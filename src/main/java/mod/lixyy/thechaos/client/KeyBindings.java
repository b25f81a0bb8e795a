/*
 * Declares two in-game key mappings under one shared category, registers both with the mod event
 * bus during key-mapping registration, and polls one of them on every client tick. At the end of
 * each client tick, a press of the voice-settings key opens the VoiceSettings screen, but only
 * when no other screen is showing. Push-to-talk is declared and registered here, but nothing in
 * this file reads it.
 */
package mod.lixyy.thechaos.client;

import com.mojang.blaze3d.platform.InputConstants;

import mod.lixyy.thechaos.client.gui.VoiceSettings;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.client.settings.KeyConflictContext;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

public class KeyBindings {

    public static final String CATEGORY = "key.categories.thechaos";

    /**
     * 86 is the GLFW key code for V.
     */
    public static final KeyMapping OPEN_VOICE_SETTINGS = new KeyMapping(
            "key.thechaos.open_voice_settings",
            KeyConflictContext.IN_GAME,
            InputConstants.Type.KEYSYM,
            86,   // default: V
            CATEGORY
    );

    /**
     * Starts unbound, so a player must assign a key in the controls menu before it does anything.
     */
    public static final KeyMapping PUSH_TO_TALK = new KeyMapping(
            "key.thechaos.push_to_talk",
            KeyConflictContext.IN_GAME,
            InputConstants.Type.KEYSYM,
            InputConstants.f_84822_.m_84873_(),  // default: unbound
            CATEGORY
    );

    /**
     * Key registration fires on the MOD bus, so it needs its own nested subscriber, separate from
     * the FORGE-bus tick handler below.
     */
    @Mod.EventBusSubscriber(modid = "thechaos", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.MOD)
    public static class Registration {
        @SubscribeEvent
        public static void registerKeyMappings(RegisterKeyMappingsEvent event) {
            event.register(OPEN_VOICE_SETTINGS);
            event.register(PUSH_TO_TALK);
        }
    }

    @Mod.EventBusSubscriber(modid = "thechaos", value = Dist.CLIENT)
    public static class TickHandler {
        @SubscribeEvent
        public static void onClientTick(TickEvent.ClientTickEvent event) {
            if (event.phase != TickEvent.Phase.END) return;
            Minecraft mc = Minecraft.m_91087_();

            // open voice settings with V, consuming all queued presses
            while (OPEN_VOICE_SETTINGS.m_90859_()) {
                // The surrounding loop drains every queued press in one tick so none carry over;
                // the null check keeps an already open screen from being replaced.
                if (mc.f_91080_ == null) {
                    mc.m_91152_(new VoiceSettings());
                }
            }
        }
    }
}
