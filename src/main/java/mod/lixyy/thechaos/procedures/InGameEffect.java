package mod.lixyy.thechaos.procedures;

import com.mojang.blaze3d.shaders.FogShape;
import com.mojang.blaze3d.systems.RenderSystem;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.PauseScreen;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderGuiEvent;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Client-only subscriber. Reading MenuEtSettingProcedure flags from these handlers loads that
 * class, and with it the settings file, on the first access.
 */
@Mod.EventBusSubscriber(modid = "thechaos", value = Dist.CLIENT)
public class InGameEffect {

    // Le chemin exact vers votre fichier JSON dans main/resources
    private static final ResourceLocation SHADER_PATH = new ResourceLocation("thechaos", "shaders/post/psx_vhs.json");
    
    // État interne : indique si le shader a été chargé par cette classe
    private static boolean wasShaderActive = false;

    /**
     * Runs at END of every client tick. Uniforms are rewritten each tick because Time and
     * PauseActive keep changing.
     */
    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        // On réagit à la fin du tick client.
        if (event.phase != TickEvent.Phase.END) return;
        
        Minecraft mc = Minecraft.m_91087_();
        // Outside a world the ownership flag is reset, so the disable branch below only removes a
        // chain loaded in the current world.
        if (mc.f_91073_ == null || mc.f_91074_ == null) {
            // Hors d'un monde : on oublie l'état du shader
            wasShaderActive = false;
            return;
        }

        // C'est l'option MenuEtSettingProcedure.vhsShaderEnabled qui active le shader.
        boolean isShaderEnabled = MenuEtSettingProcedure.vhsShaderEnabled;

