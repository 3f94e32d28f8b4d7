package com.rennelin.powercraft.common.entity;

import com.rennelin.powercraft.common.block.CrystalBlock;
import com.rennelin.powercraft.init.PCItems;

import java.util.List;
import java.util.Optional;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.navigation.GroundPathNavigation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.items.IItemHandler;
import net.neoforged.neoforge.items.ItemHandlerHelper;
import net.neoforged.neoforge.items.wrapper.InvWrapper;

/**
 * Scriptable miner entity.
 *
 * <p>Key runtime responsibilities:</p>
 * <ul>
 *   <li>Store the uploaded program, blueprint data, owner, inventory, miner level, and toggles.</li>
 *   <li>Serialize/deserialize this state to NBT.</li>
 *   <li>Execute the currently compiled program one line at a time during server ticking.</li>
 *   <li>Expose simple helpers used by menus and packets.</li>
 * </ul>
 *
 * A small line interpreter advances the program counter based on navigation completion and action cooldowns.
 */
public class EntityMiner extends PathfinderMob implements MenuProvider {

    private static final EntityDataAccessor<Integer> MINER_LEVEL = SynchedEntityData.defineId(EntityMiner.class, EntityDataSerializers.INT);

    private static final EntityDataAccessor<String> PROGRAM_CODE = SynchedEntityData.defineId(EntityMiner.class, EntityDataSerializers.STRING);

    private static final EntityDataAccessor<Boolean> IS_MINING = SynchedEntityData.defineId(EntityMiner.class, EntityDataSerializers.BOOLEAN);

    public static final EntityDataAccessor<Boolean> LAVA_HANDLING = SynchedEntityData.defineId(EntityMiner.class, EntityDataSerializers.BOOLEAN);
    public static final EntityDataAccessor<Boolean> WATER_HANDLING = SynchedEntityData.defineId(EntityMiner.class, EntityDataSerializers.BOOLEAN);
    public static final EntityDataAccessor<Boolean> BRIDGE_ENABLED = SynchedEntityData.defineId(EntityMiner.class, EntityDataSerializers.BOOLEAN);

    private static final EntityDataAccessor<String> BLUEPRINT_DATA = SynchedEntityData.defineId(EntityMiner.class, EntityDataSerializers.STRING);

    private final SimpleContainer inventory = new SimpleContainer(54);

    private int currentStep = 0;

    private long startTime = 0;

    private int moveTicksRemaining = 0;

    private static final EntityDataAccessor<Optional<UUID>> OWNER_UUID = SynchedEntityData.defineId(EntityMiner.class, EntityDataSerializers.OPTIONAL_UUID);

    private int actionCooldown = 0;

    /**
     * Creates a miner entity whose navigation cannot open or pass doors and does not float.
     */
    public EntityMiner(EntityType<? extends PathfinderMob> type, Level level) {
        super(type, level);
        if (this.getNavigation() instanceof GroundPathNavigation nav) {
            nav.setCanOpenDoors(false);
            nav.setCanFloat(false);
            nav.setCanPassDoors(false);
        }
    }

    /**
     * Returns the currently uploaded program source.
     */
    public String getProgramCode() {
        return this.entityData.get(PROGRAM_CODE);
    }

    /**
     * Declares the default attributes used by the miner.
     */
    public static AttributeSupplier.Builder createAttributes() {
        return PathfinderMob.createMobAttributes()
                .add(Attributes.MAX_HEALTH, 20.0D)
                .add(Attributes.MOVEMENT_SPEED, 0.3D)
                .add(Attributes.STEP_HEIGHT, 0.0F)
                .add(Attributes.FOLLOW_RANGE, 32.0D);
    }

    /**
     * Returns the current tier level provided by installed power crystals.
     */
    public int getMinerLevel() {
        return this.entityData.get(MINER_LEVEL);
    }

