/* Stand-in for Minecraft's ServerPlayer: only the members the mod calls, written from its calls. */
package net.minecraft.server.level;

import java.util.Set;
import net.fabricmc.fabric.api.entity.event.v1.ServerPlayerEvents;
import net.minecraft.network.chat.Component;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Relative;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.storage.LevelData;

public class ServerPlayer extends Player {
    private RespawnConfig respawnConfig;
    // The operator level the server gives this player (0: an ordinary player, 4: the owner of a world with cheats on).
    private int permissionLevel;
    public ServerPlayer(ServerLevel level, String name) {
        super(level, name);
    }
    @Override
    protected boolean allowDeath(DamageSource source, float amount) {
        return ServerPlayerEvents.ALLOW_DEATH.invoker().allowDeath(this, source, amount);
    }
    // The client moves its player; the server takes the moves it reports.
    @Override
    protected void travel(net.minecraft.world.phys.Vec3 input) {
    }
    public int getPermissionLevel() { return permissionLevel; }
    public void setPermissionLevel(int level) { permissionLevel = level; }
    public RespawnConfig getRespawnConfig() { return respawnConfig; }
    public void setRespawnPosition(RespawnConfig config, boolean showMessage) {
        respawnConfig = config;
    }
    public void teleportTo(ServerLevel level, double x, double y, double z, Set<Relative> relative, float yRot, float xRot, boolean resetCamera) {
        stopRiding();
        setLevel(level);
        setPos(relative.contains(Relative.X) ? getX() + x : x, relative.contains(Relative.Y) ? getY() + y : y,
                relative.contains(Relative.Z) ? getZ() + z : z);
        setYRot(relative.contains(Relative.Y_ROT) ? getYRot() + yRot : yRot);
        setXRot(relative.contains(Relative.X_ROT) ? getXRot() + xRot : xRot);
    }
    // The drop key: one of the held stack (or all of it) thrown from the eyes as an item entity, through the spawn path.
    public boolean drop(boolean fullStack) {
        ItemStack held = getInventory().getSelectedItem();
        if (held.isEmpty()) return false;
        ItemEntity thrown = new ItemEntity(level(), getX(), getEyeY() - 0.3, getZ(), held.split(fullStack ? held.getCount() : 1));
        thrown.setDeltaMovement(getLookAngle().scale(0.3));
        return this.<ServerLevel>level().addFreshEntity(thrown);
    }
    // The action-bar message prints to standard output.
    public void sendOverlayMessage(Component message) {
        System.out.println("[overlay] " + message.getString());
    }
    public record RespawnConfig(LevelData.RespawnData respawnData, boolean forced) {
    }
}
