/* Stand-in for Minecraft's Player: only the members the mod calls, written from its calls. */
package net.minecraft.world.entity.player;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.food.FoodData;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public class Player extends LivingEntity {
    private static final SoundEvent HURT = SoundEvent.createVariableRangeEvent(Identifier.withDefaultNamespace("entity.player.hurt"));
    private static final SoundEvent DEATH = SoundEvent.createVariableRangeEvent(Identifier.withDefaultNamespace("entity.player.death"));
    private final String name;
    private final Inventory inventory = new Inventory();
    private final FoodData foodData = new FoodData();
    // Experience: the level and the progress (0..1) towards the next one.
    public int experienceLevel;
    public float experienceProgress;
    public Player(Level level, String name) {
        super(EntityType.PLAYER, level);
        this.name = name;
    }
    public Inventory getInventory() { return inventory; }
    // The server also tells its player's client the food level (sent with the health) and the inventory's items;
    // the client keeps its own selection.
    @Override
    public void copyServerState(LivingEntity from) {
        super.copyServerState(from);
        if (!(from instanceof Player p)) return;
        foodData.setFoodLevel(p.foodData.getFoodLevel());
        for (int i = 0; i < inventory.getContainerSize(); i++) inventory.setItem(i, p.inventory.getItem(i).copy());
    }
    public FoodData getFoodData() { return foodData; }
    @Override public Component getName() { return Component.literal(name); }
    // The main hand is the selected hotbar slot.
    @Override
    public ItemStack getItemBySlot(EquipmentSlot slot) {
        return slot == EquipmentSlot.MAINHAND ? inventory.getSelectedItem() : super.getItemBySlot(slot);
    }
    @Override
    public void setItemSlot(EquipmentSlot slot, ItemStack stack) {
        if (slot == EquipmentSlot.MAINHAND) inventory.setItem(inventory.getSelectedSlot(), stack);
        else super.setItemSlot(slot, stack);
    }
    public void attack(Entity target) {
        target.hurtOrSimulate(damageSources().playerAttack(this), (float) getAttributeValue(Attributes.ATTACK_DAMAGE));
    }
    // Bare-hand digging speed (tools are not modelled), five times slower in the air and in water.
    public float getDestroySpeed(BlockState state) {
        float speed = 1.0f;
        if (!onGround()) speed /= 5.0f;
        if (isInWater()) speed /= 5.0f;
        return speed;
    }
    @Override
    public boolean hurtServer(ServerLevel level, DamageSource source, float amount) {
        if (amount <= 0) return false;
        return super.hurtServer(level, source, amount);
    }
    // The server ticks the player's food (natural regeneration).
    @Override
    public void tick() {
        super.tick();
        if (level() instanceof ServerLevel) foodData.tick(this);
    }
    @Override protected SoundEvent getHurtSound(DamageSource source) { return HURT; }
    @Override protected SoundEvent getDeathSound() { return DEATH; }
    @Override protected SoundSource getSoundSource() { return SoundSource.PLAYERS; }
    // A dead player stays in the world until respawned.
    @Override
    protected void tickDeath() {
        deathTime++;
    }
}