    /**
     * Clamps the miner tier to 0..8 and stores it.
     */
    public void setMinerLevel(int level) {
        this.entityData.set(MINER_LEVEL, Math.min(8, Math.max(0, level)));
    }

    /**
     * Returns {@code true} when the miner is at the maximum supported upgrade tier.
     */
    public boolean isMaxMinerLevel() {
        return this.entityData.get(MINER_LEVEL) >= 5;
    }

    /**
     * Resets execution when the code is replaced so a newly uploaded program starts from line 0.
     */
    @Override
    public void onSyncedDataUpdated(EntityDataAccessor<?> key) {
        super.onSyncedDataUpdated(key);

        if (PROGRAM_CODE.equals(key)) {
            this.currentStep = 0;
            this.isRunning = true;
            this.startTime = this.level().getGameTime();
        }
    }

    /**
     * Produces a compact HUD string describing how many filled program lines remain.
     */
    public String getRemainingLines() {
        if (!isRunning) return "Done";

        String fullCode = this.entityData.get(PROGRAM_CODE);
        if (fullCode == null || fullCode.isEmpty()) return "Steps left: 0";

        String[] lines = fullCode.split("\n");

        // currentStep indexes every line, blank ones too, so the filled lines from it on are counted.
        int remaining = 0;
        for (int i = currentStep; i < lines.length; i++) {
            if (!lines[i].trim().isEmpty()) {
                remaining++;
            }
        }

        if (remaining < 0) remaining = 0;

        return "Steps left: " + remaining;
    }

    /**
     * Approximates execution time in seconds from the recorded start tick.
     */
    public String getExecutionTimeFormatted() {
        if (!isRunning) return "0s";

        long ticks = this.level().getGameTime() - startTime;

        long seconds = ticks / 20;

        return seconds + "s";
    }

    /**
     * Recomputes the effective tier from the number of inserted power crystals, capped at 5.
     */
    public void updateLevel() {
        int newLevel = Math.min(countPowerCrystals(), 5);
        if (this.getMinerLevel() != newLevel) {
            this.setMinerLevel(newLevel);
        }
    }

    private boolean isRunning = false;

    /**
     * Counts inserted upgrade crystals so the miner can derive its operational tier.
     */
    public int countPowerCrystals() {
        int count = 0;
        for (int i = 0; i < inventory.getContainerSize(); i++) {
            ItemStack stack = inventory.getItem(i);
            if (!stack.isEmpty() && stack.getItem() instanceof BlockItem blockItem) {
                if (blockItem.getBlock() instanceof CrystalBlock) {
                    count += stack.getCount();
                }
            }
        }
        return count;
    }

    /**
     * Returns {@code true} when a player is within 8 blocks of the miner.
     */
    public boolean hasPlayer() {
        return !this.level().getEntitiesOfClass(net.minecraft.world.entity.player.Player.class, this.getBoundingBox().inflate(8.0D)).isEmpty();
    }

    /**
     * Returns whether lava may be cleared while mining.
     */
    public boolean isLavaHandling() {
        return this.entityData.get(LAVA_HANDLING);
    }

    /**
     * Returns whether water may be cleared while mining.
     */
    public boolean isWaterHandling() {
        return this.entityData.get(WATER_HANDLING);
    }

    /**
     * Stores the lava-handling toggle in entity data so the client sees it too.
     */
    public void setLavaHandling(boolean enabled) {
        this.entityData.set(LAVA_HANDLING, enabled);
    }

    /**
     * Stores the water-handling toggle in entity data so the client sees it too.
     */
    public void setWaterHandling(boolean enabled) {
        this.entityData.set(WATER_HANDLING, enabled);
    }

