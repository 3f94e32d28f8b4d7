/*
 * Keeps every teleporter in one static list that is saved as SavedData in the Overworld's data
 * storage under one key, so all dimensions share a single list. get must run first to set
 * instance; before that, register and remove still change the list, but markDirtyStatic flags
 * nothing for saving. Lookups match on dimension plus position, or on name for targets.
 * teleportEntity moves an entity to the block beside a target, in that target's facing direction.
 * openGui picks which screen packet to send based on the teleporter's settings.
 */
package com.rennelin.powercraft.common.data;

import com.rennelin.powercraft.network.pct.PacketOpenPlayerSelection;
import com.rennelin.powercraft.network.pct.PacketOpenTeleporterGui;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.portal.DimensionTransition;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.network.PacketDistributor;

public class TeleporterManager extends SavedData {
    /**
     * Static, so every TeleporterManager object shares it; load and the empty-world factory in get
     * clear and refill it, leaving only the last loaded save's entries.
     */
    public static final List<TeleporterData> teleporters = new ArrayList<>();
    private static TeleporterManager instance;

    /**
     * Drops null and empty names and removes duplicates, so two teleporters named "A" yield one
     * "A"; getTargetNames keeps both.
     */
    public static List<String> getNames() {
        return teleporters.stream()
                .map(t->t.name)
                .filter(name -> name != null && !name.isEmpty())
                .distinct()
                .toList();
    }

    /**
     * Each entry becomes one compound in a list under "data", the same key load reads back.
     */
    public CompoundTag save(CompoundTag nbt, HolderLookup.Provider provider) {
        ListTag listTag = new ListTag();

        for (TeleporterData t : teleporters) {
            listTag.add(t.save(new CompoundTag(), provider));
        }

        nbt.put("data", listTag);

        return nbt;
    }

    public static TeleporterManager load(CompoundTag nbt, HolderLookup.Provider provider) {
        TeleporterManager data = new TeleporterManager();
        // The list is cleared before refilling, so it holds only this save's entries; the returned
        // object carries no data of its own.
        teleporters.clear();

        ListTag list = nbt.getList("data", Tag.TAG_COMPOUND);
        for (int i = 0; i < list.size(); i++) {
            TeleporterData td = new TeleporterData();
            td.load(list.getCompound(i), provider);
            teleporters.add(td);
        }
        return data;
    }

    public static void registerTeleporter(ResourceKey<Level> dimensionKey, BlockPos pos, TeleporterData data) {
        // Removing first keeps at most one entry per dimension and position, so re-registering a
        // spot replaces its entry instead of adding a second one.
        removeTeleporter(dimensionKey, pos);
        data.dimension = dimensionKey;
        data.pos = pos;
        teleporters.add(data);
        markDirtyStatic(); // Teleporter został dodany, SavedData powinno zostać zaktualizowane
    }

    public static void removeTeleporter(ResourceKey<Level> dimensionKey, BlockPos pos) {
        teleporters.removeIf(t -> t.dimension.equals(dimensionKey) && t.pos.equals(pos));
        // Flags a save even when no entry matched.
        markDirtyStatic(); // Teleporter został usunięty, SavedData powinno zostać zaktualizowane
    }

    public static TeleporterData getTeleporterData(ResourceKey<Level> dimensionKey, BlockPos pos) {
        // Returns the first match, or null when nothing is registered at that dimension and
        // position.
        return teleporters.stream()
                .filter(t -> t.dimension.equals(dimensionKey) && t.pos.equals(pos))
                .findFirst()
                .orElse(null);
    }

    public static boolean teleportEntity(Entity entity, TeleporterData targetData) {
        // Only the server moves entities; false tells the caller nothing happened.
        if (entity.level().isClientSide || targetData == null) return false;

        ServerLevel targetLevel = entity.getServer().getLevel(targetData.dimension);
        if (targetLevel == null) return false;

        // direction indexes COORDS and must be 0 to 3, or the array access throws; direction 1
        // gives offset (1,0,0), the block east of the teleporter.
        BlockPos offsetPos = targetData.pos.offset(COORDS[targetData.direction]);

        // Yaw follows the same index as COORDS; direction 2 places the entity one block south with
        // yaw 0.
        float yaw = switch (targetData.direction) {
            case 1 -> -90;   // East
            case 2 -> 0;     // South
            case 3 -> 90;    // West
            default -> 180;  // North
        };

        DimensionTransition transition = new DimensionTransition(
                targetLevel,
                new Vec3(offsetPos.getX() + 0.5, offsetPos.getY() + 0.2, offsetPos.getZ() + 0.5),
                Vec3.ZERO,
                yaw,
                0f,
                DimensionTransition.DO_NOTHING
        );

        if (entity instanceof ServerPlayer player) {
            player.changeDimension(transition);
        } else {
            entity.changeDimension(transition);
        }

        return true;
    }

