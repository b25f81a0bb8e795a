// The stand-in game's console: plays the host's part, one line at a time (see README).
package standin;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.commands.arguments.EntityAnchorArgument;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

/**
 * Reads console lines and acts each out as the host or a player would, mostly by calling
 * server-side methods at once; the first word picks the action, and a runtime error is printed
 * without ending the loop.
 */
public class Main {
    private static final double NEARBY = 64.0;

    public static void main(String[] args) throws IOException {
        Game game = Game.get();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        System.out.println("> ready (play [world], quit, /command, chat, tick [n], look, entities, me, click <label>, key <NAME>, hold, use, place, break, attack, face, tp, summon, sleep, wake, respawn, join, leave)");
        String line;
        while ((line = in.readLine()) != null) {
            line = line.strip();
            if (line.isEmpty()) {
                continue;
            }
            try {
                if (!run(game, line)) {
                    break;
                }
            } catch (RuntimeException e) {
                System.out.println("[error] " + e);
            }
        }
        System.exit(0);
    }

    /** One console line; false when the game ends. */
    public static boolean run(Game game, String line) {
        String[] words = line.split("\\s+");
        String rest = line.substring(words[0].length()).strip();
        if (line.startsWith("/")) {
            game.command(line.substring(1));
            return true;
        }
        switch (words[0]) {
            case "play" -> game.play(rest.isEmpty() ? "world" : rest);
            case "quit" -> {
                if (game.server() == null) {
                    return false;
                }
                game.quit();
            }
            case "tick" -> game.tick(rest.isEmpty() ? 1 : Integer.parseInt(rest));
            case "look" -> look(game.minecraft(), System.out);
            case "entities" -> entities(game.player(), System.out);
            case "me" -> me(game.player(), System.out);
            case "click" -> {
                if (words.length == 3 && words[1].matches("\\d+") && words[2].matches("\\d+")) {
                    System.out.println(game.minecraft().click(Integer.parseInt(words[1]), Integer.parseInt(words[2])) ? "> clicked" : "> nothing there");
                } else {
                    System.out.println(game.minecraft().clickLabel(rest) ? "> clicked " + rest : "> nothing called " + rest);
                }
            }
            case "key" -> {
                int key = InputConstants.keyCode(rest.toUpperCase(Locale.ROOT));
                game.minecraft().keyPress(key);
                game.minecraft().keyRelease(key);
            }
            case "hold" -> game.hold(BuiltInRegistries.f_257033_.m_7745_(new ResourceLocation(rest)));
            case "use" -> System.out.println("> " + (words.length == 2 ? game.use(nearest(game.player(), rest))
                    : game.use(words.length >= 4 ? pos(words, 1) : null)));
            case "place" -> System.out.println(game.place(BuiltInRegistries.f_256975_.m_7745_(new ResourceLocation(words[1])), pos(words, 2))
                    ? "> placed" : "> cancelled");
            case "break" -> System.out.println(game.breakBlock(pos(words, 1)) ? "> broken" : "> not broken");
            // The call goes straight to m_5706_ on a target up to 64 blocks away, not through the
            // server's packet handler, which in vanilla rejects a target beyond interaction range.
            case "attack" -> game.player().m_5706_(nearest(game.player(), rest));
            case "face" -> game.player().m_7618_(EntityAnchorArgument.Anchor.EYES, nearest(game.player(), rest).m_146892_());
            case "tp" -> game.player().m_8999_(words.length > 4 ? game.server().m_129880_(ResourceKey.m_135785_(Registries.f_256858_,
                    new ResourceLocation(words[4]))) : (ServerLevel) game.player().m_9236_(), Double.parseDouble(words[1]),
                    Double.parseDouble(words[2]), Double.parseDouble(words[3]), game.player().m_146908_(), game.player().m_146909_());
            case "summon" -> {
                ServerPlayer player = game.player();
                System.out.println("> " + game.summon(BuiltInRegistries.f_256780_.m_7745_(new ResourceLocation(words[1])),
                        words.length > 4 ? Double.parseDouble(words[2]) : player.m_20185_() + 3,
                        words.length > 4 ? Double.parseDouble(words[3]) : player.m_20186_(),
                        words.length > 4 ? Double.parseDouble(words[4]) : player.m_20189_()));
            }
            // This goes straight to m_5802_ rather than along the path a bed click takes in
            // vanilla, so the time of day, nearby monsters and distance are not checked before the
            // player sleeps.
            case "sleep" -> game.player().m_5802_(pos(words, 1));
            case "wake" -> game.player().m_6145_(false, true);
            case "respawn" -> game.respawn();
            case "join" -> game.join(words[1], words.length > 4 ? pos(words, 2) : game.player().m_20183_());
            case "leave" -> game.leave(game.server().m_6846_().m_11255_(rest));
            default -> game.chat(line);
        }
        return true;
    }