        if (isShaderEnabled) {
            // On active le shader JSON s'il ne l'est pas déjà
            if (mc.f_91063_.m_109149_() == null || !SHADER_PATH.toString().equals(mc.f_91063_.m_109149_().m_110022_())) {
                // Loading only when the active chain is missing or differs keeps it from being
                // rebuilt every tick. The flag records that this class loaded it.
                mc.f_91063_.m_109128_(SHADER_PATH);
                wasShaderActive = true;
            }

            // Si le shader est bien géré par Minecraft à cet instant précis, on met à jour ses options !
            if (mc.f_91063_.m_109149_() != null && SHADER_PATH.toString().equals(mc.f_91063_.m_109149_().m_110022_())) {
                // Checked again because loading may leave no chain or a different one active.
                // Uniforms are only written to this chain.
                Object postChain = mc.f_91063_.m_109149_();
                
                // 1. Jitter
                float jitterValue = MenuEtSettingProcedure.vhsShaderJitter ? 1.0f : 0.0f;
                
                // 2. Pause (si l'écran de pause de Minecraft est actuellement affiché)
                float pauseValue = (mc.f_91080_ instanceof PauseScreen) ? 1.0f : 0.0f;
                
                // 3. Temps (en secondes, repart de 0 toutes les 100 secondes)
                float timeValue = (System.currentTimeMillis() % 100000L) / 1000.0f;
                
                // 4. Intensité de la pluie dans le monde actuel
                float rainValue = mc.f_91073_.m_46722_(1.0f);
                
                // Mise à jour des uniforms sur chaque passe du PostChain
                setShaderUniform(postChain, "JitterEnabled", jitterValue);
                setShaderUniform(postChain, "PauseActive", pauseValue);
                // Time wraps every 100 s. For example, 123456789 ms % 100000 = 56789, which gives
                // 56.789. The shader always sees 0 to 99.999.
                setShaderUniform(postChain, "Time", timeValue);
                setShaderUniform(postChain, "RainIntensity", rainValue);
            }
        } else {
            // Option désactivée : on retire le shader s'il s'agit du nôtre.
            if (wasShaderActive && mc.f_91063_.m_109149_() != null && SHADER_PATH.toString().equals(mc.f_91063_.m_109149_().m_110022_())) {
                // Removed only when this class loaded it and it is still the active chain, so a
                // chain set elsewhere stays.
                mc.f_91063_.m_109086_();
                wasShaderActive = false;
            }
        }
    }

    /**
     * Écrit une valeur float dans l'uniform donné de chaque passe du PostChain,
     * par réflexion Java (champs et méthodes recherchés par leur nom).
     */
    private static void setShaderUniform(Object postChainObj, String uniformName, float value) {
        // Every field and method is found by name at runtime. Any failure is swallowed and the
        // uniform keeps its previous value. A pass whose effect has no such uniform is skipped.
        try {
            Field passesField = postChainObj.getClass().getDeclaredField("passes");
            passesField.setAccessible(true);
            List<?> passes = (List<?>) passesField.get(postChainObj);
            
            if (passes != null) {
                for (Object pass : passes) {
                    Field effectField = null;
                    // Field "effect" is tried first, then "shader". If neither exists, the second
                    // lookup throws and the update stops for all remaining passes.
                    try {
                        effectField = pass.getClass().getDeclaredField("effect");
                    } catch (NoSuchFieldException e) {
                        effectField = pass.getClass().getDeclaredField("shader");
                    }
                    effectField.setAccessible(true);
                    Object effect = effectField.get(pass);
                    
                    if (effect != null) {
                        // Recherche de la méthode d'accès à l'uniform par son nom
                        Method getUniformMethod = null;
                        // The first public method with either name and a single String parameter
                        // is used. getMethods has no defined order, so if both names exist either
                        // may be picked.
                        for (Method m : effect.getClass().getMethods()) {
                            if ((m.getName().equals("safeGetUniform") || m.getName().equals("getUniform")) && m.getParameterCount() == 1 && m.getParameterTypes()[0] == String.class) {
                                getUniformMethod = m;
                                break;
                            }
                        }
                        
                        if (getUniformMethod != null) {
                            Object uniform = getUniformMethod.invoke(effect, uniformName);
                            if (uniform != null) {
                                // Recherche de la méthode d'écriture (.set(float)) de l'uniform
                                Method setMethod = null;
                                for (Method m : uniform.getClass().getMethods()) {
                                    // Only an exact float parameter matches. A set(double) or
                                    // set(Float) overload is not used.
                                    if (m.getName().equals("set") && m.getParameterCount() == 1 && m.getParameterTypes()[0] == float.class) {
                                        setMethod = m;
                                        break;
                                    }
                                }
                                if (setMethod != null) setMethod.invoke(uniform, value);
                            }
                        }
                    }
                }
            }
        } catch (Exception ignored) {
            // Les erreurs de réflexion sont ignorées pour que le jeu continue de tourner
        }
    }

    // === VHS GUI & IN-GAME OVERLAY ===
    @SubscribeEvent
    public static void onRenderGui(RenderGuiEvent.Post event) {
        Minecraft mc = Minecraft.m_91087_();
        // Overlay en jeu si l'option est cochée
        if (mc.f_91073_ != null && mc.f_91074_ != null && MenuEtSettingProcedure.inGameVhsEnabled) {
            GuiGraphics gui = event.getGuiGraphics();
            int w = mc.m_91268_().m_85445_();
            int h = mc.m_91268_().m_85446_();

            // Blending is needed for the scanlines' alpha. It is turned off afterwards so the
            // global render state is not left blended.
            RenderSystem.enableBlend();
            RenderSystem.defaultBlendFunc();

            // Lignes horizontales translucides, une ligne sur quatre
            for (int y = 0; y < h; y += 4) {
                // Each line is 1 pixel tall, every 4th row, with alpha byte 0x0A. For example, h =
                // 480 gives 120 lines.
                gui.m_280509_(0, y, w, y + 1, 0x0AFFFFFF);
            }
            
            RenderSystem.disableBlend();
        }
    }

    @SubscribeEvent
    public static void onRenderFog(ViewportEvent.RenderFog event) {
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91073_ != null && mc.f_91074_ != null && MenuEtSettingProcedure.fogEnabled) {
            event.setNearPlaneDistance(12f);  // Commence STRICTEMENT à 12 blocs du joueur
            event.setFarPlaneDistance(48f);   // L'opacité absolue est atteinte à 48 blocs
            // SPHERE uses full 3D distance from the camera, so fog also covers blocks above and
            // below, not only around.
            event.setFogShape(FogShape.SPHERE);
            event.setCanceled(true); // Applique les distances de brouillard modifiées
        }
    }
}
