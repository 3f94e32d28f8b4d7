// Stand-in for the game's net.minecraft.world.entity.LivingEntity: health, damage with armour, and equipment.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.Holder;
import net.minecraft.core.NonNullList;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class LivingEntity extends Entity {
    private final NonNullList<ItemStack> handItems = NonNullList.withSize(2, ItemStack.EMPTY);
    private final NonNullList<ItemStack> armorItems = NonNullList.withSize(4, ItemStack.EMPTY);
    private ItemStack bodyArmorItem = ItemStack.EMPTY;
    private float health;
    protected boolean dead;
    public int deathTime;
    public int hurtTime;
    public float yBodyRot;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        this.health = getMaxHealth();
    }

    public float getMaxHealth() {
        return (float) getAttributeValue(Attributes.MAX_HEALTH);
    }

    /**
     * This stub reads the type's default attribute values, so attribute modifiers never apply,
     * whereas the game reads the entity's own attribute map.
     */
    public double getAttributeValue(Holder<Attribute> attribute) { return DefaultAttributes.getSupplier(getType()).getValue(attribute); }

    public void setYBodyRot(float yBodyRot) { this.yBodyRot = yBodyRot; }

    protected void doPush(Entity entity) { entity.push(this); }

    /** Moves the entity by its motion. */
    public void aiStep() {
        // This stub only moves the entity by its current motion, with no gravity, friction,
        // jumping or AI as the game's aiStep has.
        if (getDeltaMovement().lengthSqr() > 0) move(MoverType.SELF, getDeltaMovement());
    }

    public float getHealth() {
        return health;
    }

    public void setHealth(float health) {
        this.health = Math.max(0.0F, Math.min(health, getMaxHealth()));
    }

    public void heal(float amount) {
        if (getHealth() > 0.0F) setHealth(getHealth() + amount);
    }

    public boolean isDeadOrDying() {
        return getHealth() <= 0.0F;
    }

    @Override
    public boolean isAlive() {
        return !isRemoved() && getHealth() > 0.0F;
    }

    public boolean isInvulnerableTo(DamageSource source) {
        return false;
    }

    /** Takes the damage after armour; dies when health reaches zero. */
    public boolean hurt(DamageSource source, float amount) {
        // The armour formula matches the game's. This stub has no invulnerability cooldown,
        // absorption, enchantment protection or knockback, so repeated hits within the same tick
        // all land.
        if (level().isClientSide || isRemoved() || isDeadOrDying() || isInvulnerableTo(source) || amount <= 0) return false;
        float armor = getArmorValue();
        float toughness = getArmorToughness();
        float reduction = Math.max(armor - amount / (2.0F + toughness / 4.0F), armor * 0.2F);
        float dealt = amount * (1.0F - Math.min(reduction, 20.0F) / 25.0F);
        setHealth(getHealth() - dealt);
        hurtTime = 10;
        if (isDeadOrDying()) die(source);
        return true;
    }

    public void die(DamageSource source) {
        // This stub only sets the flag, whereas the game also drops loot, credits the killer and
        // broadcasts the death.
        if (!dead) {
            dead = true;
        }
    }

    @Override
    public void tick() {
        super.tick();
        aiStep();
        if (hurtTime > 0) hurtTime--;
        if (isDeadOrDying() && !isRemoved()) tickDeath();
    }

    protected void tickDeath() {
        deathTime++;
        if (deathTime >= 20 && !level().isClientSide) remove(RemovalReason.KILLED);
    }

    /** The sum of the defence of the armour worn. */
    public int getArmorValue() {
        // This stub sums the items' defence directly, whereas the game reads the armour and
        // toughness attributes that equipped armour modifies.
        int total = 0;
        for (ItemStack s : getArmorSlots()) {
            if (s.getItem() instanceof ArmorItem armor) total += armor.getDefense();
        }
        return total;
    }

    public float getArmorToughness() {
        float total = 0;
        for (ItemStack s : getArmorSlots()) {
            if (s.getItem() instanceof ArmorItem armor) total += armor.getToughness();
        }
        return total;
    }

    public Iterable<ItemStack> getArmorSlots() {
        List<ItemStack> out = new ArrayList<>();
        for (EquipmentSlot slot : new EquipmentSlot[]{EquipmentSlot.FEET, EquipmentSlot.LEGS, EquipmentSlot.CHEST, EquipmentSlot.HEAD}) {
            out.add(getItemBySlot(slot));
        }
        return out;
    }

    public ItemStack getItemBySlot(EquipmentSlot slot) {
        return switch (slot.getType()) {
            case HAND -> handItems.get(slot.getIndex());
            case HUMANOID_ARMOR -> armorItems.get(slot.getIndex());
            case ANIMAL_ARMOR -> bodyArmorItem;
        };
    }

    public void setItemSlot(EquipmentSlot slot, ItemStack stack) {
        switch (slot.getType()) {
            case HAND -> handItems.set(slot.getIndex(), stack);
            case HUMANOID_ARMOR -> armorItems.set(slot.getIndex(), stack);
            case ANIMAL_ARMOR -> bodyArmorItem = stack;
        }
    }

    public ItemStack getItemInHand(InteractionHand hand) {
        return getItemBySlot(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND);
    }

    public void setItemInHand(InteractionHand hand, ItemStack stack) {
        setItemSlot(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND, stack);
    }

    public ItemStack getMainHandItem() {
        return getItemBySlot(EquipmentSlot.MAINHAND);
    }

    public ItemStack getOffhandItem() {
        return getItemBySlot(EquipmentSlot.OFFHAND);
    }

    public boolean isHolding(net.minecraft.world.item.Item item) {
        return getMainHandItem().is(item) || getOffhandItem().is(item);
    }
}
