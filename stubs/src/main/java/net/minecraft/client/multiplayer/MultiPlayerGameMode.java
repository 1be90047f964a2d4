/* Stand-in for Minecraft's MultiPlayerGameMode: only the members the mod calls, written from its calls. */
package net.minecraft.client.multiplayer;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;

// Client-side requests that the server carries out (sent as packets in the game), handed to the
// integrated server's player of this client.
public class MultiPlayerGameMode {
    private final ServerPlayer server;

    public MultiPlayerGameMode(ServerPlayer server) {
        this.server = server;
    }

    public void attack(Player player, Entity target) {
        server.attack(target);
    }

    // A dug-out block: the server asks the break listeners, then clears it.
    public void destroyBlock(net.minecraft.core.BlockPos pos) {
        net.minecraft.server.level.ServerLevel level = server.level();
        net.minecraft.world.level.block.state.BlockState state = level.getBlockState(pos);
        boolean broke = net.fabricmc.fabric.api.event.player.PlayerBlockBreakEvents.BEFORE.invoker()
                .beforeBlockBreak(level, server, pos, state, level.getBlockEntity(pos));
        if (broke) level.setBlock(pos, net.minecraft.world.level.block.Blocks.AIR.defaultBlockState(), net.minecraft.world.level.block.Block.UPDATE_ALL);
        System.out.println((broke ? "broke " : "could not break ") + state.getBlock().getClass().getSimpleName() + " at " + pos.getX() + " " + pos.getY() + " " + pos.getZ());
    }

    // A held armor piece is swapped with the one worn in its slot; anything else is used.
    public void useItem(Player player, InteractionHand hand) {
        net.minecraft.world.item.ItemStack held = server.getItemInHand(hand);
        net.minecraft.world.item.equipment.Equippable eq = held.get(net.minecraft.core.component.DataComponents.EQUIPPABLE);
        if (eq == null) {
            server.startUsingItem(hand);
            return;
        }
        net.minecraft.world.item.ItemStack worn = server.getItemBySlot(eq.slot()).copy();
        server.setItemSlot(eq.slot(), held.copy());
        server.setItemSlot(hand == InteractionHand.MAIN_HAND ? net.minecraft.world.entity.EquipmentSlot.MAINHAND
                : net.minecraft.world.entity.EquipmentSlot.OFFHAND, worn);
    }

    // The drop key (with Ctrl: the whole stack).
    public void drop(boolean fullStack) {
        server.drop(fullStack);
    }

    public void releaseUsingItem(Player player) {
        player.stopUsingItem();
        server.stopUsingItem();
    }
}
