/*
 * Mixin into Architectury's event implementation that, whenever an event object is constructed,
 * replaces its listener list with a ThreadSafeArrayList.
 */
package com.rennelin.powercraft.mixin;

import com.rennelin.powercraft.utils.ThreadSafeArrayList;

import java.util.ArrayList;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Pseudo
@Mixin(targets = "dev.architectury.event.EventFactory$EventImpl", remap = false)
public abstract class EventFactoryEventImplMixin {
    /**
     * Must stay an ArrayList because it mirrors the target's field. ThreadSafeArrayList is
     * assignable to it.
     */
    @Shadow(remap = false)
    private ArrayList listeners;

    // Swaps the event's listener list for a thread-safe one once the event is constructed
    @Inject(method = "<init>", at = @At("RETURN"), remap = false)
    private void powercraft$replaceListenerList(CallbackInfo callbackInfo) {
        // Running at RETURN ensures the constructor's own list is already assigned, so it gets
        // overwritten rather than restored.
        this.listeners = new ThreadSafeArrayList<>();
    }
}
