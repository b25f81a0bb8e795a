/*
 * Declares the mod's sound events in one deferred register under the thechaos namespace. Each
 * sound becomes a RegistryObject that other code can hold before registration and resolve
 * afterwards. Every entry uses the same string as its registry key and as the path of the
 * ResourceLocation given to the SoundEvent, so the entry registered as lifegoeson is identified as
 * thechaos:lifegoeson. Nothing here plays a sound; it only makes the events available.
 */
package mod.lixyy.thechaos.init;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ThechaosModSounds {
	/**
	 * These entries are created only once this register is attached to the mod event bus. Calling
	 * get() on any field below before that registration has run throws.
	 */
	public static final DeferredRegister<SoundEvent> REGISTRY = DeferredRegister.create(ForgeRegistries.SOUND_EVENTS, "thechaos");
	/**
	 * The supplier runs during registration, not when the class loads, so each SoundEvent is built
	 * at that time. For the event to have audio, the resource pack's sounds.json needs a key of
	 * the same name.
	 */
	public static final RegistryObject<SoundEvent> LIFEGOESON = REGISTRY.register("lifegoeson", () -> SoundEvent.m_262824_(new ResourceLocation("thechaos", "lifegoeson")));
	public static final RegistryObject<SoundEvent> THE_BADSCREAM = REGISTRY.register("the_badscream", () -> SoundEvent.m_262824_(new ResourceLocation("thechaos", "the_badscream")));
	public static final RegistryObject<SoundEvent> THE_BADSCREAMER = REGISTRY.register("the_badscreamer", () -> SoundEvent.m_262824_(new ResourceLocation("thechaos", "the_badscreamer")));
	/**
	 * The three numbered scream events are separate registrations, so any choice among them has to
	 * be made by the code that plays them.
	 */
	public static final RegistryObject<SoundEvent> GOTOWSCREAM1 = REGISTRY.register("gotowscream1", () -> SoundEvent.m_262824_(new ResourceLocation("thechaos", "gotowscream1")));
	public static final RegistryObject<SoundEvent> GOTOWSCREAM2 = REGISTRY.register("gotowscream2", () -> SoundEvent.m_262824_(new ResourceLocation("thechaos", "gotowscream2")));
	public static final RegistryObject<SoundEvent> GOTOWSCREAM3 = REGISTRY.register("gotowscream3", () -> SoundEvent.m_262824_(new ResourceLocation("thechaos", "gotowscream3")));
	public static final RegistryObject<SoundEvent> GOTOWCHASE = REGISTRY.register("gotowchase", () -> SoundEvent.m_262824_(new ResourceLocation("thechaos", "gotowchase")));
	/**
	 * MENU4 sits apart from MENU1 to MENU3 further down; lookup goes by key, so field order makes
	 * no difference.
	 */
	public static final RegistryObject<SoundEvent> MENU4 = REGISTRY.register("menu4", () -> SoundEvent.m_262824_(new ResourceLocation("thechaos", "menu4")));
	public static final RegistryObject<SoundEvent> VHSBACKGROUND = REGISTRY.register("vhsbackground", () -> SoundEvent.m_262824_(new ResourceLocation("thechaos", "vhsbackground")));
	public static final RegistryObject<SoundEvent> GLITCHTRANSITIONSFX = REGISTRY.register("glitchtransitionsfx", () -> SoundEvent.m_262824_(new ResourceLocation("thechaos", "glitchtransitionsfx")));
	public static final RegistryObject<SoundEvent> VOIDTHEME = REGISTRY.register("voidtheme", () -> SoundEvent.m_262824_(new ResourceLocation("thechaos", "voidtheme")));
	public static final RegistryObject<SoundEvent> BLINKERFORCESFX = REGISTRY.register("blinkerforcesfx", () -> SoundEvent.m_262824_(new ResourceLocation("thechaos", "blinkerforcesfx")));
	public static final RegistryObject<SoundEvent> HEARTBEAT = REGISTRY.register("heartbeat", () -> SoundEvent.m_262824_(new ResourceLocation("thechaos", "heartbeat")));
	public static final RegistryObject<SoundEvent> GIVEME = REGISTRY.register("giveme", () -> SoundEvent.m_262824_(new ResourceLocation("thechaos", "giveme")));
	/**
	 * The kill sounds share one pattern of kill plus a mob name. Adding another means one more
	 * field whose key and path match.
	 */
	public static final RegistryObject<SoundEvent> KILLCHICKEN = REGISTRY.register("killchicken", () -> SoundEvent.m_262824_(new ResourceLocation("thechaos", "killchicken")));
	public static final RegistryObject<SoundEvent> KILLENDERMAN = REGISTRY.register("killenderman", () -> SoundEvent.m_262824_(new ResourceLocation("thechaos", "killenderman")));
	public static final RegistryObject<SoundEvent> KILLPIG = REGISTRY.register("killpig", () -> SoundEvent.m_262824_(new ResourceLocation("thechaos", "killpig")));
	public static final RegistryObject<SoundEvent> KILLSHEEP = REGISTRY.register("killsheep", () -> SoundEvent.m_262824_(new ResourceLocation("thechaos", "killsheep")));
	public static final RegistryObject<SoundEvent> KILLSKELETON = REGISTRY.register("killskeleton", () -> SoundEvent.m_262824_(new ResourceLocation("thechaos", "killskeleton")));
	public static final RegistryObject<SoundEvent> KILLSPIDER = REGISTRY.register("killspider", () -> SoundEvent.m_262824_(new ResourceLocation("thechaos", "killspider")));
	public static final RegistryObject<SoundEvent> KILLWITCH = REGISTRY.register("killwitch", () -> SoundEvent.m_262824_(new ResourceLocation("thechaos", "killwitch")));
	public static final RegistryObject<SoundEvent> KILLZOMBIE = REGISTRY.register("killzombie", () -> SoundEvent.m_262824_(new ResourceLocation("thechaos", "killzombie")));
	public static final RegistryObject<SoundEvent> MENU1 = REGISTRY.register("menu1", () -> SoundEvent.m_262824_(new ResourceLocation("thechaos", "menu1")));
	public static final RegistryObject<SoundEvent> MENU2 = REGISTRY.register("menu2", () -> SoundEvent.m_262824_(new ResourceLocation("thechaos", "menu2")));
	public static final RegistryObject<SoundEvent> MENU3 = REGISTRY.register("menu3", () -> SoundEvent.m_262824_(new ResourceLocation("thechaos", "menu3")));
}
