/*
 * Declares the mod's blocks in a deferred register under the thechaos namespace. Each
 * RegistryObject resolves to its block only after REGISTRY has been registered with an event bus
 * and registration has run. ThechaosModItems reads these objects to build block items that use the
 * same ids.
 */
package mod.lixyy.thechaos.init;

import mod.lixyy.thechaos.block.ComputerBlock;
import mod.lixyy.thechaos.block.ErrblockBlock;
import mod.lixyy.thechaos.block.ErrorlandPortalBlock;
import mod.lixyy.thechaos.block.TotemOfChaosBlock;
import mod.lixyy.thechaos.block.VoidBlockBlock;
import mod.lixyy.thechaos.block.VoidErrDimPortalBlock;

import net.minecraft.world.level.block.Block;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ThechaosModBlocks {
	/**
	 * Every block here is registered in the thechaos namespace, so its full id is thechaos:<name>.
	 */
	public static final DeferredRegister<Block> REGISTRY = DeferredRegister.create(ForgeRegistries.BLOCKS,
			"thechaos");
	/**
	 * Passing the constructor reference defers building the block until registration runs.
	 */
	public static final RegistryObject<Block> COMPUTER = REGISTRY.register("computer", ComputerBlock::new);
	public static final RegistryObject<Block> ERRBLOCK = REGISTRY.register("errblock", ErrblockBlock::new);
	public static final RegistryObject<Block> ERRORLAND_PORTAL = REGISTRY.register("errorland_portal",
			ErrorlandPortalBlock::new);
	public static final RegistryObject<Block> VOID_BLOCK = REGISTRY.register("void_block", VoidBlockBlock::new);
	public static final RegistryObject<Block> VOID_ERR_DIM_PORTAL = REGISTRY.register("void_err_dim_portal",
			VoidErrDimPortalBlock::new);
	public static final RegistryObject<Block> TOTEM_OF_CHAOS = REGISTRY.register("totem_of_chaos",
			TotemOfChaosBlock::new);
}
