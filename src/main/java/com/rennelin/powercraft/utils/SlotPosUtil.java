package com.rennelin.powercraft.utils;

import com.mojang.logging.LogUtils;

import java.lang.reflect.Field;

import net.minecraft.world.inventory.Slot;

import org.slf4j.Logger;

/**
 * Reflective accessor for {@code Slot.x} / {@code Slot.y}, so slots can be repositioned without
 * needing an access-transformer config file.
 * <p>
 * If the fields cannot be found this class degrades to a no-op and slot repositioning is skipped.
 */
public final class SlotPosUtil {

    private static final Logger LOGGER = LogUtils.getLogger();

    private static final Field X_FIELD;
    private static final Field Y_FIELD;
    private static boolean warned = false;

    static {
        // If either lookup fails, both fields are left null, so setSlotPos never writes just one
        // coordinate.
        Field x = null, y = null;
        try {
            x = Slot.class.getDeclaredField("x");
            y = Slot.class.getDeclaredField("y");
            x.setAccessible(true);
            y.setAccessible(true);
        } catch (ReflectiveOperationException ignored) {
            x = null;
            y = null;
        }
        X_FIELD = x;
        Y_FIELD = y;
    }

    private SlotPosUtil() {
    }

    /**
     * Logs at most once; after that every call returns false without logging.
     */
    public static boolean setSlotPos(Slot slot, int x, int y) {
        if (X_FIELD == null || Y_FIELD == null) {
            if (!warned) {
                warned = true;
                LOGGER.warn("SlotPosUtil: unable to reflect Slot.x/y - slot repositioning disabled");
            }
            return false;
        }
        try {
            X_FIELD.setInt(slot, x);
            Y_FIELD.setInt(slot, y);
            // True only when both x and y were written.
            return true;
        } catch (IllegalAccessException e) {
            if (!warned) {
                warned = true;
                LOGGER.warn("SlotPosUtil: failed to write Slot.x/y", e);
            }
            return false;
        }
    }
}
