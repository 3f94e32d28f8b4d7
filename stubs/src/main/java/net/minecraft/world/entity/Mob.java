// Stand-in for the game's net.minecraft.world.entity.Mob: a living entity that walks where its navigation leads (no AI goals).
package net.minecraft.world.entity;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.navigation.GroundPathNavigation;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public abstract class Mob extends LivingEntity {
    private boolean persistenceRequired;
    protected PathNavigation navigation;

    protected Mob(EntityType<? extends Mob> type, Level level) {
        super(type, level);
        this.navigation = createNavigation(level);
    }

    /**
     * Empty here; the game's builder already holds living-entity attributes, follow range and
     * attack knockback.
     */
    public static AttributeSupplier.Builder createMobAttributes() { return AttributeSupplier.builder(); }

    protected PathNavigation createNavigation(Level level) { return new GroundPathNavigation(this, level); }

    public PathNavigation getNavigation() { return navigation; }

    @Override
    public void aiStep() {
        if (!level().isClientSide) navigation.tick();
        super.aiStep();
    }

    /**
     * Calls mobInteract directly; the game first passes for dead mobs and handles leads.
     */
    @Override
    public final InteractionResult interact(Player player, InteractionHand hand) { return mobInteract(player, hand); }

    protected InteractionResult mobInteract(Player player, InteractionHand hand) { return InteractionResult.PASS; }

    public void setPersistenceRequired() {
        persistenceRequired = true;
    }

    public boolean isPersistenceRequired() {
        return persistenceRequired;
    }
}
