package mod.lixyy.thechaos.procedures;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.Random;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.events.ContainerEventHandler;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.screens.SoundOptionsScreen;
import net.minecraft.client.gui.screens.TitleScreen;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.client.event.sound.PlaySoundEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Système de musique du mod :
 *
 * 1. Dans le menu principal → une piste aléatoire (menu1..menu4), relancée dès que la précédente se termine.
 *
 * 2. Dans le jeu (hors dimension Void Err) → une piste aléatoire après un délai
 *    qui dépend de musicDelayInterval.
 *
 * 3. Dimension Void Err → la musique "voidtheme" est relancée en continu.
 *
 * La musique vanilla (SoundSource.MUSIC) est bloquée ou laissée passer selon les réglages.
 */
@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public class MusicReplacerProcedure {

	// --- Variables de configuration
	public static boolean disableAllMusic = false;
	/**
	 * Only 1 is tested here. In onSoundPlay the screens without a world block vanilla music only
	 * for 0, so any other value lets it play there alongside custom tracks.
	 */
	public static int musicType = 0; // 1 = musiques custom coupées, musique vanilla autorisée
	/**
	 * Any value other than 1 or 2 behaves like 0.
	 */
	public static int musicDelayInterval = 0; // 0 = Classique (Defaut), 1 = Régulier, 2 = Fréquent

	// Liste de nos 4 musiques empaquetées.
	private static final String[] MES_MUSIQUES = {
		"menu1",
		"menu2",
		"menu3",
		"menu4"
	};

	// Générateur de nombre aléatoire
	private static final Random RANDOM = new Random();

	// On suit l'instance en direct.
	private static SoundInstance currentMenuMusic = null;
	/**
	 * Holds either a normal track or the void theme. isVoidThemePlaying tells them apart by sound
	 * location.
	 */
	private static SoundInstance currentInGameMusic = null;

	/**
	 * Délai (en ticks) avant la prochaine piste en jeu.
	 * On initialise à 100 pour éviter qu'une musique démarre INSTANTANÉMENT au chargement du monde.
	 */
	private static int ticksUntilNextSong = 100;

	// Variables pour sauvegarder
	private static final File SOUND_CONFIG_FILE = new File(Minecraft.m_91087_().f_91069_, "config/thechaos_sound.json");
	private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

	static {
		loadSoundConfig();
	}

	/**
	 * Sauvegarde les paramètres sonores (couper musiques, type, délai) dans un fichier JSON
	 */
	public static void saveSoundConfig() {
		try {
			if (!SOUND_CONFIG_FILE.getParentFile().exists()) {
				SOUND_CONFIG_FILE.getParentFile().mkdirs();
			}
			JsonObject json = new JsonObject();
			json.addProperty("disableAllMusic", disableAllMusic);
			json.addProperty("musicType", musicType);
			json.addProperty("musicDelayInterval", musicDelayInterval);
			try (FileWriter writer = new FileWriter(SOUND_CONFIG_FILE)) {
				GSON.toJson(json, writer);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Charge les paramètres sonores (couper musiques, type, délai) à partir d'un fichier JSON
	 */
	public static void loadSoundConfig() {
		try {
			if (SOUND_CONFIG_FILE.exists()) {
				try (FileReader reader = new FileReader(SOUND_CONFIG_FILE)) {
					JsonObject json = GSON.fromJson(reader, JsonObject.class);
					if (json != null) {
						if (json.has("disableAllMusic")) disableAllMusic = json.get("disableAllMusic").getAsBoolean();
						if (json.has("musicType")) musicType = json.get("musicType").getAsInt();
						if (json.has("musicDelayInterval")) musicDelayInterval = json.get("musicDelayInterval").getAsInt();
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// -------------------------------------------------------
	// Boucle principale (appelée à la fin de chaque tick client)
	// -------------------------------------------------------
	@SubscribeEvent
	public static void onClientTick(TickEvent.ClientTickEvent event) {
		if (event.phase != TickEvent.Phase.END) return;
		Minecraft mc = Minecraft.m_91087_();

		// 1. GESTION DE L'INTERRUPTEUR "MUSIC OFF"
		if (disableAllMusic) {
			// Si l'option est cochée, on coupe de force nos musiques si elles tournent
			if (currentMenuMusic != null && mc.m_91106_().m_120403_(currentMenuMusic)) {
				// Only a sound still reported as active is stopped and forgotten. A finished one
				// keeps its reference until it is replaced.
				mc.m_91106_().m_120399_(currentMenuMusic);
				currentMenuMusic = null;
			}
			if (currentInGameMusic != null && mc.m_91106_().m_120403_(currentInGameMusic)) {
				mc.m_91106_().m_120399_(currentInGameMusic);
				currentInGameMusic = null;
			}
			// On purge aussi la musique native de Minecraft
			mc.m_91397_().m_120186_();
			// Returning here also freezes ticksUntilNextSong while music is disabled.
			return; // On ignore tout le reste, on ne lancera rien d'autre !
		}

		// === DANS LE MENU PRINCIPAL ===
		if (mc.f_91073_ == null && mc.f_91080_ instanceof TitleScreen) {

			// Si on était déjà dans le jeu, on coupe la musique jeu
			if (currentInGameMusic != null) {
				// With no world on the title screen, the in-game track is stopped whether or not
				// it is still playing.
				mc.m_91106_().m_120399_(currentInGameMusic);
				currentInGameMusic = null;
			}

			// 2. GESTION DU TYPE DE MUSIQUE
			// Avec musicType == 1, on coupe nos pistes custom si elles étaient en cours.
			if (musicType == 1) {
				if (currentMenuMusic != null) {
					mc.m_91106_().m_120399_(currentMenuMusic);
					currentMenuMusic = null;
				}
				// Returns before any custom track starts, so vanilla music, filtered in
				// onSoundPlay, is all that plays.
				return;
			}

			// On lance une nouvelle piste si aucune des nôtres n'est active.
			if (currentMenuMusic == null || !mc.m_91106_().m_120403_(currentMenuMusic)) {
				// Each pick is independent, so the same track can play twice in a row.
				String musiqueChoisie = MES_MUSIQUES[RANDOM.nextInt(MES_MUSIQUES.length)];
				// Tracks play on MASTER rather than MUSIC, so onSoundPlay never blocks them and
				// they follow the master volume.
				ResourceLocation customSoundLocation = new ResourceLocation("thechaos", musiqueChoisie);

				// Son non spatialisé, relatif à l'auditeur
				currentMenuMusic = new SimpleSoundInstance(customSoundLocation, SoundSource.MASTER, 1.0F, 1.0F, RandomSource.m_216327_(), false, 0, SoundInstance.Attenuation.NONE, 0.0D, 0.0D, 0.0D, true);

				// Lecture via le SoundManager de Minecraft
				mc.m_91106_().m_120367_(currentMenuMusic);
			}
		}

		// === DANS LE JEU CLASSIQUE ===
		else {
			// On coupe immédiatement notre musique de menu à l'entrée du jeu.
			if (mc.f_91073_ != null && currentMenuMusic != null && mc.m_91106_().m_120403_(currentMenuMusic)) {
				// This branch also covers screens without a world other than the title screen.
				// There the menu track plays on, and nothing starts because the world checks
				// fail.
				mc.m_91106_().m_120399_(currentMenuMusic);
				currentMenuMusic = null;
			}

			if (mc.f_91073_ != null) {
				ResourceLocation voidDimension = new ResourceLocation("thechaos", "void_err_dim");
				// Compared by dimension id. Every other dimension follows the normal countdown
				// path.
				boolean isInVoidDimension = mc.f_91073_.m_46472_().m_135782_().equals(voidDimension);

				// Si on est dans la dimension Void Err, on lance sa musique spécifique en boucle.
				if (isInVoidDimension) {
					// Si une autre musique que le thème du Vide tourne, on l'arrête.
					if (currentInGameMusic != null && !isVoidThemePlaying()) {
						// A normal track is stopped on entering the void, so the theme takes over
						// at once.
						mc.m_91106_().m_120399_(currentInGameMusic);
						currentInGameMusic = null;
					}
					
					// The theme restarts whenever it stops, with none of the delay used elsewhere.
					if (currentInGameMusic == null || !mc.m_91106_().m_120403_(currentInGameMusic)) {
						ResourceLocation voidSoundLocation = new ResourceLocation("thechaos", "voidtheme");
						currentInGameMusic = new SimpleSoundInstance(voidSoundLocation, SoundSource.MASTER, 1.0F, 1.0F, RandomSource.m_216327_(), false, 0, SoundInstance.Attenuation.NONE, 0.0D, 0.0D, 0.0D, true);
						mc.m_91106_().m_120367_(currentInGameMusic);
					}
					// Returning here skips the countdown, so ticksUntilNextSong stays frozen while
					// in the void.
					return;
				} else {
					// On a quitté la dimension du vide, on coupe sa musique.
					if (currentInGameMusic != null && isVoidThemePlaying()) {
						// After leaving the void, the next normal track waits out whatever was
						// left of the countdown.
						mc.m_91106_().m_120399_(currentInGameMusic);
						currentInGameMusic = null;
					}
				}

				// Avec musicType == 1 dans une dimension normale, on coupe nos pistes custom.
				if (musicType == 1) {
					if (currentInGameMusic != null) {
						mc.m_91106_().m_120399_(currentInGameMusic);
						currentInGameMusic = null;
					}
					return;
				}

				// S'il y a une musique en cours, on ne déclenche rien.
				if (currentInGameMusic != null && mc.m_91106_().m_120403_(currentInGameMusic)) {
					// The countdown only advances while no track is playing, so the delay is
					// silence after a track ends.
					return;
				}

				// Musique terminée : une fois le délai écoulé, on tire une piste aléatoire
				if (ticksUntilNextSong > 0) {
					// One decrement per client tick, 20 per second.
					ticksUntilNextSong--;
				} else {
					String musiqueChoisie = MES_MUSIQUES[RANDOM.nextInt(MES_MUSIQUES.length)];
					ResourceLocation customSoundLocation = new ResourceLocation("thechaos", musiqueChoisie);

					currentInGameMusic = new SimpleSoundInstance(customSoundLocation, SoundSource.MASTER, 1.0F, 1.0F, RandomSource.m_216327_(), false, 0, SoundInstance.Attenuation.NONE, 0.0D, 0.0D, 0.0D, true);
					mc.m_91106_().m_120367_(currentInGameMusic);
					
					// On fixe le délai avant la piste suivante dès que la musique se déclenche
					if (musicDelayInterval == 2) { // Fréquent (Toutes les 1 seconde)
						// 20 ticks is 1 second of silence after the track ends.
						ticksUntilNextSong = 20;
					} else if (musicDelayInterval == 1) { // Régulier (Toutes les 2-5 min)
						// nextInt(3600) gives 0 to 3599, so the delay is 2400 to 5999 ticks: 2
						// minutes to just under 5.
						ticksUntilNextSong = RANDOM.nextInt(3600) + 2400;
					} else { // Classique (10-20 min)
						// The delay is 12000 to 23999 ticks: 10 minutes to just under 20.
						ticksUntilNextSong = RANDOM.nextInt(12000) + 12000;
					}
				}
			}
		}
	}

	// -------------------------------------------------------
	// Interception du système de musique.
	// La musique native (SoundSource.MUSIC) est bloquée selon les réglages !
	// -------------------------------------------------------
	private static boolean isVoidThemePlaying() {
		// False when nothing is tracked. Otherwise compares the sound's location with the void
		// theme's.
		return currentInGameMusic != null && currentInGameMusic.m_7904_().equals(new ResourceLocation("thechaos", "voidtheme"));
	}

	@SubscribeEvent
	public static void onSoundPlay(PlaySoundEvent event) {
		SoundInstance sound = event.getSound();
		// Only the MUSIC category is filtered. The mod's own tracks use MASTER and always pass.
		if (sound != null && sound.m_8070_() == SoundSource.MUSIC) {
			// Dans la dimension du Vide, on bloque TOUTES les musiques natives.
			// Ailleurs, la musique native n'est autorisée qu'avec musicType == 1.
			Minecraft mc = Minecraft.m_91087_();
			if (disableAllMusic) {
				// Toute musique native est annulée
				event.setSound(null);
				return;
			}

			// Only musicType 0 blocks vanilla music on the title screen and the other screens
			// without a world.
			if (mc.f_91073_ == null) {
				if (musicType == 0) {
					event.setSound(null); // Neutralise la musique à la source
				}
			} else if (mc.f_91073_ != null) {
				ResourceLocation voidDim = new ResourceLocation("thechaos", "void_err_dim");
				// In the void dimension all vanilla music is blocked, whatever musicType is.
				if (mc.f_91073_.m_46472_().m_135782_().equals(voidDim)) {
					event.setSound(null);
				} else if (musicType == 1) {
					// On n'annule pas (setSound(null)) ! 
					// On laisse la musique native se jouer.
				} else {
					event.setSound(null);
				}
			}
		}
	}

	// -------------------------------------------------------
	// Grise automatiquement les curseurs RÉGLAGES » MUSIC jeu
	// -------------------------------------------------------
	@SubscribeEvent
	public static void onScreenInit(ScreenEvent.Init.Post event) {
		// On ne verrouille que les réglages du jeu (SoundOptionsScreen).
		if (event.getScreen() instanceof SoundOptionsScreen) {
			// Runs after the screen has built its widgets, so the slider already exists when it is
			// locked.
			bloquerSliderMusique(event.getScreen());
		}
	}

	/**
	 * Recurses into nested containers so widgets inside lists are reached. Matching uses the
	 * lower-cased visible label, such as "music: 100%" or "musique : 100 %".
	 */
	private static void bloquerSliderMusique(ContainerEventHandler container) {
		for (GuiEventListener listener : container.m_6702_()) {
			if (listener instanceof AbstractWidget widget) {
				String texteBouton = widget.m_6035_().getString().toLowerCase();
				// On verrouille formellement le curseur "MUSIQUE" dans les réglages du jeu.
				if (texteBouton.contains("music") || texteBouton.contains("musique")) {
					widget.f_93623_ = false;
				}
			}
			if (listener instanceof ContainerEventHandler sousContainer) {
				bloquerSliderMusique(sousContainer);
			}
		}
	}

	public static void execute() {
	}
}