    /**
     * Index order is north, east, south, west, matching the yaw switch in teleportEntity.
     */
    public static final BlockPos[] COORDS = {
            new BlockPos(0, 0, -1),
            new BlockPos(1, 0, 0),
            new BlockPos(0, 0, 1),
            new BlockPos(-1, 0, 0)
    };

    /**
     * Unlike getNames, this keeps duplicate names and covers all dimensions.
     */
    public static List<String> getTargetNames() {
        return teleporters.stream()
                .filter(td -> td.name != null && !td.name.isEmpty())
                .map(td -> td.name)
                .collect(Collectors.toList());
    }

    /**
     * excludePos is compared without dimension, so a teleporter at the same coordinates in another
     * dimension is skipped too.
     */
    public static TeleporterData getTargetByName(String name, BlockPos excludePos) {
        return teleporters.stream()
                .filter(td -> td.name.equals(name))
                .filter(td -> !td.pos.equals(excludePos))
                .findFirst()
                .orElse(null);
    }

    private static void markDirtyStatic() {
        // Before get has stored instance, changes stay in memory only and are not flagged for
        // saving.
        if (instance != null) {
            instance.setDirty(); // Oznacz SavedData jako „brudne” do zapisania na dysk
        }
    }

    public static void openGui(Player player, BlockPos pos) {
        if (player instanceof ServerPlayer serverPlayer) {
            // Zawsze używaj tej samej instancji
            TeleporterManager.get(serverPlayer.serverLevel());

            ResourceKey<Level> dim = player.level().dimension();
            TeleporterData td = TeleporterManager.getTeleporterData(dim, pos);
            if (td == null) return;

            // Teleporters that let the player choose get a selection screen with every named
            // target; others get the settings screen with the default target's name.
            if (td.playerChoose) {
                List<String> validNames = TeleporterManager.getTargetNames();
                PacketDistributor.sendToPlayer(
                        serverPlayer,
                        new PacketOpenPlayerSelection(validNames, td.name)
                );
            } else {
                // Stays empty when no default target is set or nothing is registered at its
                // position any more.
                String finalTargetName = "";
                if (td.defaultTarget != null) {
                    TeleporterData targetData = TeleporterManager.getTeleporterData(td.defaultTargetDimension, td.defaultTarget);
                    if (targetData != null) {
                        finalTargetName = targetData.name;
                    }
                }
                PacketDistributor.sendToPlayer(
                        serverPlayer,
                        new PacketOpenTeleporterGui(td, TeleporterManager.getNames(), finalTargetName)
                );
            }
        }
    }

    public static boolean shouldTeleport(Entity entity, TeleporterData targetData) {
        if (targetData == null) return false;

        // The first matching type decides, and entities of any other type fall through to true.
        if (entity instanceof Player) {
            return targetData.players;
        } else if (entity instanceof Animal) {
            return targetData.animals;
        } else if (entity instanceof Monster) {
            return targetData.monsters;
        } else if (entity instanceof ItemEntity) {
            return targetData.items;
        }

        return true; // domyślnie można teleportować inne byty
    }


    public static TeleporterManager get(ServerLevel world) {
        MinecraftServer server = world.getServer();
        // Wybierz tylko Overworld
        ServerLevel overworld = server.overworld();

        instance = overworld.getDataStorage().computeIfAbsent(
                new SavedData.Factory<>(
                        // A world without a saved file starts empty, not with the last world's list.
                        () -> {
                            // A world without a saved file starts with an empty list instead of
                            // the one left from the last world.
                            teleporters.clear();
                            return new TeleporterManager();
                        },
                        (nbt, provider) -> TeleporterManager.load(nbt, provider)
                ),
                "powercraft_teleporters"
        );

        return instance;
    }
    /**
     * Unlike openGui(Player, BlockPos), this lists only teleporters in the player's current
     * dimension, keeps duplicate names, and does not call get first.
     */
    public static void openGui(ServerPlayer player, TeleporterData td) {
        // lista dostępnych teleportów w tym samym wymiarze
        List<String> validNames = teleporters.stream()
                .filter(t -> t.dimension.equals(player.level().dimension()))
                .map(t -> t.name)
                .filter(name -> name != null && !name.isEmpty())
                .collect(Collectors.toList());

        // wyciągamy nazwę z defaultTarget
        String finalTargetName = "";
        if (td.defaultTarget != null) {
            TeleporterData targetData = getTeleporterData(td.defaultTargetDimension, td.defaultTarget);
            if (targetData != null) {
                finalTargetName = targetData.name;
            }
        }

        // wysyłamy packet do klienta
        PacketDistributor.sendToPlayer(player,
                new PacketOpenTeleporterGui(td, validNames, finalTargetName));
    }
}
