// Stand-in of the host's BlockItem (Minecraft/Forge are not available here): written from the mod's calls only.
package net.minecraft.world.item;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.registries.ForgeRegistries;

/** The item of a block; named like its block. */
public class BlockItem extends Item {
    private final Block block;

    public BlockItem(Block block, Properties properties) {
        super(properties);
        this.block = block;
    }

    /** getBlock */
    public Block m_40614_() {
        return block;
    }

    /** getDescriptionId: the block's, "block.namespace.path". */
    @Override
    public String m_5524_() {
        ResourceLocation id = ForgeRegistries.BLOCKS.getKey(block);
        if (id == null) {
            throw new IllegalStateException("Block is not registered");
        }
        return "block." + id.m_135827_() + "." + id.m_135815_().replace('/', '.');
    }

    /** useOn: placing a block needs the level's placement events and triggers. */
    @Override
    public InteractionResult m_6225_(UseOnContext context) {
        throw new UnsupportedOperationException("stand-in: placing a block item goes through the console's place command");
    }
}
