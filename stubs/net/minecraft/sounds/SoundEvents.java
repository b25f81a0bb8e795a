// Stand-in of the host's SoundEvents (Minecraft/Forge are not available here): written from the mod's calls only.
package net.minecraft.sounds;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

/** The vanilla sounds the mod names, registered as the class loads; each id is the host's sound that the SRG field name stands for. */
public class SoundEvents {
    public static final Holder.Reference<SoundEvent> f_11689_ = new Holder.Reference<>(of("ambient.cave"));
    public static final SoundEvent f_11850_ = of("entity.enderman.scream");
    public static final SoundEvent f_11852_ = of("entity.enderman.teleport");
    public static final SoundEvent f_11871_ = of("entity.experience_orb.pickup");
    public static final SoundEvent f_11983_ = of("block.glass.break");
    public static final SoundEvent f_11992_ = of("block.grass.step");
    public static final SoundEvent f_12090_ = of("entity.lightning_bolt.thunder");
    public static final SoundEvent f_12320_ = of("block.stone.step");
    public static final SoundEvent f_12554_ = of("entity.wither.ambient");
    public static final SoundEvent f_12556_ = of("entity.wither.death");
    public static final SoundEvent f_12557_ = of("entity.wither.hurt");
    public static final SoundEvent f_12558_ = of("entity.wither.shoot");
    public static final SoundEvent f_12614_ = of("entity.wolf.growl");
    public static final SoundEvent f_12626_ = of("block.wooden_door.close");
    public static final SoundEvent f_12627_ = of("block.wooden_door.open");
    public static final SoundEvent f_215769_ = of("entity.warden.roar");

    static {
        // named by the mod only by its id, through ForgeRegistries.SOUND_EVENTS
        of("entity.wither.spawn");
        of("block.bell.use");
    }

    private SoundEvents() {
    }

    private static SoundEvent of(String id) {
        SoundEvent sound = SoundEvent.m_262824_(new ResourceLocation(id));
        BuiltInRegistries.f_256894_.register(sound.m_11660_(), sound);
        return sound;
    }
}
