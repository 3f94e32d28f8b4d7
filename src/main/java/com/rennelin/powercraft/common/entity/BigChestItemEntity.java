/*
 * An item entity that floats near a big chest's center and shows one slot of its inventory. Each
 * tick it finds the BigChestBlockEntity at mid offset by (-2,-2,-2). It removes itself when that
 * block entity is missing or the slot is empty; otherwise it drifts toward mid with a small bob
 * and a random push. mid and slot are saved to NBT and sent as spawn data so the client tracks the
 * same slot. moveVec is neither saved nor sent, so it restarts at zero until the next re-roll.
 */
package com.rennelin.powercraft.common.entity;

import com.rennelin.powercraft.common.tile.BigChestBlockEntity;
import com.rennelin.powercraft.init.PCEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundAddEntityPacket;
import net.minecraft.server.level.ServerEntity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.entity.IEntityWithComplexSpawn;

public class BigChestItemEntity extends ItemEntity implements IEntityWithComplexSpawn {
    /**
     * Center block of the chest; the master block entity sits two blocks lower on every axis.
     */
    private BlockPos mid;
    private int slot;
    /**
     * Drift direction, re-rolled every 40 ticks with each component in [-0.05, 0.05).
     */
    private Vec3 moveVec;


    /**
     * Constructor for the entity type factory. mid and slot then come from the saved data or the
     * spawn data.
     */
    public BigChestItemEntity(EntityType<? extends BigChestItemEntity> type, Level level) {
        super(type, level);
        this.mid = BlockPos.ZERO;
        this.slot = 0;
        this.moveVec =Vec3.ZERO;
    }

    public BigChestItemEntity(Level level, Vec3 pos, BlockPos mid, Vec3 move, int slot, ItemStack stack) {
        super(PCEntities.BIG_CHEST_ITEM.get(), level);
        this.setPos(pos.x, pos.y, pos.z);
        this.mid = mid;
        this.slot = slot;
        this.moveVec = move;
        this.setItem(stack);
        // With no gravity and no pickup, the entity serves only as a display: its motion comes
        // from tick alone, and players cannot take the item.
        this.setNoGravity(true);
        this.setNeverPickUp();
    }

    @Override
    public void tick() {
        BlockEntity be = level().getBlockEntity(mid.offset(-2, -2, -2));
        if (be instanceof BigChestBlockEntity master) {
            // jeśli slot pusty, to ten item „znika”
            if (master.inventory.getStackInSlot(slot).isEmpty()) {
                discard();
                return;
            }
            super.tick(); // fizyka
            // The sine of (tickCount + slot) * 0.1 gives a bob with a period of about 63 ticks and
            // an amplitude of 0.01 per tick; adding slot shifts the phase, so items in different
            // slots don't bob in step.
            double yOscillation = Math.sin((this.tickCount + this.slot) * 0.1) * 0.01;
            this.setDeltaMovement(this.getDeltaMovement().add(0, yOscillation, 0));

            // przyciąganie do środka
            Vec3 toCenter = Vec3.atCenterOf(mid).subtract(position());
            // The pull is 1% of the offset to mid's center, so an item 2 blocks away gains 0.02
            // per tick, plus 2% of moveVec, which is at most 0.001 per axis.
            setDeltaMovement(getDeltaMovement().add(toCenter.scale(0.01)).add(moveVec.scale(0.02)));

            // obrót itemka co tick
            setYRot(getYRot() + 5f);

            // co 2s zmien kierunek
            if (tickCount % 40 == 0) {
                moveVec = new Vec3((random.nextDouble() - 0.5) * 0.1,
                        (random.nextDouble() - 0.5) * 0.1,
                        (random.nextDouble() - 0.5) * 0.1);
            }
        } else {
            // With no BigChestBlockEntity at the master position, the entity removes itself.
            discard();
        }
    }
    @Override
    public boolean isCurrentlyGlowing() {
        return true; // zawsze świeci
    }

    @Override
    public void addAdditionalSaveData(CompoundTag tag) {
        super.addAdditionalSaveData(tag);
        // mid is stored as a packed long and restored with BlockPos.of.
        tag.putLong("Mid", mid.asLong());
        tag.putInt("Slot", slot);
    }

    @Override
    public void readAdditionalSaveData(CompoundTag tag) {
        super.readAdditionalSaveData(tag);
        mid = BlockPos.of(tag.getLong("Mid"));
        slot = tag.getInt("Slot");
    }

    @Override
    public void writeSpawnData(RegistryFriendlyByteBuf buffer) {
        // Writes only mid and slot, in the same order that readSpawnData reads them back.
        buffer.writeBlockPos(mid);
        buffer.writeVarInt(slot);
    }

    @Override
    public void readSpawnData(RegistryFriendlyByteBuf additionalData) {
        mid = additionalData.readBlockPos();
        slot = additionalData.readVarInt();
    }

    @Override
    public Packet<ClientGamePacketListener> getAddEntityPacket(ServerEntity serverEntity) {
        // Returns the plain add-entity packet; mid and slot reach the client through the
        // IEntityWithComplexSpawn spawn data.
        return new ClientboundAddEntityPacket(this,serverEntity);
    }
}