    private static BlockPos pos(String[] words, int from) {
        return new BlockPos(Integer.parseInt(words[from]), Integer.parseInt(words[from + 1]), Integer.parseInt(words[from + 2]));
    }

    /** The nearest entity of the type (an id such as thechaos:the_good) in the player's level. */
    private static Entity nearest(ServerPlayer player, String typeId) {
        EntityType<?> type = BuiltInRegistries.f_256780_.m_7745_(new ResourceLocation(typeId));
        Entity best = null;
        for (Entity entity : player.m_9236_().m_45933_(player, player.m_20191_().m_82400_(NEARBY))) {
            if (entity.m_6095_() == type && (best == null || player.m_20280_(entity) < player.m_20280_(best))) {
                best = entity;
            }
        }
        if (best == null) {
            throw new IllegalArgumentException("No " + typeId + " nearby");
        }
        return best;
    }

    static void look(Minecraft minecraft, PrintStream out) {
        Minecraft.Frame frame = minecraft.lastFrame();
        if (frame == null) {
            minecraft.renderFrame(0.0F);
            frame = minecraft.lastFrame();
        }
        out.println("> screen " + (minecraft.f_91080_ == null ? "none" : minecraft.f_91080_.getClass().getSimpleName())
                + ", title \"" + frame.windowTitle() + "\"");
        out.printf(Locale.ROOT, "> camera yaw %.1f pitch %.1f roll %.1f, fov %.1f, fog %.1f-%.1f %s colour %.2f %.2f %.2f%n", frame.yaw(),
                frame.pitch(), frame.roll(), frame.fov(), frame.fogNear(), frame.fogFar(), frame.fogShape(), frame.fogColor().f_82479_,
                frame.fogColor().f_82480_, frame.fogColor().f_82481_);
        if (minecraft.f_91080_ != null) {
            for (GuiEventListener child : minecraft.f_91080_.m_6702_()) {
                if (child instanceof AbstractWidget widget && widget.f_93624_) {
                    out.printf(Locale.ROOT, ">   %s \"%s\" at %d,%d size %dx%d%n", widget.getClass().getSimpleName(), widget.m_6035_().getString(),
                            widget.m_252754_(), widget.m_252907_(), widget.m_5711_(), widget.m_93694_());
                }
            }
        }
        for (GuiGraphics.Text text : frame.graphics().texts()) {
            out.printf(Locale.ROOT, ">   \"%s\" at %d,%d%n", text.text(), text.x(), text.y());
        }
        out.println("> " + frame.graphics().fills().size() + " fills");
    }

    static void entities(ServerPlayer player, PrintStream out) {
        for (Entity entity : player.m_9236_().m_45933_(player, player.m_20191_().m_82400_(NEARBY))) {
            out.printf(Locale.ROOT, "> %s \"%s\" at %.1f %.1f %.1f%s%n", entity.m_6095_(), entity.m_7755_().getString(), entity.m_20185_(),
                    entity.m_20186_(), entity.m_20189_(), entity instanceof LivingEntity living
                            ? String.format(Locale.ROOT, " health %.1f/%.1f", living.m_21223_(), living.m_21233_()) : "");
        }
    }

    static void me(ServerPlayer player, PrintStream out) {
        out.printf(Locale.ROOT, "> %s at %.2f %.2f %.2f in %s, health %.1f/%.1f, time of day %d%n", player.m_36316_().getName(), player.m_20185_(),
                player.m_20186_(), player.m_20189_(), player.m_9236_().m_46472_().m_135782_(), player.m_21223_(), player.m_21233_(),
                player.m_9236_().m_46468_());
        for (MobEffectInstance effect : player.m_21220_()) {
            out.println(">   effect " + effect);
        }
        for (int slot = 0; slot < player.m_150109_().f_35974_.size(); slot++) {
            ItemStack stack = player.m_150109_().f_35974_.get(slot);
            if (!stack.m_41619_()) {
                out.println(">   slot " + slot + ": " + stack);
            }
        }
    }
}
