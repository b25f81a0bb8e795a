// The stand-in game's loading steps after registration: attributes, client registrations, creative tabs.
package standin;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.RegisterDimensionSpecialEffectsEvent;
import net.minecraftforge.client.event.RegisterGuiOverlaysEvent;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.eventbus.api.IEventBus;

public final class Setup {
    /** Every creative tab's entries once loading is done: its own items, then what the event added. */
    public static final Map<ResourceKey<CreativeModeTab>, List<ItemStack>> TAB_CONTENTS = new LinkedHashMap<>();

    private Setup() {
    }

    /** The host's own tabs, one per key in CreativeModeTabs, before the mod's registration. */
    static void vanillaTabs() throws IllegalAccessException {
        for (Field field : CreativeModeTabs.class.getFields()) {
            if (Modifier.isStatic(field.getModifiers()) && field.get(null) instanceof ResourceKey<?> key) {
                // Each tab gets only a title built from its key's path, with no icon and no items,
                // unlike the game's own tabs, which carry icons and, most of them, their items.
                BuiltInRegistries.f_279662_.register(key.m_135782_(), CreativeModeTab.builder()
                        .m_257941_(Component.m_237115_("itemGroup." + key.m_135782_().m_135815_())).m_257652_());
            }
        }
    }

    static void attributes(IEventBus modBus) {
        Map<EntityType<? extends LivingEntity>, AttributeSupplier> map = new LinkedHashMap<>();
        modBus.post(new net.minecraftforge.event.entity.EntityAttributeCreationEvent(map));
        map.forEach(DefaultAttributes::put);
    }

    static void client(IEventBus modBus, String modid) {
        modBus.post(new EntityRenderersEvent.RegisterLayerDefinitions());
        modBus.post(new EntityRenderersEvent.RegisterRenderers());
        modBus.post(new RegisterKeyMappingsEvent());
        modBus.post(new RegisterGuiOverlaysEvent(modid));
        modBus.post(new RegisterDimensionSpecialEffectsEvent());
        Minecraft.m_91087_().m_91290_().buildRenderers();
    }

    static void creativeTabs(IEventBus modBus) {
        CreativeModeTab.ItemDisplayParameters parameters = new CreativeModeTab.ItemDisplayParameters(false);
        for (CreativeModeTab tab : BuiltInRegistries.f_279662_.getValues()) {
            ResourceKey<CreativeModeTab> key = ResourceKey.m_135785_(Registries.f_279569_, BuiltInRegistries.f_279662_.m_7981_(tab));
            tab.m_269498_(parameters);
            BuildCreativeModeTabContentsEvent event = new BuildCreativeModeTabContentsEvent(key);
            modBus.post(event);
            List<ItemStack> entries = new ArrayList<>(tab.m_260957_());
            // Added entries always go after the tab's own items, where Forge also lets a mod put
            // an entry before or after a given stack.
            entries.addAll(event.getEntries());
            TAB_CONTENTS.put(key, entries);
        }
    }
}
