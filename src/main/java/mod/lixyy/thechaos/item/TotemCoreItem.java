package mod.lixyy.thechaos.item;

import net.minecraft.world.item.Item;

/**
 * Plain item dropped once per world by each boss (see BookNCore); it has no use of its own.
 */
public class TotemCoreItem extends Item {
	public TotemCoreItem() {
		super(new Item.Properties());
	}
}
