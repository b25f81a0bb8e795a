// Stand-in of the host's Items (Minecraft/Forge are not available here): written from the mod's calls only.
package net.minecraft.world.item;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

/** The vanilla items the mod names, registered under their vanilla ids. */
public class Items {
    public static final Item f_41852_ = register("air");
    public static final Item f_42413_ = register("coal");
    public static final Item f_42594_ = register("leather");
    public static final Item f_41837_ = register("oak_log");
    public static final Item f_42406_ = register("bread");
    public static final Item f_42410_ = register("apple");
    public static final Item f_42416_ = register("iron_ingot");
    public static final Item f_151052_ = register("copper_ingot");
    public static final Item f_42451_ = register("redstone");
    public static final Item f_42534_ = register("lapis_lazuli");
    public static final Item f_42417_ = register("gold_ingot");
    public static final Item f_42415_ = register("diamond");
    public static final Item f_42616_ = register("emerald");
    public static final Item f_41999_ = register("obsidian");
    public static final Item f_42048_ = register("netherrack");
    public static final Item f_42692_ = register("quartz");
    public static final Item f_42587_ = register("gold_nugget");
    public static final Item f_42525_ = register("glowstone_dust");
    public static final Item f_42049_ = register("soul_sand");
    public static final Item f_42542_ = register("magma_cream");
    public static final Item f_42585_ = register("blaze_rod");
    public static final Item f_42586_ = register("ghast_tear");
    public static final Item f_42050_ = register("glowstone");
    public static final Item f_42102_ = register("end_stone");
    public static final Item f_42730_ = register("chorus_fruit");
    public static final Item f_42584_ = register("ender_pearl");
    public static final Item f_42436_ = register("golden_apple");
    // Held lights: the mod matches these by their ids.
    public static final Item TORCH = register("torch");
    public static final Item LANTERN = register("lantern");

    /**
     * Every item here is a plain Item that stacks to 64, unlike vanilla: there, ender pearls stack
     * to 16, and torch, lantern, obsidian and other blocks are BlockItems.
     */
    private static Item register(String id) {
        Item item = new Item(new Item.Properties());
        BuiltInRegistries.f_257033_.register(new ResourceLocation(id), item);
        return item;
    }
}
