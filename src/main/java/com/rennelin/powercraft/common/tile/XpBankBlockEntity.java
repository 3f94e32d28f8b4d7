package com.rennelin.powercraft.common.tile;

import com.rennelin.powercraft.init.PCTiles;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Stores player experience.
 */
public class XpBankBlockEntity extends BlockEntity {
    /**
     * Raw experience points, not levels. Withdrawals can leave a remainder smaller than one
     * level's cost.
     */
    private int storedXp;

    public XpBankBlockEntity(BlockPos pos, BlockState state) {
        super(PCTiles.XP_BANK_BE.get(), pos, state);
    }

    /**
     * Extract the player's levels into the bank. Returns how many levels were actually taken.
     */
    public int depositLevels(Player player, int levels) {
        int before = player.experienceLevel;
        // Never takes more levels than the player has. A zero or negative request, or a player at
        // level 0, returns 0 and changes nothing.
        int toTake = Math.min(levels, before);
        if (toTake <= 0) {
            return 0;
        }
        // Must run before giveExperienceLevels, because it prices the levels just below the
        // current one. Example: level 3, taking 2 costs 11 + 9 = 20 points.
        int xp = getXpForLevels(toTake, player.experienceLevel);
        player.giveExperienceLevels(-toTake);
        this.storedXp += xp;
        setChanged();
        return toTake;
    }

    /**
     * Give the player up to the given number of whole XP levels. Returns actual levels given.
     */
    public int withdrawLevels(Player player, int levels) {
        int given = 0;
        // Each level is priced at the player's level at that moment, so every step costs more. The
        // loop stops at the first level the bank cannot pay for.
        for (int i = 0; i < levels; i++) {
            // How many XP points until next level?
            int needed = xpNeededForNextLevel(player.experienceLevel);
            if (storedXp < needed) {
                break;
            }
            storedXp -= needed;
            player.giveExperienceLevels(1);
            given++;
        }
        if (given > 0) {
            setChanged();
        }
        return given;
    }

    /**
     * XP points required to go from current level to next.
     * Formula matches Minecraft's experience curve.
     */
    private static int xpNeededForNextLevel(int level) {
        // Minecraft formula: for level >= 30: 112 + (level - 30) * 9
        //                    for level >= 15: 37 + (level - 15) * 5
        //                    else: 7 + level * 2
        if (level >= 30) {
            // Example: level 31 needs 112 + 9 = 121 points, level 15 needs 37, level 14 needs 35.
            return 112 + (level - 30) * 9;
        } else if (level >= 15) {
            return 37 + (level - 15) * 5;
        } else {
            return 7 + level * 2;
        }
    }

    /**
     * Total XP points contained in the given number of levels directly below the current level.
     */
    private static int getXpForLevels(int levels, int currentLevel) {
        int xp = 0;
        for (int i = 0; i < levels; i++) {
            // With levels <= currentLevel, as depositLevels ensures, every index here is 0 or
            // more.
            xp += xpNeededForNextLevel(currentLevel - 1 - i);
        }
        return Math.max(0, xp);
    }

    public int getStoredXp() {
        return storedXp;
    }

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.saveAdditional(tag, registries);
        tag.putInt("StoredXp", this.storedXp);
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);
        this.storedXp = tag.getInt("StoredXp");
    }
}
