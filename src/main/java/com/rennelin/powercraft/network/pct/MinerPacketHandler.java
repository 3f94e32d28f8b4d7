/*
 * Dispatches miner commands on the server thread. The scroll action only moves the sender's open
 * MinerMenu; every other action must pass the length limits, resolve to an EntityMiner and come
 * from its owner before reaching receiveCommand.
 */
package com.rennelin.powercraft.network.pct;

import com.rennelin.powercraft.common.entity.EntityMiner;
import com.rennelin.powercraft.common.menu.MinerMenu;

import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/**
 * Server-side handler for MinerPacket payloads.
 * <p>Validates the entity and action before dispatching to the miner entity;
 * rejects packets for entities that are not miners, senders that are not the owner, or excessive string length.</p>
 */
public class MinerPacketHandler {

    private static final int MAX_PROGRAM_LENGTH = 32768;
    private static final int MAX_BLUEPRINT_LENGTH = 65536;

    public static void handleMiner(MinerPacket payload, IPayloadContext context) {
        context.enqueueWork(() -> {
            Player sender = context.player();

            // Handled before the length and owner checks, because it acts on the sender's own open
            // menu and ignores entityId.
            if ("scroll".equals(payload.action())) {
                if (!(sender.containerMenu instanceof MinerMenu menu)) return;
                float scroll;
                // A value such as "abc" drops the packet, while "1.5" is clamped to 1.0 and "-0.2"
                // to 0.0.
                try { scroll = Float.parseFloat(payload.stringValue()); } catch (NumberFormatException e) { return; }
                scroll = Mth.clamp(scroll, 0f, 1f);
                menu.scrollTo(scroll);
                return;
            }

            // Lengths are checked before any entity lookup, so a 40000-character stringValue or a
            // 70000-character blueprint is dropped outright.
            if (payload.stringValue() != null && payload.stringValue().length() > MAX_PROGRAM_LENGTH) return;
            if (payload.blueprintData() != null && payload.blueprintData().length() > MAX_BLUEPRINT_LENGTH) return;

            Entity entity = sender.level().getEntity(payload.entityId());
            if (!(entity instanceof EntityMiner miner)) return;
            if (!sender.getUUID().equals(miner.getOwnerUUID())) return;

            miner.receiveCommand(payload.action(), payload.data(), payload.value(), payload.stringValue(), payload.blueprintData());
        });
    }
}
