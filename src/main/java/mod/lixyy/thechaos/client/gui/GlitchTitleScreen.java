/*
 * Adds optional glitch effects to the title screen, switched by static flags on
 * MenuEtSettingProcedure. Each m_7856_ sizes a black-and-white GlitchRenderer grid, and the first
 * successful pass uses reflection to replace TitleScreen's PanoramaRenderer field with a wrapper
 * that forwards to the saved original only while backgroundGlitchEnabled is false. m_88315_ then
 * draws the glitch grid when enabled, the normal title screen through super, and finally the logo
 * glitch and VHS overlays on top. GlitchRenderer keeps a cell grid that changes at most 15 times a
 * second, plus a few shifted scanline rows.
 */
package mod.lixyy.thechaos.client.gui;

import java.lang.reflect.Field;
import java.util.Random;

import mod.lixyy.thechaos.procedures.MenuEtSettingProcedure;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.TitleScreen;
import net.minecraft.client.renderer.PanoramaRenderer;

public class GlitchTitleScreen extends TitleScreen {

    /**
     * Shared by the logo glitch and VHS overlay, so both draw new random values every frame.
     */
    private final Random random = new Random();
    private final GlitchRenderer backgroundGlitch = new GlitchRenderer(GlitchRenderer.Palette.BLACK_WHITE);
    /**
     * Null until a swap happens; the null check in m_7856_ then skips reflection, and the wrapper
     * reads this field each time it draws.
     */
    private PanoramaRenderer originalPanorama = null;
    