    /**
     * Registers synchronized entity data backing the miner UI, runtime state, and owner.
     */
    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        super.defineSynchedData(builder);
        builder.define(PROGRAM_CODE, "");
        builder.define(IS_MINING, false);
        builder.define(LAVA_HANDLING, false);
        builder.define(WATER_HANDLING, false);
        builder.define(BRIDGE_ENABLED, false);
        builder.define(OWNER_UUID, java.util.Optional.empty());
        builder.define(MINER_LEVEL, 0);
        builder.define(BLUEPRINT_DATA, "");
    }

    /**
     * Returns the blueprint data stored with the compiled program.
     */
    public String getBlueprintData() {
        return this.entityData.get(BLUEPRINT_DATA);
    }

    /**
     * Stores the blueprint data string.
     */
    public void setBlueprintData(String data) {
        this.entityData.set(BLUEPRINT_DATA, data);
    }

    /**
     * Wraps the miner's internal inventory so standard item capability APIs can access it.
     */
    public IItemHandler getItemHandler() {
        return new InvWrapper(this.inventory);
    }

    /**
     * Steps the active program line by line on the server and refreshes periodic miner state.
     */
    @Override
    public void aiStep() {
        super.aiStep();

        if (!this.level().isClientSide()) {

            if (moveTicksRemaining > 0) {
                moveTicksRemaining--;
                Direction dir = this.getDirection();
                double speed = 0.25;
                Vec3 motion = this.getDeltaMovement();
                this.setDeltaMovement(dir.getStepX() * speed, motion.y, dir.getStepZ() * speed);
                this.setYRot(dir.toYRot());
                this.setYHeadRot(dir.toYRot());
                this.yBodyRot = dir.toYRot();

                if (moveTicksRemaining == 0) {
                    this.setDeltaMovement(0, motion.y, 0);
                }
            }

            if (actionCooldown > 0) actionCooldown--;

            if (actionCooldown <= 0) {

                if (this.isMining()) {
                    mineBlockInFront();
                    actionCooldown = 10;
                }

                if (isRunning) {
                    if (moveTicksRemaining <= 0 && this.navigation.isDone()) {
                        executeNextLine();
                    }
                }

                if (this.isBridgeEnabled()) buildBridgeUnder();
            }

            if (this.tickCount % 20 == 0) {
                updateLevel();
            }
        }
    }

    /**
     * Returns whether the bridge-building helper should place support blocks under the miner.
     */
    public boolean isBridgeEnabled() {
        return this.entityData.get(BRIDGE_ENABLED);
    }

    /**
     * Enables or disables the bridge-building helper.
     */
    public void setBridgeEnabled(boolean enabled) {
        this.entityData.set(BRIDGE_ENABLED, enabled);
    }

    /**
     * Executes a single line from the compiled program.
     *
     * <p>Instructions mutate miner state and leave all longer-running activity to later ticks. The current
     * supported subset is {@code move}, {@code turn_left}, {@code turn_right}, {@code bridge},
     * {@code return}, {@code mine}, {@code miner}, {@code unload}, {@code disassemble}, and {@code stop}.</p>
     */
    public void executeNextLine() {
        String fullCode = this.entityData.get(PROGRAM_CODE);

        if (fullCode == null || fullCode.isEmpty()) {
            isRunning = false;
            currentStep = 0;
            return;
        }

        String[] lines = fullCode.split("\n");

        if (currentStep >= lines.length) {
            currentStep = 0;
            isRunning = false;
            moveTicksRemaining = 0;
            return;
        }

        String rawLine = lines[currentStep].trim();

        if (rawLine.isEmpty() || !rawLine.endsWith(";")) {
            currentStep++;
            return;
        }

        String line = rawLine.isEmpty() ? "" : rawLine.substring(0, rawLine.length() - 1).trim().toLowerCase();

        if (line.isEmpty()) {
            currentStep++;
            return;
        }

        if (line.equals("stop") || line.startsWith("stop()")) {
            this.navigation.stop();
            moveTicksRemaining = 0;
            this.setDeltaMovement(0, this.getDeltaMovement().y, 0);
            // Reset program state after an explicit stop request.
            moveTicksRemaining = 0;
            isRunning = false;
            currentStep = 0;
            this.level().playSound(null, blockPosition(), SoundEvents.IRON_GOLEM_STEP, SoundSource.NEUTRAL, 1.0F, 0.5F);
            return;
        }

        if (line.startsWith("move")) {
            int distance = parseFirstInt(line, 1);
            startMoving(distance);
            currentStep++;

        } else if (line.startsWith("turn_left")) {
            float newRot = this.getYRot() - 90.0F;
            this.setYRot(newRot);
            this.setYHeadRot(newRot);
            this.yBodyRot = newRot;
            currentStep++;

        } else if (line.startsWith("turn_right")) {
            float newRot = this.getYRot() + 90.0F;
            this.setYRot(newRot);
            this.setYHeadRot(newRot);
            this.yBodyRot = newRot;
            currentStep++;

        } else if (line.startsWith("bridge")) {
            buildBridgeUnder();
            actionCooldown = 5;
            currentStep++;

        } else if (line.startsWith("return")) {
            if (this.getOwnerUUID() != null && this.level().getPlayerByUUID(this.getOwnerUUID()) != null) {
                returnToOwner();
            } else {
                goToOwner();
            }
            isRunning = false;

        } else if (line.startsWith("mine") || line.startsWith("miner")) {
            mineBlockInFront();
            currentStep++;

        } else if (line.startsWith("unload")) {
            findAndUnloadToChest();
            currentStep++;

        } else if (line.startsWith("disassemble")) {
            disassembleAuto();
            isRunning = false;

        } else {
            currentStep++;
        }
    }

    /**
     * Stores the owner UUID used for return-home behavior.
     */
    public void setOwner(UUID uuid) {
        this.entityData.set(OWNER_UUID, java.util.Optional.ofNullable(uuid));
    }

    /**
     * Returns the current owner UUID, if one has been assigned.
     */
    @org.jetbrains.annotations.Nullable
    public UUID getOwnerUUID() {
        return this.entityData.get(OWNER_UUID).orElse(null);
    }

    private void goToOwner() {
        Player nearestPlayer = this.level().getNearestPlayer(this, 50.0D);
        if (nearestPlayer != null) {
            this.navigation.moveTo(nearestPlayer, 1.2D);
        }
    }

    /**
     * Replaces the default walking sound with a lighter cart-style movement sound.
     */
    @Override
    protected void playStepSound(BlockPos pos, BlockState state) {
        this.playSound(SoundEvents.MINECART_RIDING, 0.15F, 1.0F);
    }

    private void startMoving(int distance) {
        this.navigation.stop();
        moveTicksRemaining = distance * 10;
    }

    private void mineBlockInFront() {
        Direction dir = this.getDirection();

        BlockPos eyeCenterPos = this.blockPosition().above().relative(dir);

        Direction sideDir = dir.getClockWise();

        for (int yOffset = -1; yOffset <= 1; yOffset++) {
            for (int sideOffset = -1; sideOffset <= 1; sideOffset++) {
                BlockPos target = eyeCenterPos
                        .above(yOffset)
                        .relative(sideDir, sideOffset);

                harvestBlock(target);
            }
        }
    }

    private void harvestBlock(BlockPos pos) {
        BlockState state = this.level().getBlockState(pos);

        if (state.isAir()) return;

        if (state.liquid()) {
            boolean lava = state.getFluidState().is(Fluids.LAVA);
            boolean water = state.getFluidState().is(Fluids.WATER);

            if (lava && !this.isLavaHandling()) return;
            if (water && !this.isWaterHandling()) return;
            if (!water && !lava) return;

            if (this.level() instanceof ServerLevel serverLevel) {
                serverLevel.setBlock(pos, Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL);
                serverLevel.playSound(null, pos, state.getSoundType().getBreakSound(), SoundSource.NEUTRAL, 1.0F, 1.0F);
            }
            return;
        }

        if (state.getDestroySpeed(this.level(), pos) < 0) {
            return;
        }

        if (this.level() instanceof ServerLevel serverLevel) {

            ItemStack tool = new ItemStack(Items.NETHERITE_PICKAXE);
            if (this.getMinerLevel() >= 5) {
                tool.enchant(serverLevel.registryAccess().lookupOrThrow(Registries.ENCHANTMENT).getOrThrow(Enchantments.FORTUNE), 3);
            }

            List<ItemStack> drops = Block.getDrops(state, serverLevel, pos, this.level().getBlockEntity(pos), null, tool);

            for (ItemStack stack : drops) {

                ItemStack remainder = ItemHandlerHelper.insertItemStacked(this.getItemHandler(), stack, false);
                if (!remainder.isEmpty()) {
                    Block.popResource(this.level(), pos, remainder);
                }
            }

            this.level().destroyBlock(pos, false);

            this.level().playSound(null, pos, state.getSoundType().getBreakSound(), SoundSource.NEUTRAL, 1.0F, 1.0F);
        }
    }

    private void buildBridgeUnder() {
        BlockPos underPos = this.blockPosition().below();
        BlockState existing = this.level().getBlockState(underPos);

        if (!existing.isAir() && !existing.canBeReplaced()) return;

        for (int i = 0; i < inventory.getContainerSize(); i++) {
            ItemStack stack = inventory.getItem(i);
            // Power crystals set the miner's level, so they are never built with.
            if (!stack.isEmpty() && stack.getItem() instanceof BlockItem blockItem && !(blockItem.getBlock() instanceof CrystalBlock)) {
                BlockState stateToPlace = blockItem.getBlock().defaultBlockState();
                if (this.level().setBlock(underPos, stateToPlace, Block.UPDATE_ALL)) {
                    stack.shrink(1);
                    if (stack.isEmpty()) {
                        inventory.setItem(i, ItemStack.EMPTY);
                    }
                }
                return;
            }
        }
    }

    /**
     * Clears leftover velocity when the miner is not actively following a navigation target.
     */
    @Override
    public void tick() {
        super.tick();

        if (moveTicksRemaining <= 0 && !this.navigation.isInProgress()) {
            this.setDeltaMovement(0, this.getDeltaMovement().y, 0);
        }
    }

    /**
     * Disables normal entity pushing.
     */
    @Override
    public boolean isPushable() {
        return false;
    }

    /**
     * Keeps collision enabled.
     */
    @Override
    public boolean canBeCollidedWith() {
        return true;
    }

    /**
     * Overridden to ignore inter-mob push logic.
     */
    @Override
    protected void doPush(Entity entity) {}

    /**
     * Overridden to ignore push calls.
     */
    @Override
    public void push(Entity entity) {}

    private void findAndUnloadToChest() {
        Iterable<BlockPos> positions = BlockPos.betweenClosed(
                this.blockPosition().offset(-3, -1, -3),
                this.blockPosition().offset(3, 2, 3)
        );

        for (BlockPos nearbyPos : positions) {
            IItemHandler targetInv = this.level().getCapability(net.neoforged.neoforge.capabilities.Capabilities.ItemHandler.BLOCK, nearbyPos, null);

            if (targetInv != null) {
                IItemHandler minerInv = this.getItemHandler();

                for (int i = 0; i < minerInv.getSlots(); i++) {
                    ItemStack stack = minerInv.getStackInSlot(i);
                    if (!stack.isEmpty()) {
                        ItemStack remainder = ItemHandlerHelper.insertItemStacked(targetInv, stack.copy(), false);

                        inventory.setItem(i, remainder);
                    }
                }
                return;
            }
        }
    }

    /**
     * Disassembles the miner when the player holds the activator, otherwise opens the miner GUI.
     */
    @Override
    public net.minecraft.world.InteractionResult mobInteract(Player player, net.minecraft.world.InteractionHand hand) {
        if (!this.level().isClientSide) {
            ItemStack mainHandItem = player.getMainHandItem();

            if (mainHandItem.getItem() == PCItems.ACTIVATOR.get()) {
                disassemble();
                return net.minecraft.world.InteractionResult.SUCCESS;
            }

            if (player instanceof ServerPlayer serverPlayer) {
                serverPlayer.openMenu(this, buf -> buf.writeInt(this.getId()));
            }
        }
        return net.minecraft.world.InteractionResult.sidedSuccess(this.level().isClientSide);
    }

    /**
     * Drops the inventory and replaces the miner with its structure of iron blocks and chests.
     */
    public void disassemble() {
        if (!this.level().isClientSide) {
            dropInventory();

            float yaw = this.getYRot();

            net.minecraft.core.Direction facing = net.minecraft.core.Direction.fromYRot(yaw);
            net.minecraft.core.Direction side = facing.getClockWise();
            // The miner stands on the corner its four base blocks share; the walk below starts
            // from the block ahead of it and to its clockwise side.
            BlockPos basePos = BlockPos.containing(this.getX() + 0.5 * (facing.getStepX() + side.getStepX()), this.getY(),
                    this.getZ() + 0.5 * (facing.getStepZ() + side.getStepZ()));

            for (int f = 0; f < 2; f++) {
                for (int s = 0; s < 2; s++) {
                    for (int dy = 0; dy < 2; dy++) {

                        BlockPos targetPos = basePos
                                .relative(facing.getOpposite(), f)
                                .relative(side.getOpposite(), s)
                                .above(dy);

                        BlockState currentState = this.level().getBlockState(targetPos);
                        if (!currentState.isAir() && !currentState.canBeReplaced()) {
                            this.level().destroyBlock(targetPos, true, this);
                        }

                        if (dy == 0) {
                            this.level().setBlock(targetPos, Blocks.IRON_BLOCK.defaultBlockState(), Block.UPDATE_ALL);

                        } else {

                            if (f == 0) {
                                this.level().setBlock(targetPos, Blocks.IRON_BLOCK.defaultBlockState(), Block.UPDATE_ALL);
                            } else {
                                this.level().setBlock(targetPos, Blocks.CHEST.defaultBlockState(), Block.UPDATE_ALL);
                            }
                        }
                    }
                }
            }

            this.discard();
        }
    }

    /**
     * Disassembles the miner from a script, provided the owner or a nearby player carries the activator.
     */
    public void disassembleAuto() {
        if (!this.level().isClientSide) {

            Player player = null;

            if (this.getOwnerUUID() != null) {
                player = this.level().getPlayerByUUID(this.getOwnerUUID());
            }

            if (player == null) {
                player = this.level().getNearestPlayer(this, 10.0D);
            }

            boolean hasActivator = false;

            if (player != null) {
                for (int i = 0; i < player.getInventory().getContainerSize(); i++) {
                    if (player.getInventory().getItem(i).is(PCItems.ACTIVATOR.get())) {
                        hasActivator = true;
                        break;
                    }
                }
            }

            if (!hasActivator) {
                if (player != null) player.sendSystemMessage(net.minecraft.network.chat.Component.literal("§cFor work script you must have in inventory Activator"));
                return;
            }

            dropInventory();

            float yaw = this.getYRot();

            net.minecraft.core.Direction facing = net.minecraft.core.Direction.fromYRot(yaw);
            net.minecraft.core.Direction side = facing.getClockWise();
            // The miner stands on the corner its four base blocks share; the walk below starts
            // from the block ahead of it and to its clockwise side.
            BlockPos basePos = BlockPos.containing(this.getX() + 0.5 * (facing.getStepX() + side.getStepX()), this.getY(),
                    this.getZ() + 0.5 * (facing.getStepZ() + side.getStepZ()));

            for (int f = 0; f < 2; f++) {
                for (int s = 0; s < 2; s++) {
                    for (int dy = 0; dy < 2; dy++) {

                        BlockPos targetPos = basePos
                                .relative(facing.getOpposite(), f)
                                .relative(side.getOpposite(), s)
                                .above(dy);

                        BlockState currentState = this.level().getBlockState(targetPos);
                        if (!currentState.isAir() && !currentState.canBeReplaced()) {
                            this.level().destroyBlock(targetPos, true, this);
                        }

                        if (dy == 0) {
                            this.level().setBlock(targetPos, Blocks.IRON_BLOCK.defaultBlockState(), Block.UPDATE_ALL);
                        } else {
                            if (f == 0) {
                                this.level().setBlock(targetPos, Blocks.IRON_BLOCK.defaultBlockState(), Block.UPDATE_ALL);
                            } else {
                                this.level().setBlock(targetPos, Blocks.CHEST.defaultBlockState(), Block.UPDATE_ALL);
                            }
                        }
                    }
                }
            }

            this.discard();
        }
    }

    private void dropInventory() {
        if (!this.level().isClientSide) {
            for (int i = 0; i < inventory.getContainerSize(); i++) {
                ItemStack stack = inventory.getItem(i);
                if (!stack.isEmpty()) {
                    net.minecraft.world.Containers.dropItemStack(this.level(), this.getX(), this.getY(), this.getZ(), stack);
                }
            }
            for (int i = 0; i < inventory.getContainerSize(); i++) {
                inventory.setItem(i, ItemStack.EMPTY);
            }
        }
    }

    /**
     * Central inbound command handler used by miner packets.
     *
     * <p>Depending on the action, it can replace the current program, toggle a capability, trigger return-to-owner
     * logic, or scroll the miner menus that players currently have open on the server.</p>
     */
    public void receiveCommand(String action, String key, boolean boolValue, String stringValue, String blueprintDataString) {
        int level = this.getMinerLevel();

        if ("compile_code".equals(action)) {
            this.entityData.set(PROGRAM_CODE, stringValue);
            this.entityData.set(BLUEPRINT_DATA, blueprintDataString);
            this.currentStep = 0;
            this.isRunning = true;

        } else if ("return_to_owner".equals(action)) {
            returnToOwner();

        } else if ("set".equals(action)) {
            switch (key) {
                // Switching on needs the level; switching off is always allowed, as a feature keeps
                // running after the crystals that unlocked it are taken out.
                case "lava":
                    if (level >= 3 || !boolValue) this.setLavaHandling(boolValue);
                    break;
                case "water":
                    if (level >= 4 || !boolValue) this.setWaterHandling(boolValue);
                    break;
                case "bridge":
                    if (level >= 2 || !boolValue) this.setBridgeEnabled(boolValue);
                    break;
                case "mining":
                    if (level >= 1 || !boolValue) this.setMining(boolValue);
                    break;
            }

        } else if ("scroll".equals(action)) {
            try {

                float scrollPos = Float.parseFloat(stringValue);
                if (!this.level().isClientSide()) {
                    for (net.minecraft.world.entity.player.Player player : this.level().players()) {
                        if (player.containerMenu instanceof com.rennelin.powercraft.common.menu.MinerMenu minerMenu && minerMenu.getMiner() == this) {
                            minerMenu.scrollTo(scrollPos);
                        }
                    }
                }
            } catch (NumberFormatException ignored) {
            }
        }
    }

    private void processScript(String code) {
        if (code.contains("return();")) {
            returnToOwner();
        }
    }

    /**
     * Moves the miner back toward its owner when an owner UUID is known.
     */
    public void returnToOwner() {
        if (this.getOwnerUUID() != null) {
            net.minecraft.world.entity.player.Player owner = this.level().getPlayerByUUID(this.getOwnerUUID());
            if (owner != null) {
                this.getNavigation().moveTo(owner.getX(), owner.getY(), owner.getZ(), 1.2D);
            }
        }
    }

    private int parseFirstInt(String line, int defaultValue) {
        try {
            String digits = line.replaceAll("[^0-9]", "");
            return digits.isEmpty() ? defaultValue : Integer.parseInt(digits);
        } catch (Exception e) {
            return defaultValue;
        }
    }

    /**
     * Stores the continuous mining toggle.
     */
    public void setMining(boolean mining) {
        this.entityData.set(IS_MINING, mining);
    }

    /**
     * Returns whether the miner is currently in the "mining" state.
     */
    public boolean isMining() {
        return this.entityData.get(IS_MINING);
    }

    /**
     * Persists runtime state, including inventory, owner, code, blueprint, execution cursor and
     * the four toggles.
     */
    @Override
    public void addAdditionalSaveData(CompoundTag nbt) {
        super.addAdditionalSaveData(nbt);
        nbt.putString("MinerCode", this.getProgramCode());
        nbt.put("MinerInventory", this.inventory.createTag(this.registryAccess()));
        nbt.putInt("MinerLevel", this.getMinerLevel());
        nbt.putString("BlueprintData", this.getBlueprintData());

        if (this.getOwnerUUID() != null) {
            nbt.putUUID("OwnerUUID", this.getOwnerUUID());
        }

        nbt.putInt("CurrentStep", this.currentStep);
        nbt.putBoolean("IsRunning", this.isRunning);
        nbt.putInt("MoveTicksRemaining", this.moveTicksRemaining);
        nbt.putBoolean("Mining", this.isMining());
        nbt.putBoolean("BridgeEnabled", this.isBridgeEnabled());
        nbt.putBoolean("LavaHandling", this.isLavaHandling());
        nbt.putBoolean("WaterHandling", this.isWaterHandling());
    }

    /**
     * Restores the persisted runtime state from disk.
     */
    @Override
    public void readAdditionalSaveData(CompoundTag nbt) {
        super.readAdditionalSaveData(nbt);
        if (nbt.contains("MinerCode")) this.entityData.set(PROGRAM_CODE, nbt.getString("MinerCode"));
        this.inventory.fromTag(nbt.getList("MinerInventory", Tag.TAG_COMPOUND), this.registryAccess());

        if (nbt.hasUUID("OwnerUUID")) {
            this.setOwner(nbt.getUUID("OwnerUUID"));
        }

        if (nbt.contains("MinerLevel")) this.setMinerLevel(nbt.getInt("MinerLevel"));
        if (nbt.contains("BlueprintData")) {
            this.entityData.set(BLUEPRINT_DATA, nbt.getString("BlueprintData"));
        }

        if (nbt.contains("CurrentStep")) this.currentStep = nbt.getInt("CurrentStep");
        if (nbt.contains("IsRunning")) this.isRunning = nbt.getBoolean("IsRunning");
        if (nbt.contains("MoveTicksRemaining")) this.moveTicksRemaining = nbt.getInt("MoveTicksRemaining");
        this.setMining(nbt.getBoolean("Mining"));
        this.setBridgeEnabled(nbt.getBoolean("BridgeEnabled"));
        this.setLavaHandling(nbt.getBoolean("LavaHandling"));
        this.setWaterHandling(nbt.getBoolean("WaterHandling"));
    }

    /**
     * Creates the server-side miner menu when a player opens the screen from the world.
     */
    @org.jetbrains.annotations.Nullable
    @Override
    public net.minecraft.world.inventory.AbstractContainerMenu createMenu(int id, net.minecraft.world.entity.player.Inventory inv, net.minecraft.world.entity.player.Player player) {
        return new com.rennelin.powercraft.common.menu.MinerMenu(id, inv, this);
    }

    /**
     * Ignores all incoming damage.
     */
    @Override
    public boolean hurt(DamageSource source, float amount) {
        return false;
    }

    /**
     * Reports no source-specific immunity; damage is already ignored in {@link #hurt}.
     */
    @Override
    public boolean isInvulnerableTo(DamageSource source) {
        return false;
    }

    /**
     * Supplies the generic menu title used by miner GUIs.
     */
    @Override
    public Component getDisplayName() {
        return Component.literal("Miner");
    }
}
