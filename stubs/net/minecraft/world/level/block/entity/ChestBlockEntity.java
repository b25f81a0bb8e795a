// Stand-in of the host's ChestBlockEntity (Minecraft/Forge are not available here): written from the mod's calls only.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.NonNullList;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.Container;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ChestMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.registries.ForgeRegistries;

/** The 27 slots of a chest; saved as "Items": slot number -> {id, Count}. */
public class ChestBlockEntity extends BlockEntity implements Container, MenuProvider {
    private final NonNullList<ItemStack> items = NonNullList.m_122780_(27, ItemStack.f_41583_);

    public ChestBlockEntity(BlockPos pos, BlockState state) {
        super(pos, state);
    }

    @Override
    public int m_6643_() {
        return items.size();
    }

    @Override
    public ItemStack m_8020_(int slot) {
        return items.get(slot);
    }

    @Override
    public void m_6836_(int slot, ItemStack stack) {
        // Unlike the host, which also trims a stack larger than the slot's limit and marks the
        // chest changed, this stub only stores the stack.
        items.set(slot, stack);
    }

    @Override
    public void m_6211_() {
        for (int i = 0; i < items.size(); i++) {
            items.set(i, ItemStack.f_41583_);
        }
    }

    @Override
    protected void m_183515_(CompoundTag tag) {
        CompoundTag slots = new CompoundTag();
        for (int i = 0; i < items.size(); i++) {
            if (!items.get(i).m_41619_()) {
                CompoundTag stack = new CompoundTag();
                // The host writes "Items" as a list of tags with a "Slot" byte and keeps each
                // stack's extra data; this stub writes a compound keyed by slot number with an int
                // "Count" and drops that data.
                stack.m_128359_("id", ForgeRegistries.ITEMS.getKey(items.get(i).m_41720_()).toString());
                stack.m_128405_("Count", items.get(i).m_41613_());
                slots.m_128365_(Integer.toString(i), stack);
            }
        }
        tag.m_128365_("Items", slots);
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        m_6211_();
        CompoundTag slots = tag.m_128469_("Items");
        for (String slot : slots.m_128431_()) {
            CompoundTag stack = slots.m_128469_(slot);
            items.set(Integer.parseInt(slot), new ItemStack(ForgeRegistries.ITEMS.getValue(new ResourceLocation(stack.m_128461_("id"))),
                    stack.m_128451_("Count")));
        }
    }

    @Override
    public Component m_5446_() {
        // This stub always names the chest "Chest", while the host gives its custom name or a
        // translated default.
        return Component.m_237113_("Chest");
    }

    @Override
    public AbstractContainerMenu m_7208_(int containerId, Inventory inventory, Player player) {
        // The inventory and player are ignored here.
        return new ChestMenu(containerId, this);
    }
}
