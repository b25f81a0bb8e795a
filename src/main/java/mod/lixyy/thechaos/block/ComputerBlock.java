/*
 * Makes a block whose use action opens a menu for server players. NetworkHooks writes the clicked
 * position into the opening data. The menu it builds on the server side gets null for that
 * position.
 */
package mod.lixyy.thechaos.block;

import mod.lixyy.thechaos.world.inventory.ComputerGUIMenu;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.network.NetworkHooks;

/**
 * Right-clicking opens ComputerGUIScreen. The server opens the menu and NetworkHooks sends the
 * block pos along, so the client's ComputerGUIMenu knows which computer it shows.
 */
public class ComputerBlock extends Block {
    public ComputerBlock() {
        // The builder chain fixes the block's sound type and its two strength numbers, 1.0 and
        // 10.0, plus one more property call with no arguments.
        super(BlockBehaviour.Properties.m_284310_()
                .m_60918_(SoundType.f_56743_)
                .m_60913_(1.0f, 10.0f)
                .m_60955_());
    }

    @Override
    public InteractionResult m_6227_(BlockState state, Level world, BlockPos pos, Player entity, InteractionHand hand, BlockHitResult hit) {
        // Only a ServerPlayer passes this check. On the client the block neither opens nor builds
        // a menu, yet the method still returns SUCCESS below.
        if (entity instanceof ServerPlayer player) {
            NetworkHooks.openScreen(player, new MenuProvider() {
                @Override
                public Component m_5446_() {
                    // The title is a literal string, so every player sees "Computer" whatever
                    // their language.
                    return Component.m_237113_("Computer");
                }

                // The server-side menu needs no position, only the client's screen reads it.
                @Override
                public AbstractContainerMenu m_7208_(int id, Inventory inventory, Player menuPlayer) {
                    return new ComputerGUIMenu(id, inventory, null);
                }
            }, pos);
        }
        // SUCCESS is returned on both sides and for every player type, including when no screen
        // was opened.
        return InteractionResult.SUCCESS;
    }
}