    @Override
    protected void m_7856_() {
        super.m_7856_();
        // Runs on every m_7856_, rebuilding the grid for the current size.
        backgroundGlitch.init(this.f_96543_, this.f_96544_);
        
        if (originalPanorama == null) {
            // Looks only at fields declared on TitleScreen itself whose type is exactly
            // PanoramaRenderer; break stops after the first successful swap, and if none is found
            // originalPanorama stays null and the scan repeats next time.
            for (Field field : TitleScreen.class.getDeclaredFields()) {
                if (field.getType() == PanoramaRenderer.class) {
                    field.setAccessible(true);
                    try {
                        originalPanorama = (PanoramaRenderer) field.get(this);
                        // Built with a null argument; its m_110003_ override doesn't call super,
                        // so while backgroundGlitchEnabled is true nothing is drawn and the glitch
                        // grid painted first stays visible.
                        field.set(this, new PanoramaRenderer(null) {
                            @Override
                            public void m_110003_(float partialTicks, float alpha) {
                                // Supprimer le panorama original si le glitch est activé
                                if (!MenuEtSettingProcedure.backgroundGlitchEnabled && originalPanorama != null) {
                                    originalPanorama.m_110003_(partialTicks, alpha);
                                }
                            }
                        });
                        break;
                    } catch (Exception e) {
                        // A failure is only printed, and the loop goes on to any remaining
                        // matching field.
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    @Override
    public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTicks) {
        // Ordre correct : Fond glitch background si actif, sinon panorama original (via override ci-dessus)
        if (MenuEtSettingProcedure.backgroundGlitchEnabled) {
            // Density is read from the setting every frame, so changes apply without calling init
            // again.
            backgroundGlitch.setDensityLevel(MenuEtSettingProcedure.backgroundDensityLevel);
            backgroundGlitch.render(guiGraphics, this.f_96543_, this.f_96544_, MenuEtSettingProcedure.backgroundEnhanced);
        }
        
        // super draws after the glitch grid so its content lies over it; the overlays below come
        // after and lie over super.
        super.m_88315_(guiGraphics, mouseX, mouseY, partialTicks);
        
        // Logo glitch si activé
        if (MenuEtSettingProcedure.glitchEnabled) {
            renderLogoGlitch(guiGraphics);
        }
        
        // VHS effect si activé
        if (MenuEtSettingProcedure.guiVhsEnabled) {
            renderVhsOverlay(guiGraphics);
        }
    }
        private void renderLogoGlitch(GuiGraphics guiGraphics) {
            int logoWidth = 256;
            int logoHeight = 44;
            // Fixed 256 by 44 box at y 30, centred horizontally: with f_96543_ 400 it spans x
            // 72..328.
            int logoX = this.f_96543_ / 2 - logoWidth / 2;
            int logoY = 30;

            // 15% chance per frame of a split: two translucent copies, red shifted left and blue
            // shifted right by 1 to 3 pixels.
            if (random.nextInt(100) < 15) {
                int shift = 1 + random.nextInt(3);
                guiGraphics.m_280509_(logoX - shift, logoY, logoX + logoWidth - shift, logoY + logoHeight, 0x28FF3030);
                guiGraphics.m_280509_(logoX + shift, logoY, logoX + logoWidth + shift, logoY + logoHeight, 0x2830C0FF);
            }

            // 5% chance per frame of a dark band 2 to 5 pixels high, starting anywhere in the box
            // and shifted −4..4 pixels.
            if (random.nextInt(100) < 5) {
                int sliceY = logoY + random.nextInt(logoHeight);
                int sliceH = 2 + random.nextInt(4);
                int sliceShift = random.nextInt(9) - 4;
                guiGraphics.m_280509_(logoX + sliceShift, sliceY, logoX + logoWidth + sliceShift, sliceY + sliceH, 0x3C000000);
            }
        }

        private void renderVhsOverlay(GuiGraphics guiGraphics) {
            // Scanlines
            for (int y = 0; y < this.f_96544_; y += 3) {
                // One dark line on every third pixel row: for height 300 that is 100 lines at y 0,
                // 3, …, 297.
                guiGraphics.m_280509_(0, y, this.f_96543_, y + 1, 0x22000000);
            }

            // Léger voile colorimétrique
            guiGraphics.m_280509_(0, 0, this.f_96543_, this.f_96544_, 0x14201018);

            // Grain dynamique
            for (int i = 0; i < 40; i++) {
                // Math.max keeps the bound at least 1, because nextInt throws on a bound of 0.
                int x = random.nextInt(Math.max(1, this.f_96543_));
                int y = random.nextInt(Math.max(1, this.f_96544_));
                int size = 1 + random.nextInt(2);
                int alpha = 20 + random.nextInt(40);
                // Alpha 20..59 goes into the top byte over white, e.g. 40 gives 0x28FFFFFF.
                int color = (alpha << 24) | 0x00FFFFFF;
                guiGraphics.m_280509_(x, y, x + size, y + size, color);
            }

            // Flash occasionnel
            if (random.nextInt(100) < 4) {
                // 4% chance per frame of a faint white flash over the whole screen.
                guiGraphics.m_280509_(0, 0, this.f_96543_, this.f_96544_, 0x10FFFFFF);
            }
        }

        /**
         * Keeps a row-major grid of CELL-pixel cells, each a state 0–3 that indexes the palette's
         * colour arrays, plus SCANLINE_COUNT rows redrawn with a horizontal shift in the scan
         * colours. init must run before render draws anything but black, and state changes only
         * inside render through tick.
         */
        public static class GlitchRenderer {
        public enum Palette { RED_BLACK, DIRT_GLITCH, BLACK_WHITE }

        private static final int CELL = 8;   // taille d'une case
        private static final int SCANLINE_COUNT = 3;   // nombre de scanlines actives
        /**
         * Integer division gives 66 ms, so the grid changes at most about 15 times a second
         * whatever the frame rate.
         */
        private static final long UPDATE_MS = 1000L / 15;

        private final Random rng = new Random();
        private int[] grid;          // indices vers les tableaux de couleurs
        private int gridW, gridH;
        // scanlines[i][0] = gridY,  scanlines[i][1] = gridXOffset, scanlines[i][2] = framesRestantes
        private final int[][] scanlines = new int[SCANLINE_COUNT][3];
        private long lastUpdate = 0;
        /**
         * Cells changed per tick are grid.length divided by this, so a smaller divisor means more
         * churn; 20 matches setDensityLevel's default.
         */
        private int activeDivisor = 20;

        // Couleurs précalculées par palette (4 niveaux : état 0 = noir opaque)
        // État 0→3 : plus lumineux = état plus fort
        private static final int[] COLORS_RED  = {0xFF000000, 0xFF1A0000, 0xFF6B0000, 0xFFCC0000};
        private static final int[] COLORS_DIRT = {0xFF0A0700, 0xFF1C0E00, 0xFF3B1A00, 0xFF7A0000};
        private static final int[] COLORS_BW   = {0xFF000000, 0xFF404040, 0xFF808080, 0xFFC8C8C8};

        /**
         * Same state index as the cell colours, but states 1–3 share one bright tone, so scanline
         * rows show a two-tone copy of the grid.
         */
        private static final int[] SCAN_RED  = {0xFF0A0000, 0xFFAA0000, 0xFFAA0000, 0xFFAA0000};
        private static final int[] SCAN_DIRT = {0xFF120900, 0xFF6B2200, 0xFF6B2200, 0xFF6B2200};
        private static final int[] SCAN_BW   = {0xFF101010, 0xFFE8E8E8, 0xFFE8E8E8, 0xFFE8E8E8};

        private final int[] cellColors;
        private final int[] scanColors;

        public void setDensityLevel(int level) {
            // Levels other than 0 and 2 get 20: a 50 by 38 grid (1900 cells) changes 47, 95 or 237
            // cells per tick at levels 0, 1 and 2.
            activeDivisor = switch (level) {
                case 0 -> 40;  // Faible densité
                case 2 -> 8;   // Forte densité
                default -> 20; // Normal
            };
        }


        public GlitchRenderer(Palette palette) {
            // The default branch covers RED_BLACK; the fields hold the shared static arrays
            // themselves.
            cellColors = switch (palette) {
                case DIRT_GLITCH -> COLORS_DIRT;
                case BLACK_WHITE -> COLORS_BW;
                default        -> COLORS_RED;
            };
            scanColors = switch (palette) {
                case DIRT_GLITCH -> SCAN_DIRT;
                case BLACK_WHITE -> SCAN_BW;
                default         -> SCAN_RED;
            };
        }

        /** Appeler une fois à init() ou après resize */
        public void init(int screenW, int screenH) {
            // Ceiling division so a partial edge cell still gets a column or row: 400 by 300 gives
            // a 50 by 38 grid.
            gridW = (screenW + CELL - 1) / CELL;
            gridH = (screenH + CELL - 1) / CELL;
            grid  = new int[gridW * gridH];
            // Remplissage initial aléatoire
            for (int i = 0; i < grid.length; i++) grid[i] = pickState(rng.nextFloat());
            // Scanlines initiales
            for (int i = 0; i < SCANLINE_COUNT; i++) spawnScanline(i);
        }

        // Probabilité pondérée : plus de noir pour un rendu dense
        private int pickState(float r) {
            // Gives states 0, 1, 2 and 3 probabilities of 55%, 25%, 15% and 5%.
            if (r < 0.55f) return 0;   // noir
            if (r < 0.80f) return 1;   // nuance foncée
            if (r < 0.95f) return 2;   // nuance moyenne
            return 3;                   // nuance claire
        }

        private void spawnScanline(int i) {
            // max(1, gridH) keeps nextInt valid; the offset is a whole number of cells from −32 to
            // 32 pixels, and the lifetime is 3 to 10 ticks.
            scanlines[i][0] = rng.nextInt(Math.max(1, gridH)); // ligne
            scanlines[i][1] = (rng.nextInt(9) - 4) * CELL;    // décalage X
            scanlines[i][2] = 3 + rng.nextInt(8);             // durée en mises à jour
        }

        /** Appelé depuis render() — met à jour la grille au plus tous les UPDATE_MS */
        private void tick() {
            long now = System.currentTimeMillis();
            // Skips before init or within UPDATE_MS of the last change; lastUpdate starts at 0, so
            // the first call after init updates at once.
            if (grid == null || now - lastUpdate < UPDATE_MS) return;
            lastUpdate = now;

            // Muter une fraction des cases seulement (pas de réécriture totale)
            int n = Math.max(1, grid.length / activeDivisor);
            for (int k = 0; k < n; k++) grid[rng.nextInt(grid.length)] = pickState(rng.nextFloat());

            // Vieillir / renouveler les scanlines
            for (int i = 0; i < SCANLINE_COUNT; i++) {
                // Pre-decrement: a lifetime of 3 goes 2, 1, 0 and respawns on the third tick with
                // a new row, offset and lifetime.
                if (--scanlines[i][2] <= 0) spawnScanline(i);
            }
        }

        /**
         * Rendu sans effet renforcé.
         * @param g     GuiGraphics fourni par le hook de rendu
         * @param W     largeur réelle de l'écran
         * @param H     hauteur réelle de l'écran
         */
        public void render(GuiGraphics g, int W, int H) {
            render(g, W, H, false);
        }

        public void render(GuiGraphics g, int W, int H, boolean enhanced) {
            if (grid == null) { g.m_280509_(0, 0, W, H, 0xFF000000); return; }
            tick();

            // 1) Calque de base : remplissage ligne par ligne
            for (int gy = 0; gy < gridH; gy++) {
                int y0 = gy * CELL;
                int y1 = Math.min(y0 + CELL, H);
                // RLE horizontal : regrouper les états identiques
                int rowBase = gy * gridW;
                int runStart = 0;
                int runColor = cellColors[grid[rowBase]];
                for (int gx = 1; gx <= gridW; gx++) {
                    // −1 past the last column matches no palette colour, so the final run always
                    // flushes; a row A A B draws cells 0–1 as one rectangle and cell 2 as another.
                    int col = gx < gridW ? cellColors[grid[rowBase + gx]] : -1;
                    if (col != runColor) {
                        // Right edge clamped to W and bottom to H via y1, so edge cells don't hang
                        // past the screen.
                        g.m_280509_(runStart * CELL, y0, Math.min(gx * CELL, W), y1, runColor);
                        runStart = gx;
                        runColor = col;
                    }
                }
            }

            // 2) Calque scanlines : lignes de blocs serrées avec décalage horizontal
            for (int[] sl : scanlines) {
                int gy     = sl[0];
                int offset = sl[1];
                if (gy < 0 || gy >= gridH) continue;
                int y0 = gy * CELL;
                int y1 = Math.min(y0 + CELL, H);
                for (int gx = 0; gx < gridW; gx++) {
                    // offset / CELL turns pixels back into cells, and the double modulo wraps
                    // negatives: gridW 50, gx 1, offset −24 gives 1 − 3 = −2, then 48.
                    int srcX = (((gx + offset / CELL) % gridW) + gridW) % gridW;
                    int x0 = gx * CELL;
                    int x1 = Math.min(x0 + CELL, W);
                    // No run merging here: each cell in the row is drawn separately, coloured from
                    // the shifted source cell.
                    g.m_280509_(x0, y0, x1, y1, scanColors[grid[gy * gridW + srcX]]);
                }
            }

            if (enhanced) {
                // Lignes sombres une ligne sur deux
                for (int y = 0; y < H; y += 2) {
                    g.m_280509_(0, y, W, y + 1, 0x2A000000);
                }

                // Vignette sur les bords de l'écran
                int steps = 16;
                int vignetteWidth = Math.min(W / 3, 140);
                int vignetteHeight = Math.min(H / 3, 90);
                for (int i = 0; i < steps; i++) {
                    double t = i / (double) steps;
                    // Alpha falls from 245 at the outer strip toward 0 inward: i = 8 gives 245 ·
                    // 0.5^1.8 ≈ 70, and i = 15 gives 1.
                    int a = (int) (245 * Math.pow((1.0 - t), 1.8));
                    int color = (a << 24);
                    // Integer division: W 400 gives vignetteWidth 133 and wSize 8, so the bands
                    // cover 128 pixels; below 16 pixels wSize is 0 and no band is drawn.
                    int wSize = vignetteWidth / steps;
                    int hSize = vignetteHeight / steps;
                    // Side strips run the full height and top and bottom strips the full width, so
                    // corners get both and come out darker.
                    g.m_280509_(i * wSize, 0, (i + 1) * wSize, H, color);
                    g.m_280509_(W - (i + 1) * wSize, 0, W - i * wSize, H, color);
                    g.m_280509_(0, i * hSize, W, (i + 1) * hSize, color);
                    g.m_280509_(0, H - (i + 1) * hSize, W, H - i * hSize, color);
                }
            }
        }
    }
}
