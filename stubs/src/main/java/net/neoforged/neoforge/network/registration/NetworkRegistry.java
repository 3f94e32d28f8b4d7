// Stand-in for NeoForge's net.neoforged.neoforge.network.registration.NetworkRegistry: the table from payload type id to codec and handlers.
package net.neoforged.neoforge.network.registration;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.network.handling.IPayloadHandler;

public class NetworkRegistry {
    /** One registered payload; a null handler means it cannot be sent that way. */
    public record Entry<T extends CustomPacketPayload>(CustomPacketPayload.Type<T> type,
            StreamCodec<? super RegistryFriendlyByteBuf, T> codec,
            IPayloadHandler<T> serverHandler,
            IPayloadHandler<T> clientHandler,
            String version) {
    }

    private static final Map<ResourceLocation, Entry<?>> PAYLOADS = new LinkedHashMap<>();

    private NetworkRegistry() {
    }

    static synchronized void add(Entry<?> entry) {
        ResourceLocation id = entry.type().id();
        if (PAYLOADS.containsKey(id)) {
            throw new IllegalStateException("Payload " + id + " is already registered");
        }
        PAYLOADS.put(id, entry);
    }

    /** The registration for the payload type id, or null. */
    public static synchronized Entry<?> get(ResourceLocation id) {
        return PAYLOADS.get(id);
    }

    /** Every registered payload, in registration order. */
    public static synchronized Map<ResourceLocation, Entry<?>> getPayloads() {
        return Collections.unmodifiableMap(new LinkedHashMap<>(PAYLOADS));
    }
}
