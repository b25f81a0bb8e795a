/*
 * Holds the mod's display, shader, fog and lighting options as public static fields that other
 * classes read directly, for example InGameEffect reads vhsShaderEnabled and fogEnabled and
 * LightSystem reads dynamicLightingEnabled. Fields first take their declared defaults, then the
 * static block calls load once, which overwrites only the keys present in the JSON file. save and
 * execute write all twelve fields back to the same file.
 */
package mod.lixyy.thechaos.procedures;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;

import net.minecraftforge.fml.loading.FMLPaths;

public class MenuEtSettingProcedure {

	// Variables d'état pour le panneau des réglages
	public static boolean guiVhsEnabled = true;
	public static boolean inGameVhsEnabled = true;
	
	// Variables pour le Shader VHS JSON natif (+ Jitter optionnel)
	public static boolean vhsShaderEnabled = true;
	public static boolean vhsShaderJitter = true;
	public static int pixelationLevel = 1;
	
	public static int vhsQuality = 2;
	
	// Effets Pleine Cam
	public static boolean glitchEnabled = true;
	
	// Effets Arrière-plan et Titre
	public static boolean backgroundGlitchEnabled = false;
	public static int backgroundDensityLevel = 1;
	public static boolean backgroundEnhanced = false;

	// Effets de Jeu
	public static boolean fogEnabled = false;
	public static boolean dynamicLightingEnabled = true;

	/**
	 * Built during class loading from the game folder, which both sides have, since the server
	 * reads dynamicLightingEnabled too.
	 */
	private static final File CONFIG_FILE = FMLPaths.GAMEDIR.get().resolve("config/thechaos_menu.json").toFile();
	private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

	static {
		// Runs after every field initializer above it, so CONFIG_FILE and GSON exist and loaded
		// values are not overwritten by the defaults; moving this block higher would break both.
		load();
	}

	public static void execute() {
		save();
	}

	public static void save() {
		try {
			// Creates the config folder on a first run so the writer below can open the file.
			if (!CONFIG_FILE.getParentFile().exists()) {
				CONFIG_FILE.getParentFile().mkdirs();
			}
			JsonObject json = new JsonObject();
			json.addProperty("guiVhsEnabled", guiVhsEnabled);
			json.addProperty("inGameVhsEnabled", inGameVhsEnabled);
			json.addProperty("vhsShaderEnabled", vhsShaderEnabled);
			json.addProperty("vhsShaderJitter", vhsShaderJitter);
			json.addProperty("pixelationLevel", pixelationLevel);
			json.addProperty("vhsQuality", vhsQuality);
			json.addProperty("glitchEnabled", glitchEnabled);
			json.addProperty("backgroundGlitchEnabled", backgroundGlitchEnabled);
			json.addProperty("backgroundDensityLevel", backgroundDensityLevel);
			json.addProperty("backgroundEnhanced", backgroundEnhanced);
			json.addProperty("fogEnabled", fogEnabled);
			json.addProperty("dynamicLightingEnabled", dynamicLightingEnabled);
			// FileWriter truncates the file, so each save rewrites the full object rather than
			// merging with the old contents.
			try (FileWriter writer = new FileWriter(CONFIG_FILE)) {
				GSON.toJson(json, writer);
			}
		} catch (Exception e) {
			// On failure the in-memory values stay as they are; only the file is left unchanged or
			// partly written.
			e.printStackTrace();
		}
	}

	public static void load() {
		try {
			if (CONFIG_FILE.exists()) {
				try (FileReader reader = new FileReader(CONFIG_FILE)) {
					// Gson returns null for an empty file, which is why the result is checked
					// before reading keys.
					JsonObject json = GSON.fromJson(reader, JsonObject.class);
					if (json != null) {
						// A missing key keeps the current value, so a file without newer keys
						// still loads. A value of the wrong type throws, and the catch leaves
						// every later key at its current value.
						if (json.has("guiVhsEnabled")) guiVhsEnabled = json.get("guiVhsEnabled").getAsBoolean();
						if (json.has("inGameVhsEnabled")) inGameVhsEnabled = json.get("inGameVhsEnabled").getAsBoolean();
						if (json.has("vhsShaderEnabled")) vhsShaderEnabled = json.get("vhsShaderEnabled").getAsBoolean();
						if (json.has("vhsShaderJitter")) vhsShaderJitter = json.get("vhsShaderJitter").getAsBoolean();
						if (json.has("pixelationLevel")) pixelationLevel = json.get("pixelationLevel").getAsInt();
						if (json.has("vhsQuality")) vhsQuality = json.get("vhsQuality").getAsInt();
						if (json.has("glitchEnabled")) glitchEnabled = json.get("glitchEnabled").getAsBoolean();
						if (json.has("backgroundGlitchEnabled")) backgroundGlitchEnabled = json.get("backgroundGlitchEnabled").getAsBoolean();
						if (json.has("backgroundDensityLevel")) backgroundDensityLevel = json.get("backgroundDensityLevel").getAsInt();
						if (json.has("backgroundEnhanced")) backgroundEnhanced = json.get("backgroundEnhanced").getAsBoolean();
						if (json.has("fogEnabled")) fogEnabled = json.get("fogEnabled").getAsBoolean();
						if (json.has("dynamicLightingEnabled")) dynamicLightingEnabled = json.get("dynamicLightingEnabled").getAsBoolean();
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
