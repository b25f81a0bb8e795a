/*
 * Draws a full-screen fake chat-app desktop over a container menu and sends left clicks and key
 * 256 to three hot zones: a close dot, an error popup with an OK button, and a link. m_7856_
 * stretches the container area over f_96543_ by f_96544_, then computeLayout caches the rectangles
 * that both m_7286_ and m_6375_ read, so drawing and hit tests stay aligned only while they share
 * those fields. The close dot or key 256 raises the popup, which takes every left click until OK
 * is hit. The link sends a RequestFallPacket to the server and then calls m_7379_.
 */
package mod.lixyy.thechaos.client.gui;

import mod.lixyy.thechaos.init.ThechaosModScreens;
import mod.lixyy.thechaos.network.NetworkHandler;
import mod.lixyy.thechaos.network.RequestFallPacket;
import mod.lixyy.thechaos.world.inventory.ComputerGUIMenu;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class ComputerGUIScreen extends AbstractContainerScreen<ComputerGUIMenu> implements ThechaosModScreens.ScreenAccessor {
	private final Level world;
	private final int x, y, z;
	private final Player entity;
	private boolean menuStateUpdateActive = false;

	private static final ResourceLocation BACKGROUND =
		new ResourceLocation("thechaos:textures/screens/computer_gui.png");

	/**
	 * While true, m_88315_ draws the popup over everything and m_6375_ consumes every left click,
	 * so the close dot and link can't be hit until OK or key 256 clears it.
	 */
	private boolean showErrorPopup = false;

	// geometry cache (computed in init)
	private int winX, winY, winW, winH;
	private int titleBarH;
	private int railX, railW, channelX, channelW, chatX, chatW;
	/**
	 * Centre and radius of the close dot; its hit box in m_6375_ pads this circle by 3 pixels on
	 * each side.
	 */
	private int closeDotX, closeDotY, closeDotR;
	private int linkX, linkY, linkW, linkH;
	private int errorBoxX, errorBoxY, errorBoxW, errorBoxH;
	private int errorOkX, errorOkY, errorOkW, errorOkH;

	/**
	 * The §n prefix added when drawing only underlines and adds no width, so linkW measured from
	 * this bare text also fits the drawn link.
	 */
	private static final String LINK_TEXT = "minecraft-1.20.1-zilurg-build.zip";

	public ComputerGUIScreen(ComputerGUIMenu container, Inventory inventory, Component text) {
		super(container, inventory, text);
		this.world = container.world;
		this.x = container.x;
		this.y = container.y;
		this.z = container.z;
		this.entity = container.entity;
		// Initial 176 by 166 size; m_7856_ overwrites both with the screen size before any layout
		// is computed.
		this.f_97726_ = 176;
		this.f_97727_ = 166;
	}

	@Override
	public void updateMenuState(int elementType, String name, Object elementState) {
		menuStateUpdateActive = true;

		menuStateUpdateActive = false;
	}

	@Override
	public void m_7856_() {
		// Make the container area span the whole screen.
		this.f_97726_  = this.f_96543_;
		this.f_97727_ = this.f_96544_;
		this.f_97735_ = 0;
		this.f_97736_ = 0;
		super.m_7856_();
		// computeLayout runs after super.m_7856_ on every call, so the cached rectangles follow
		// the current f_96543_ and f_96544_; it also needs f_96547_ to measure the link.
		computeLayout();
	}

	private void computeLayout() {
		// VCord-like window: 62% wide, 72% tall, centered.
		winW = (int)(this.f_96543_ * 0.62);
		winH = (int)(this.f_96544_ * 0.72);
		// For a 400 by 300 screen: winW 248, winH 216, winX 76, winY 42.
		winX = (this.f_96543_ - winW) / 2;
		winY = (this.f_96544_ - winH) / 2;

		// Title bar (single line, macOS dot style)
		titleBarH = 20;

		// Left server rail + channel sidebar + main chat area
		railW = 34;
		channelW = 110;
		// chatW takes whatever is left after the 34-pixel rail and the 110-pixel sidebar: with
		// winW 248 it is 104, and below winW 144 (screens under 233 wide) it is negative.
		chatW = winW - railW - channelW;

		railX = winX;
		channelX = winX + railW;
		chatX = channelX + channelW;

		// Close button dot (top-right of window)
		closeDotR = 4;
		// Twelve pixels left of the window's right edge, vertically centred in the 20-pixel title
		// bar at offset 10.
		closeDotX = winX + winW - 12;
		closeDotY = winY + titleBarH / 2;

		// Clickable link — text in main chat zone
		linkX = chatX + 40;
		// Offset 78 puts the link under the last message row, drawn at title bar + 63 in m_7286_,
		// so moving either needs the other checked.
		linkY = winY + titleBarH + 78;
		linkW = f_96547_.m_92895_(LINK_TEXT);
		// font line height
		linkH = 9;

		// Error popup
		errorBoxW = 220;
		errorBoxH = 80;
		// Centred on the whole screen, not the window: for 400 by 300 the popup spans x 90..310
		// and y 110..190.
		errorBoxX = (this.f_96543_  - errorBoxW) / 2;
		errorBoxY = (this.f_96544_ - errorBoxH) / 2;

		errorOkW = 70;
		errorOkH = 18;
		errorOkX = errorBoxX + (errorBoxW - errorOkW) / 2;
		// OK is centred horizontally and sits 10 pixels above the popup's bottom: with errorBoxX
		// 90 and errorBoxY 110 it starts at x 165, y 162.
		errorOkY = errorBoxY + errorBoxH - errorOkH - 10;
	}

	private void onLinkClicked() {
		// The packet is built with no arguments, so no position or player data from this screen
		// goes with it.
		NetworkHandler.CHANNEL.sendToServer(new RequestFallPacket());
		m_7379_();
	}

	private void showErrorPopup() { showErrorPopup = true; }
	private void hideErrorPopup() { showErrorPopup = false; }

	private boolean isInside(double mx, double my, int rx, int ry, int rw, int rh) {
		// Half-open test: a point at rx + rw or ry + rh is outside, so a rectangle of zero width
		// or height contains nothing.
		return mx >= rx && mx < rx + rw && my >= ry && my < ry + rh;
	}

	@Override
	public boolean m_6375_(double mouseX, double mouseY, int button) {
		if (button == 0) {
			// Every left click is consumed while the popup shows, hit or miss, so nothing reaches
			// the close dot, the link or super.
			if (showErrorPopup) {
				if (isInside(mouseX, mouseY, errorOkX, errorOkY, errorOkW, errorOkH))
					hideErrorPopup();
				return true;
			}
			// Bounding square of the dot padded by 3: with closeDotR 4 it is 14 by 14, starting 7
			// pixels left of and above the centre.
			if (isInside(mouseX, mouseY,
				closeDotX - closeDotR - 3, closeDotY - closeDotR - 3,
				(closeDotR + 3) * 2, (closeDotR + 3) * 2)) {
				showErrorPopup();
				return true;
			}
			// Same padded rectangle (4 pixels each side horizontally, 2 vertically) that m_7286_
			// uses for the hover colour.
			if (isInside(mouseX, mouseY, linkX - 4, linkY - 2, linkW + 8, linkH + 4)) {
				onLinkClicked();
				return true;
			}
		}
		return super.m_6375_(mouseX, mouseY, button);
	}

	@Override
	public void m_88315_(GuiGraphics gfx, int mouseX, int mouseY, float partialTicks) {
		super.m_88315_(gfx, mouseX, mouseY, partialTicks);
		// Drawn after super.m_88315_ so the popup and its veil cover the window; m_280072_ is
		// called last.
		if (showErrorPopup) renderErrorPopup(gfx);
		this.m_280072_(gfx, mouseX, mouseY);
	}

	@Override
	protected void m_7286_(GuiGraphics gfx, float partialTicks, int mouseX, int mouseY) {

		// Full-screen dark background
		gfx.m_280024_(0, 0, this.f_96543_, this.f_96544_, 0xFF1A1C20, 0xFF0D0E10);

		// Drop shadow
		gfx.m_280509_(winX + 4, winY + 4, winX + winW + 4, winY + winH + 4, 0x66000000);

		// Outer window border + background
		gfx.m_280509_(winX, winY, winX + winW, winY + winH, 0xFF2B2D31);

		// Title bar
		gfx.m_280509_(winX, winY, winX + winW, winY + titleBarH, 0xFF1E1F22);
		gfx.m_280056_(f_96547_, "VCord", winX + 8, winY + 6, 0xFFDBDEE1, false);

		// macOS dots (visual only, except close which is active)
		gfx.m_280509_(winX + winW - 36, winY + titleBarH / 2 - closeDotR,
			winX + winW - 36 + closeDotR * 2, winY + titleBarH / 2 + closeDotR, 0xFF4A4D52);
		gfx.m_280509_(winX + winW - 24, winY + titleBarH / 2 - closeDotR,
			winX + winW - 24 + closeDotR * 2, winY + titleBarH / 2 + closeDotR, 0xFF4A4D52);
		// Only this red circle matches the close hit box built from closeDotX, closeDotY and
		// closeDotR.
		fillCircle(gfx, closeDotX, closeDotY, closeDotR, 0xFFED4245);

		// Server rail (darker narrow column)
		gfx.m_280509_(railX, winY + titleBarH, railX + railW, winY + winH, 0xFF1E1F22);
		// Single server icon
		fillCircle(gfx, railX + railW / 2, winY + titleBarH + 22, 14, 0xFF5865F2);
		// Plus icon
		fillCircle(gfx, railX + railW / 2, winY + titleBarH + 54, 14, 0xFF35373C);
		// Explore icon
		fillCircle(gfx, railX + railW / 2, winY + titleBarH + 86, 14, 0xFF35373C);

		// Channel sidebar
		gfx.m_280509_(channelX, winY + titleBarH, channelX + channelW, winY + winH, 0xFF2B2D31);

		// Channel header
		gfx.m_280056_(f_96547_, "salons", channelX + 8, winY + titleBarH + 8, 0xFF96989D, false);

		// #general (selected)
		gfx.m_280509_(channelX + 6, winY + titleBarH + 22, channelX + channelW - 6,
			winY + titleBarH + 34, 0xFF3F4147);
		gfx.m_280056_(f_96547_, "# general", channelX + 10, winY + titleBarH + 25, 0xFFDBDEE1, false);

		// #annonces (unselected)
		gfx.m_280056_(f_96547_, "# annonces", channelX + 10, winY + titleBarH + 40, 0xFF96989D, false);

		// Main chat area
		gfx.m_280509_(chatX, winY + titleBarH, chatX + chatW, winY + winH, 0xFF313338);

		// Title bar
		gfx.m_280509_(chatX, winY + titleBarH, chatX + chatW, winY + titleBarH + 18, 0xFF2B2D31);
		gfx.m_280056_(f_96547_, "# general", chatX + 10, winY + titleBarH + 5, 0xFFDBDEE1, false);

		// Messages
		int msgY = winY + titleBarH + 40;
		// Avatar
		fillCircle(gfx, chatX + 24, msgY + 8, 12, 0xFF992E2E);
		gfx.m_280056_(f_96547_, "Zilurg", chatX + 44, msgY, 0xFFF0B232, false);
		gfx.m_280056_(f_96547_, "Tiens, essaie cette version, elle n'existe pas", chatX + 44, msgY + 12, 0xFFDBDEE1, false);
		gfx.m_280056_(f_96547_, "encore chez vous.", chatX + 44, msgY + 23, 0xFFDBDEE1, false);

		// Link — underlined, lighter color when hovered
		boolean hoveringLink = isInside(mouseX, mouseY, linkX - 4, linkY - 2, linkW + 8, linkH + 4);
		int linkColor = hoveringLink ? 0xFF3FA9FF : 0xFF00A8FC;
		gfx.m_280056_(f_96547_, "§n" + LINK_TEXT, linkX, linkY, linkColor, false);

		// Message input bar at bottom
		gfx.m_280509_(chatX + 10, winY + winH - 26, chatX + chatW - 10, winY + winH - 8, 0xFF383A40);
		gfx.m_280056_(f_96547_, "Envoyer un message a #general", chatX + 16, winY + winH - 21, 0xFF6D6F78, false);

		// ---- Taskbar ---- (bottom, full screen width)
		renderTaskbar(gfx);
	}

	private void renderTaskbar(GuiGraphics gfx) {
		// Drawn last in m_7286_, over the window; the window bottom is near 86% of the height, so
		// below a height of about 157 this 22-pixel bar covers it.
		int barH = 22;
		// Bottom bar: very dark
		gfx.m_280509_(0, this.f_96544_ - barH, this.f_96543_, this.f_96544_, 0xFF101113);

		// App icons
		// VCord icon
		gfx.m_280509_(6, this.f_96544_ - barH + 4, 20, this.f_96544_ - 4, 0xFF5865F2);
		gfx.m_280056_(f_96547_, "VCord", 26, this.f_96544_ - barH + 7, 0xFF8A8D93, false);
	}

	private void renderErrorPopup(GuiGraphics gfx) {
		// Translucent full-screen veil dims the window before the opaque dialog box is drawn.
		gfx.m_280509_(0, 0, this.f_96543_, this.f_96544_, 0x99000000);

		gfx.m_280509_(errorBoxX, errorBoxY, errorBoxX + errorBoxW, errorBoxY + errorBoxH, 0xFFECECEC);
		gfx.m_280509_(errorBoxX, errorBoxY, errorBoxX + errorBoxW, errorBoxY + 18, 0xFFB91C1C);
		gfx.m_280056_(f_96547_, "VCord", errorBoxX + 6, errorBoxY + 5, 0xFFFFFFFF, false);
		// These text calls and the OK label take the box's horizontal middle as x, while the title
		// uses a left edge with m_280056_.
		gfx.m_280137_(f_96547_, "VCord ne repond pas.",
			errorBoxX + errorBoxW / 2, errorBoxY + 28, 0xFF000000);
		gfx.m_280137_(f_96547_, "Fermeture impossible.",
			errorBoxX + errorBoxW / 2, errorBoxY + 40, 0xFF000000);
		gfx.m_280509_(errorOkX, errorOkY, errorOkX + errorOkW, errorOkY + errorOkH, 0xFFD9D9D9);
		gfx.m_280137_(f_96547_, "OK", errorOkX + errorOkW / 2, errorOkY + 5, 0xFF000000);
	}

	private void fillCircle(GuiGraphics gfx, int cx, int cy, int radius, int color) {
		for (int dy = -radius; dy <= radius; dy++) {
			// One 1-pixel row per dy, half-width floor(sqrt(r² − dy²)); for radius 4 the row
			// widths are 0, 4, 6, 6, 8, 6, 6, 4, 0.
			int dx = (int) Math.sqrt((double) radius * radius - (double) dy * dy);
			gfx.m_280509_(cx - dx, cy + dy, cx + dx, cy + dy + 1, color);
		}
	}

	@Override
	protected void m_280003_(GuiGraphics guiGraphics, int mouseX, int mouseY) {}

	@Override
	public boolean m_7933_(int key, int scanCode, int modifiers) {
		// Key 256 only toggles the popup and returns true, so super never sees it; other keys go
		// to super.
		if (key == 256) {
			if (showErrorPopup) hideErrorPopup();
			else showErrorPopup();
			return true;
		}
		return super.m_7933_(key, scanCode, modifiers);
	}

	@Override
	public boolean m_6913_() {
		return false;
	}

}
