/*
 * Shows a two-page book screen with five spreads of diary text, chosen by currentSpread, which the
 * next and previous buttons step between 0 and 4. Each drawing pass fills the dates once from a
 * world file's creation time, then lays out each page scaled to 0.85. Spreads 1 to 4 are each tied
 * to an advancement that hasAdvancement finds by reflection. While that advancement is missing,
 * the spread is drawn in blue ink with letters knocked out by a generator seeded from the text, so
 * the damage is the same every frame, and each line gets a faint offset halo.
 * updateButtonVisibility runs after every page change so the buttons match currentSpread.
 */
package mod.lixyy.thechaos.client.gui;

import com.mojang.blaze3d.systems.RenderSystem;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.attribute.BasicFileAttributes;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.Map;
import java.util.Random;

import mod.lixyy.thechaos.init.ThechaosModScreens;
import mod.lixyy.thechaos.world.inventory.BookOfZilurgGUIMenu;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.ImageButton;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.multiplayer.ClientAdvancements;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.LevelResource;

public class BookOfZilurgGUIScreen extends AbstractContainerScreen<BookOfZilurgGUIMenu>
		implements ThechaosModScreens.ScreenAccessor {

	private final Level world;
	private final int x, y, z;
	private final Player entity;
	private boolean menuStateUpdateActive = false;

	private ImageButton nextPageButton;
	private ImageButton previousPageButton;

	// --- ÉTAT DE NAVIGATION ---
	private int currentSpread = 0;
	private final int maxSpreads = 5;

	private static final boolean BYPASS_ACHIEVEMENTS = false;

	/**
	 * These ids are compared as strings against the text form of each advancement key found in
	 * hasAdvancement; ADV_DAY4 gates both spread 3 and spread 4.
	 */
	private static final String ADV_DAY2 = "thechaos:discover_the_bad";
	private static final String ADV_DAY3 = "thechaos:talk_toerr_555";
	private static final String ADV_DAY4 = "thechaos:enconter_the_gotow";

	// Variables de cache persistant
	private String cachedWorldName = "";
	/**
	 * cachedWorldDate is assigned last in setupPersistentDates, so once it is no longer empty it
	 * also serves as the flag that every date field is filled.
	 */
	private String cachedWorldDate = "";
	private String cachedOneDayBeforeDate = "";
	private String cachedTwoDaysBeforeDate = "";
	private String cachedThreeDaysBeforeDate = "";
	private String cachedFourDaysBeforeDate = "";

	/**
	 * BACKGROUND is drawn at the 176x166 screen size; BOOK_IMAGE is a 292x188 texture drawn around
	 * it.
	 */
	private static final ResourceLocation BACKGROUND = new ResourceLocation("thechaos:textures/screens/book_of_zilurg_gui.png");
	private static final ResourceLocation BOOK_IMAGE = new ResourceLocation("thechaos:textures/screens/bookofzilurg.png");

	public BookOfZilurgGUIScreen(BookOfZilurgGUIMenu container, Inventory inventory, Component text) {
		super(container, inventory, text);
		this.world = container.world;
		this.x = container.x;
		this.y = container.y;
		this.z = container.z;
		this.entity = container.entity;
		// m_7286_ reads these two sizes back to draw BACKGROUND, and the button and page offsets
		// are measured from the same f_97735_/f_97736_ origin.
		this.f_97726_ = 176;
		this.f_97727_ = 166;
	}

	@Override
	public void updateMenuState(int elementType, String name, Object elementState) {
		menuStateUpdateActive = true;
		menuStateUpdateActive = false;
	}

	@Override
	public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTicks) {
		// m_280273_ is called before super and m_280072_ after it, so the first draws underneath
		// and the second on top of whatever super draws.
		this.m_280273_(guiGraphics);
		super.m_88315_(guiGraphics, mouseX, mouseY, partialTicks);
		this.m_280072_(guiGraphics, mouseX, mouseY);
	}

	@Override
	protected void m_7286_(GuiGraphics guiGraphics, float partialTicks, int mouseX, int mouseY) {
		// The shader colour is reset to opaque white and blending is turned on so transparent
		// texels of both textures blend. Blending is turned off again afterwards so later draws in
		// the frame are not affected.
		RenderSystem.setShaderColor(1, 1, 1, 1);
		RenderSystem.enableBlend();
		RenderSystem.defaultBlendFunc();

		guiGraphics.m_280163_(BACKGROUND, this.f_97735_, this.f_97736_, 0, 0, this.f_97726_, this.f_97727_, this.f_97726_, this.f_97727_);
		// Offset 58 left and 8 up, the 292-wide image overhangs the 176-wide background by 58 on
		// each side (58 + 176 + 58 = 292) and by 14 below (188 - 8 - 166).
		guiGraphics.m_280163_(BOOK_IMAGE, this.f_97735_ - 58, this.f_97736_ - 8, 0, 0, 292, 188, 292, 188);

		RenderSystem.disableBlend();
	}

	@Override
	public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
		// Key code 256 is handled here by calling m_6915_ on f_91074_. Returning true keeps super
		// from also acting on the key.
		if (keyCode == 256) {
			this.f_96541_.f_91074_.m_6915_();
			return true;
		}
		return super.m_7933_(keyCode, scanCode, modifiers);
	}

	@Override
	protected void m_280003_(GuiGraphics guiGraphics, int mouseX, int mouseY) {
		// --- COULEURS ---
		int textColor = 0x30251C;      // Encre sombre (Texte normal)
		int waterColor = 0x42586B;    // Encre bleue (Texte "plongé")
		int titleColor = 0x5C4A3C;

		// 105 is the page width after scaling; renderPageText divides it by 0.85 to get the wrap
		// width.
		int pageWidth = 105;
		int topMargin = 16;

		String playerName = this.entity.m_7755_().getString();
		// This runs on every pass but returns at once after the first fill, so the world file is
		// read only once per screen instance.
		setupPersistentDates();

		RenderSystem.enableBlend();
		RenderSystem.defaultBlendFunc();

		// Spread 0 passes false and 0 to renderPageText, so it is always readable and needs no
		// advancement.
		if (currentSpread == 0) {
			// --- SPRÉAD 0 : DAY -4 ---
			String p1_title = "§lDay -4 (" + cachedFourDaysBeforeDate + ")";
			String p1_content = "Hi to you " + playerName + ", i am Zilurg, the guy who make all this hell & detroy all minecraft just with a feature. i am sure that it gonna tell you to dont trust me but you need to listen me.";

			renderPageText(guiGraphics, p1_title, -36, topMargin, pageWidth, titleColor, false, 0);
			renderPageText(guiGraphics, p1_content, -36, topMargin + 14, pageWidth, textColor, false, 0);

			// --- DROITE (Day -4) ---
			String p2_content = "Artificiali corrupt the last file of minecraft (this one). i am sure that you gonna receive the version after Artificiali kill me or do anything worse to me. if you receive this version the " + cachedWorldDate + " you gonna be safe because its in 4 day for me and artificiali will lose all of his power for a litle time. so it gonna be much simple to destroy the corruption. see you soon.";
			renderPageText(guiGraphics, p2_content, 106, topMargin, pageWidth, textColor, false, 0);
		}
		else if (currentSpread == 1) {
			// --- SPRÉAD 1 : DAY -3 ---

			// --- GAUCHE (Day -3) ---
			boolean unlocked = hasAdvancement(ADV_DAY2);
				// Texte normal si débloqué, bleu si verrouillé
				int contentColor = unlocked ? textColor : waterColor;

				String p3_title = "§lSecond Day (" + cachedThreeDaysBeforeDate + ")";
				String p3_content = "Hey, i think that i made something that can only be craft by you because i can't kill every corrupt thing that are on this world. Also, i gonna make a great discovery i think because something that i was thinking is maybe false (but i can't tell you right now sorry).";

				// On applique l'effet "isWaterDamaged = true" si verrouillé
				renderPageText(guiGraphics, p3_title, -36, topMargin, pageWidth, unlocked ? titleColor : waterColor, !unlocked, 0.40);
				// The title uses a lower damage chance (0.40) than the body (0.45), so the heading
				// stays a little more legible. Each later spread raises both chances, up to 0.55
				// and 0.60.
				renderPageText(guiGraphics, p3_content, -36, topMargin + 14, pageWidth, contentColor, !unlocked, 0.45);

				// --- DROITE (Day -3) ---
				String p4_content = "also some of the.. entity (i gonna call them like that) are part of a big test that notch organised at mojang building. i dont know why (and how its possible) but Artificiali just trapped them into the game & i dont know how to fix that. i gonna write soon, byebye";
				renderPageText(guiGraphics, p4_content, 106, topMargin, pageWidth, contentColor, !unlocked, 0.45);
		}
		else if (currentSpread == 2) {
			// --- SPRÉAD 2 : DAY -2 ---
			// --- GAUCHE (Day -2) ---
			boolean unlocked = hasAdvancement(ADV_DAY3);
				// The same pattern is repeated with chances of 0.50 for the title and 0.55 for the
				// body.
				int contentColor = unlocked ? textColor : waterColor;

				String p5_title = "§lThird Day (" + cachedTwoDaysBeforeDate + ")";
				String p5_content = "Artificiali became more powerfull right-now. to survive i need to hide in cave but i think that he find me & create some new thing that leave in the cave.. Aslo its really hard to survive to the Trader here, sometime i need to block him with some block.";

				// On applique l'effet "isWaterDamaged = true" si verrouillé
				renderPageText(guiGraphics, p5_title, -36, topMargin, pageWidth, unlocked ? titleColor : waterColor, !unlocked, 0.50);
				renderPageText(guiGraphics, p5_content, -36, topMargin + 14, pageWidth, contentColor, !unlocked, 0.55);

				// --- DROITE (Day -2) ---
				String p6_content = "Ohh & i saw a thing that Artificialy just copy from me, a sort of dark goat that is affraid of the Light. Sometime i wonder why i create this hell. i just wanted to add him to a world where he can leave free.";
				renderPageText(guiGraphics, p6_content, 106, topMargin, pageWidth, contentColor, !unlocked, 0.55);
		}
		else if (currentSpread == 3) {
			// --- SPRÉAD 3 : DAY -1 ---
			// --- GAUCHE (Day -1) ---
			boolean unlocked = hasAdvancement(ADV_DAY4);
				int contentColor = unlocked ? textColor : waterColor;

				String p7_title = "§lFourth Day (" + cachedOneDayBeforeDate + ")";
				String p7_content = "So, today i just setup everything you gonna need to beat Artificiali. you need to craft the totem of cha0s with the recipe that i draw at the end of the book. Artificiali found me & trap me into.. i dont know where i am, maybe the totem ?.. oh i my discovery are horrible.";

				renderPageText(guiGraphics, p7_title, -36, topMargin, pageWidth, unlocked ? titleColor : waterColor, !unlocked, 0.55);
				renderPageText(guiGraphics, p7_content, -36, topMargin + 14, pageWidth, contentColor, !unlocked, 0.60);

				// --- DROITE (Day -1) ---

				String p8_content = "when i add Artificiali someone or something took the opportunity to inject a virus using my account, and that’s what destroyed Minecraft. Does this mean there’s something bigger in the game that could be controlling Artificiali? I have no idea who it is, but none of this is actually my fault. The name of the added file is strange—it looks like a code named \"cos.jar\"—but I can't even decipher the name itself. Goodbye, " + playerName + "; my time has come.";
				// The seed is the hash of the final string, and playerName is inside it, so a
				// locked page is damaged differently for each player name.
				renderPageText(guiGraphics, p8_content, 106, topMargin, pageWidth, contentColor, !unlocked, 0.60);
		}



		else if (currentSpread == 4) {
			// --- SPRÉAD 4 : THE TOTEM (Fin de l'histoire) ---
			boolean unlocked = hasAdvancement(ADV_DAY4);
			// This checks the same advancement as spread 3, so both spreads unlock at the same
			// moment.
			int contentColor = unlocked ? textColor : waterColor;

			// --- GAUCHE (Fin du Jour -1) ---
			String p9_title = "§lFourth Day (Cont.)";
			String p9_content = "I have no idea who it is, but none of this is actually my fault. The name of the added file is strange—it looks like a code named \"cos.jar\"—but I can't even decipher the name itself. Goodbye, " + playerName + "; my time has come.";

			renderPageText(guiGraphics, p9_title, -36, topMargin, pageWidth, unlocked ? titleColor : waterColor, !unlocked, 0.55);
			renderPageText(guiGraphics, p9_content, -36, topMargin + 14, pageWidth, contentColor, !unlocked, 0.60);

			// --- DROITE (La Recette du Totem du Cha0s) ---
			String p10_title = "§lThe Recipe of Cha0s";
			String p10_content = "To construct the Totem of Cha0s, combine 1 Diamond Block surrounded by 4 Totem Cores at your crafting bench. Place the items carefully to capture the volatile energy. Let the light pierce through him once again.";

			renderPageText(guiGraphics, p10_title, 106, topMargin, pageWidth, unlocked ? titleColor : waterColor, !unlocked, 0.55);
			renderPageText(guiGraphics, p10_content, 106, topMargin + 14, pageWidth, contentColor, !unlocked, 0.60);
		}

		RenderSystem.disableBlend();
	}

	// --- MÉTHODE RENDRE LE TEXTE (POUR GÉRER LE FLOU) ---
	private void renderPageText(GuiGraphics guiGraphics, String text, int x, int y, int width, int color, boolean isWaterDamaged, double damageChance) {
		// Damage is applied before the text is wrapped, so a letter that becomes a space can move
		// a line break.
		if (isWaterDamaged) {
			text = applyWaterDamage(text, damageChance);
		}

		float scale = 0.85f;
		// With width 105, (int)(105 / 0.85) = (int)123.5 = 123. After the 0.85 scale, a wrapped
		// line of 123 takes about 104.6 on screen, which stays within the page.
		int scaledWidth = (int)(width / scale);

		List<FormattedCharSequence> lines = this.f_96547_.m_92923_(Component.m_237113_(text), scaledWidth);

		// The pose is pushed, moved to (x, y) and scaled, so lines are drawn from a local origin
		// of 0,0. The pop at the end keeps the scale from reaching later draws.
		guiGraphics.m_280168_().m_85836_();
		guiGraphics.m_280168_().m_252880_(x, y, 0);
		guiGraphics.m_280168_().m_85841_(scale, scale, 1.0f);

		int currentY = 0;
		for (FormattedCharSequence line : lines) {
			if (isWaterDamaged) {
				renderBlurredPageText(guiGraphics, line, currentY, color);
			} else {
				guiGraphics.m_280649_(this.f_96547_, line, 0, currentY, color, false);
			}
			// Each line advances by f_92714_ plus one pixel of spacing, in scaled units.
			currentY += this.f_96547_.f_92714_ + 1;
		}

		guiGraphics.m_280168_().m_85849_();
	}

	// --- TEXTE FLOU : HALO TRANSPARENT AUTOUR D'UN CŒUR PLUS OPAQUE ---
	private void renderBlurredPageText(GuiGraphics guiGraphics, FormattedCharSequence line, int currentY, int color) {
		// Extraction RGB
		int r = (color >> 16) & 0xFF;
		int g = (color >> 8) & 0xFF;
		int b = color & 0xFF;

		// Halo à faible alpha, cœur un peu plus opaque
		int blurColorOuter = (0x1C << 24) | (r << 16) | (g << 8) | b;
		// For waterColor 0x42586B, the halo becomes 0x1C42586B (alpha 28) and the core 0x4A42586B
		// (alpha 74). These alphas only show because blending is on during m_280003_.
		int blurColorInner = (0x4A << 24) | (r << 16) | (g << 8) | b;

		// Halo (1px autour pour l'effet d'étirement)
		guiGraphics.m_280649_(this.f_96547_, line, -1, currentY, blurColorOuter, false);
		// Four copies shifted by one unit left, right, up and down form the halo; the core copy is
		// drawn last so it sits on top.
		guiGraphics.m_280649_(this.f_96547_, line, 1, currentY, blurColorOuter, false);
		guiGraphics.m_280649_(this.f_96547_, line, 0, currentY - 1, blurColorOuter, false);
		guiGraphics.m_280649_(this.f_96547_, line, 0, currentY + 1, blurColorOuter, false);

		// Cœur
		guiGraphics.m_280649_(this.f_96547_, line, 0, currentY, blurColorInner, false);
	}

	// Dégradation textuelle modérée pour laisser des TROUS (et non des taches)
	private String applyWaterDamage(String text, double chance) {
		char[] chars = text.toCharArray();
		// Seeding with text.hashCode() makes the same text produce the same damage on every frame,
		// so locked pages do not flicker.
		Random rand = new Random(text.hashCode());

		for (int i = 0; i < chars.length; i++) {
			char c = chars[i];
			// Ne jamais toucher aux espaces et ponctuations
			if (c == ' ' || c == '.' || c == ',' || c == '(' || c == ')' || c == '-' || c == '+') continue;

			// With chance 0.45, each eligible character is hit 45% of the time. That gives 0.45 ×
			// 0.40 = 18% blanked, about 15.75% turned into '~' or '.', and about 11.25% replaced
			// by a random letter. The skip list above does not include '§', so the bold code in
			// titles can be hit too.
			if (rand.nextDouble() < chance) {
				double action = rand.nextDouble();
				// 40% de disparition totale -> Vrais trous
				if (action < 0.40) {
					chars[i] = ' ';
					// 35% de devenir des tildes ou gros points -> Goutte de pluie tombé
				} else if (action < 0.75) {
					chars[i] = rand.nextBoolean() ? '~' : '.';
					// 25% de corruption (encre coulée)
				} else {
					// 97 + nextInt(26) gives a lowercase letter from 'a' to 'z'.
					chars[i] = (char)(97 + rand.nextInt(26));
				}
			}
		}
		return new String(chars);
	}

	// --- MÉTHODE D'ACCÈS AUX SUCCÈS VIA RÉFLEXION ---
	private boolean hasAdvancement(String advancementId) {
		try {
			// A missing client, player, connection or advancements object yields false rather than
			// an exception.
			if (f_96541_ == null || f_96541_.f_91074_ == null) return false;

			ClientPacketListener connection = f_96541_.f_91074_.f_108617_;
			if (connection == null || connection.m_105145_() == null) return false;

			ClientAdvancements advancements = connection.m_105145_();

			// Every Map-typed field declared on ClientAdvancements is scanned. The first entry
			// whose key id text equals advancementId decides the result.
			for (Field field : ClientAdvancements.class.getDeclaredFields()) {
				if (Map.class.isAssignableFrom(field.getType())) {
					field.setAccessible(true);
					Map<?, ?> map = (Map<?, ?>) field.get(advancements);

					if (map != null) {
						for (Map.Entry<?, ?> entry : map.entrySet()) {
							Object key = entry.getKey();
							Object value = entry.getValue();

							if (key != null && value != null) {
								// A key's id is found in up to three steps: an id() method, then
								// getId(), then the first non-null ResourceLocation field on the
								// key.
								String keyId = "";

								try {
									Method idMethod = key.getClass().getMethod("id");
									Object resLoc = idMethod.invoke(key);
									if (resLoc != null) keyId = resLoc.toString();
								} catch (Exception e1) {
									try {
										Method getIdMethod = key.getClass().getMethod("getId");
										Object resLoc = getIdMethod.invoke(key);
										if (resLoc != null) keyId = resLoc.toString();
									} catch (Exception e2) {
										for (Field f : key.getClass().getDeclaredFields()) {
											if (f.getType() == ResourceLocation.class) {
												f.setAccessible(true);
												Object resLoc = f.get(key);
												if (resLoc != null) {
													keyId = resLoc.toString();
													break;
												}
											}
										}
									}
								}

								// Only the first matching entry is checked; the scan does not go
								// on to later maps after a match.
								if (keyId.equals(advancementId)) {
									// The value must expose m_8193_() (isDone) returning a Boolean. Any
									// other shape throws and falls through to false.
									Method isDoneMethod = value.getClass().getMethod("m_8193_");
									// An exception here reaches the outer catch, which ends the
									// whole scan with false instead of trying other maps.
									return (Boolean) isDoneMethod.invoke(value);
								}
							}
						}
					}
				}
			}
		} catch (Exception e) {
			return false;
		}
		return false;
	}

	private void setupPersistentDates() {
		// The cache lives on this screen instance, so reopening the screen computes the dates
		// again.
		if (!cachedWorldDate.isEmpty()) return;

		// "ServerOrUnknown" is kept when m_91092_ is null or reading the folder name throws.
		String currentWorldFolder = "ServerOrUnknown";
		try {
			if (this.f_96541_ != null && this.f_96541_.m_91092_() != null) {
				currentWorldFolder = this.f_96541_.m_91092_().m_129910_().m_5462_();
			}
		} catch (Exception ignored) {}

		this.cachedWorldName = currentWorldFolder;

		// The current time is used as a fallback if there is no m_91092_, the file is missing, or
		// reading its attributes fails.
		LocalDateTime creationDateTime = LocalDateTime.now();
		try {
			if (this.f_96541_ != null && this.f_96541_.m_91092_() != null) {
				Path levelDatPath = this.f_96541_.m_91092_().m_129843_(LevelResource.f_78178_);
				if (Files.exists(levelDatPath)) {
					BasicFileAttributes attr = Files.readAttributes(levelDatPath, BasicFileAttributes.class);
					// All five dates derive from this one value: a creation day D shows as D on
					// the right page of spread 0, with Day -4 to Day -1 as D minus 4 down to D
					// minus 1. minusDays handles crossing month and year boundaries.
					creationDateTime = LocalDateTime.ofInstant(attr.creationTime().toInstant(), ZoneId.systemDefault());
				}
			}
		} catch (Exception ignored) {}


		// J-1
		this.cachedOneDayBeforeDate = creationDateTime.minusDays(1).format(DateTimeFormatter.ofPattern("dd/MM/yyyy"));
		// J-2
		this.cachedTwoDaysBeforeDate = creationDateTime.minusDays(2).format(DateTimeFormatter.ofPattern("dd/MM/yyyy"));
		// J-3
		this.cachedThreeDaysBeforeDate = creationDateTime.minusDays(3).format(DateTimeFormatter.ofPattern("dd/MM/yyyy"));
		// J-4
		this.cachedFourDaysBeforeDate = creationDateTime.minusDays(4).format(DateTimeFormatter.ofPattern("dd/MM/yyyy"));
		// Jour de création
		this.cachedWorldDate = creationDateTime.format(DateTimeFormatter.ofPattern("dd/MM/yyyy"));
	}

	@Override
	public void m_7856_() {
		super.m_7856_();

		// The 18x10 button takes its texture from an 18x20 sheet. The vertical offset of 10
		// selects the lower half for the button's second state.
		this.nextPageButton = new ImageButton(this.f_97735_ + 242, this.f_97736_ + 85, 18, 10, 0, 0, 10, new ResourceLocation("thechaos:textures/screens/atlas/imagebutton_button1normal.png"), 18, 20, e -> {
			// The guard keeps currentSpread at 4 or below even if a click arrives while the button
			// is hidden.
			if (this.currentSpread < 4) {
				this.currentSpread++;
				updateButtonVisibility();
			}
		});
		this.m_142416_(this.nextPageButton);

		// The previous button sits 88 left of the origin, on the left edge of the book image,
		// mirroring the next button on the right.
		this.previousPageButton = new ImageButton(this.f_97735_ - 88, this.f_97736_ + 84, 18, 10, 0, 0, 10, new ResourceLocation("thechaos:textures/screens/atlas/imagebutton_button2normal.png"), 18, 20, e -> {
			if (this.currentSpread > 0) {
				this.currentSpread--;
				updateButtonVisibility();
			}
		});
		this.m_142416_(this.previousPageButton);

		// Called after both buttons exist, so on first open the previous button is hidden at
		// spread 0.
		updateButtonVisibility();
	}

	private void updateButtonVisibility() {
		// The null checks let this run safely before m_7856_ has created the buttons. At spread 0
		// only next is visible, at spread 4 only previous, and in between both are.
		if (this.nextPageButton != null) {
			this.nextPageButton.f_93624_ = (this.currentSpread < 4);
		}
		if (this.previousPageButton != null) {
			this.previousPageButton.f_93624_ = (this.currentSpread > 0);
		}
	}
}
