// Stand-in of the host's Blocks (Minecraft/Forge are not available here): written from the mod's calls only.
package net.minecraft.world.level.block;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.state.BlockBehaviour.Properties;

/** The vanilla blocks the mod and the flat world use, registered under their ids as the class loads. */
public class Blocks {
    public static final Block f_50016_ = register("air", new Block(Properties.m_284310_().m_60910_()));
    public static final Block f_50069_ = register("stone", new Block(Properties.m_284310_().m_60913_(1.5F, 6.0F)));
    public static final Block f_50440_ = register("grass_block", new Block(Properties.m_284310_().m_60913_(0.6F, 0.6F)));
    public static final Block f_50752_ = register("bedrock", new Block(Properties.m_284310_().m_60913_(-1.0F, 3600000.0F)));
    public static final Block f_49992_ = register("sand", new FallingBlock(Properties.m_284310_().m_60913_(0.5F, 0.5F)));
    public static final Block f_50652_ = register("cobblestone", new Block(Properties.m_284310_().m_60913_(2.0F, 6.0F)));
    public static final Block f_50080_ = register("obsidian", new Block(Properties.m_284310_().m_60913_(50.0F, 1200.0F)));
    public static final Block f_50375_ = register("barrier", new Block(Properties.m_284310_().m_60913_(-1.0F, 3600000.8F).m_60955_()));
    public static final Block f_50081_ = register("torch", new Block(Properties.m_284310_().m_60910_().m_60953_(state -> 14)));
    public static final Block f_50082_ = register("wall_torch", new Block(Properties.m_284310_().m_60910_().m_60953_(state -> 14)));
    public static final Block f_50681_ = register("lantern", new Block(Properties.m_284310_().m_60913_(3.5F, 3.5F).m_60955_().m_60953_(state -> 15)));
    public static final Block f_152480_ = register("light", new LightBlock(Properties.m_284310_().m_60913_(-1.0F, 3600000.8F)));
    public static final Block f_50087_ = register("chest", new ChestBlock(Properties.m_284310_().m_60913_(2.5F, 2.5F)));
    public static final Block f_50618_ = register("barrel", new Block(Properties.m_284310_().m_60913_(2.5F, 2.5F)));
    public static final Block f_50154_ = register("oak_door", new DoorBlock(Properties.m_284310_().m_60913_(3.0F, 3.0F).m_60955_()));
    public static final Block f_50066_ = register("white_bed", new BedBlock(Properties.m_284310_().m_60913_(0.2F, 0.2F)));

    static {
        // Tags are bound once at class load, where the game fills them from loaded data, so these
        // two blocks carry only the one tag bound here.
        f_50154_.m_204297_().bindTag(BlockTags.f_13103_);
        f_50066_.m_204297_().bindTag(BlockTags.f_13038_);
        // the bed's item, which a broken bed drops
        BuiltInRegistries.f_257033_.register(new ResourceLocation("white_bed"), new BlockItem(f_50066_, new Item.Properties()));
    }

    /**
     * Only the white bed gets an item here, so asItem on any other block throws, where the game
     * gives air.
     */
    private static Block register(String id, Block block) {
        BuiltInRegistries.f_256975_.register(new ResourceLocation(id), block);
        return block;
    }
}
