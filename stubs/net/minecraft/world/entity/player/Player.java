// Stand-in of the host's Player (Minecraft/Forge are not available here): written from the mod's calls only.
package net.minecraft.world.entity.player;

import java.util.Collection;

import com.mojang.authlib.GameProfile;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.registries.ForgeRegistries;

/** A player: profile, inventory, abilities; ticks post Forge's PlayerTickEvent around the tick. */
public abstract class Player extends LivingEntity {
    private final GameProfile gameProfile;
    private final Inventory inventory = new Inventory(this);
    private final Abilities abilities = new Abilities();
    public AbstractContainerMenu f_36096_;

    public Player(Level level, BlockPos pos, float yRot, GameProfile gameProfile) {
        super(EntityType.f_20532_, level);
        this.gameProfile = gameProfile;
        this.m_20084_(gameProfile.getId());
        this.m_7678_(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5, yRot, 0.0F);
    }

    /** createAttributes */
    public static AttributeSupplier.Builder m_36340_() {
        // The game's players also get attack speed and luck.
        return LivingEntity.m_21183_().m_22268_(Attributes.f_22281_, 1.0).m_22268_(Attributes.f_22279_, 0.1);
    }

    /** getGameProfile */
    public GameProfile m_36316_() {
        return gameProfile;
    }

    @Override
    public Component m_7755_() {
        return Component.m_237113_(gameProfile.getName());
    }

    /** getInventory */
    public Inventory m_150109_() {
        return inventory;
    }

    /** getAbilities */
    public Abilities m_150110_() {
        return abilities;
    }

    /** Saves the inventory (slot to item id and count), the selected slot and the abilities. */
    @Override
    protected void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        CompoundTag items = new CompoundTag();
        // The game saves the inventory as a list with a Slot byte per stack and the abilities in
        // an abilities compound; this stub's layout differs.
        for (int slot = 0; slot < inventory.m_6643_(); slot++) {
            ItemStack stack = inventory.m_8020_(slot);
            if (!stack.m_41619_()) {
                CompoundTag item = new CompoundTag();
                item.m_128359_("id", ForgeRegistries.ITEMS.getKey(stack.m_41720_()).toString());
                item.m_128405_("Count", stack.m_41613_());
                if (stack.m_41783_() != null) {
                    item.m_128365_("tag", stack.m_41783_().m_6426_());
                }
                items.m_128365_(Integer.toString(slot), item);
            }
        }
        tag.m_128365_("Inventory", items);
        tag.m_128405_("SelectedItemSlot", inventory.f_35977_);
        tag.m_128379_("Invulnerable", abilities.f_35934_);
        tag.m_128379_("Instabuild", abilities.f_35937_);
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        CompoundTag items = tag.m_128469_("Inventory");
        for (String key : items.m_128431_()) {
            CompoundTag item = items.m_128469_(key);
            Item type = ForgeRegistries.ITEMS.getValue(new ResourceLocation(item.m_128461_("id")));
            if (type != null) {
                ItemStack stack = new ItemStack(type, item.m_128451_("Count"));
                if (item.m_128441_("tag")) {
                    stack.m_41784_().m_128391_(item.m_128469_("tag"));
                }
                inventory.m_6836_(Integer.parseInt(key), stack);
            }
        }
        inventory.f_35977_ = tag.m_128451_("SelectedItemSlot");
        abilities.f_35934_ = tag.m_128471_("Invulnerable");
        abilities.f_35937_ = tag.m_128471_("Instabuild");
    }

    /** isCreative: creative players build instantly. */
    public boolean m_7500_() {
        return abilities.f_35937_;
    }

    /** displayClientMessage: shown by the player's own client. */
    public void m_5661_(Component message, boolean actionBar) {
    }

    /** tick: PlayerTickEvent START, the living tick, PlayerTickEvent END. */
    @Override
    public void m_8119_() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, this));
        super.m_8119_();
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, this));
    }

    /** aiStep: a living player on the server picks up the items it touches. */
    @Override
    public void m_8107_() {
        super.m_8107_();
        if (!m_9236_().f_46443_ && m_6084_()) {
            // The game grows the box by only 0.5 vertically and touches any entity, not just
            // dropped items.
            for (ItemEntity item : m_9236_().m_6443_(ItemEntity.class, m_20191_().m_82400_(1.0), e -> !e.m_213877_())) {
                item.m_6123_(this);
            }
        }
    }

    /** A dead player's inventory is dropped (it goes through LivingDropsEvent with the rest). */
    @Override
    protected void m_7472_(DamageSource source, Collection<ItemEntity> drops) {
        // This stub drops every stack, while the game keeps them under the keepInventory rule and
        // destroys vanishing-cursed items.
        for (int slot = 0; slot < inventory.m_6643_(); slot++) {
            ItemStack stack = inventory.m_8020_(slot);
            if (!stack.m_41619_()) {
                drops.add(new ItemEntity(m_9236_(), m_20185_(), m_20188_() - 0.3, m_20189_(), stack));
                inventory.m_6836_(slot, ItemStack.f_41583_);
            }
        }
    }

    /** Players wait dead for a respawn instead of being removed. */
    @Override
    protected void m_6153_() {
        ++this.f_20919_;
    }

    @Override
    public boolean m_6673_(DamageSource source) {
        // Here invulnerable players resist every source; the game still lets sources that bypass
        // invulnerability through.
        return super.m_6673_(source) || abilities.f_35934_;
    }

    /** attack: hits the entity with the player's attack damage. */
    public void m_5706_(Entity target) {
        // The game's attack also applies cooldown, critical hits, enchantments, knockback,
        // sweeping and Forge's attack event; this stub deals the bare attribute damage.
        float damage = (float) m_21133_(Attributes.f_22281_);
        target.m_6469_(m_269291_().m_269075_(this), damage);
    }

    @Override
    public EntityDimensions m_6972_(Pose pose) {
        if (pose == Pose.CROUCHING) {
            return EntityDimensions.m_20395_(0.6F, 1.5F);
        }
        if (pose == Pose.SLEEPING) {
            return EntityDimensions.m_20398_(0.2F, 0.2F);
        }
        return super.m_6972_(pose);
    }

    @Override
    protected float m_6431_(Pose pose, EntityDimensions dimensions) {
        return switch (pose) {
            case SLEEPING -> 0.2F;
            case CROUCHING -> 1.27F;
            default -> 1.62F;
        };
    }

    // ---- equipment: the selected hotbar slot, the offhand and the armor slots ----

    @Override
    public ItemStack m_6844_(EquipmentSlot slot) {
        return switch (slot) {
            case MAINHAND -> inventory.m_36056_();
            case OFFHAND -> inventory.f_35976_.get(0);
            default -> inventory.f_35975_.get(slot.m_20749_());
        };
    }

    @Override
    public void m_8061_(EquipmentSlot slot, ItemStack stack) {
        switch (slot) {
            case MAINHAND -> inventory.f_35974_.set(inventory.f_35977_, stack);
            case OFFHAND -> inventory.f_35976_.set(0, stack);
            default -> inventory.f_35975_.set(slot.m_20749_(), stack);
        }
    }
}
