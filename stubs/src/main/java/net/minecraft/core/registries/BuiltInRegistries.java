// Stand-in for the game's net.minecraft.core.registries.BuiltInRegistries: the game's registries (item and block ones default to air).
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.ArmorMaterial;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;

public final class BuiltInRegistries {
    /** The registry of registries, by registry key location. */
    public static final Registry<Registry<?>> REGISTRY = new Registry<>(ResourceKey.createRegistryKey(Registries.ROOT_REGISTRY_NAME));

    public static final Registry<Block> BLOCK = create(Registries.BLOCK, ResourceLocation.withDefaultNamespace("air"));
    public static final Registry<Item> ITEM = create(Registries.ITEM, ResourceLocation.withDefaultNamespace("air"));
    public static final Registry<BlockEntityType<?>> BLOCK_ENTITY_TYPE = create(Registries.BLOCK_ENTITY_TYPE, null);
    public static final Registry<MenuType<?>> MENU = create(Registries.MENU, null);
    /**
     * The game's entity type registry defaults to pig; this stub gives it no default.
     */
    public static final Registry<EntityType<?>> ENTITY_TYPE = create(Registries.ENTITY_TYPE, null);
    public static final Registry<CreativeModeTab> CREATIVE_MODE_TAB = create(Registries.CREATIVE_MODE_TAB, null);
    public static final Registry<DataComponentType<?>> DATA_COMPONENT_TYPE = create(Registries.DATA_COMPONENT_TYPE, null);
    public static final Registry<ArmorMaterial> ARMOR_MATERIAL = create(Registries.ARMOR_MATERIAL, null);
    public static final Registry<SoundEvent> SOUND_EVENT = create(Registries.SOUND_EVENT, null);
    /** Data-driven in the game; built in here, as RegistryAccess resolves only these. */
    public static final Registry<net.minecraft.world.item.enchantment.Enchantment> ENCHANTMENT = create(Registries.ENCHANTMENT, null);

    static {
        // Vanilla data components and sounds register themselves when their classes load.
        try {
            // This block must stay below the field initializers, because loading DataComponents
            // registers into DATA_COMPONENT_TYPE while this class is still initializing, so that
            // field has to be set already.
            Class.forName("net.minecraft.core.component.DataComponents");
            Class.forName("net.minecraft.sounds.SoundEvents");
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private BuiltInRegistries() {}

    private static <T> Registry<T> create(ResourceKey<? extends Registry<T>> key, ResourceLocation defaultKey) {
        Registry<T> registry = new Registry<>(key, defaultKey);
        REGISTRY.register(ResourceKey.create(REGISTRY.key(), key.location()), registry);
        return registry;
    }

    /** The registry with that key, or null. */
    @SuppressWarnings("unchecked")
    public static <T> Registry<T> registryByKey(ResourceKey<? extends Registry<?>> key) {
        return (Registry<T>) REGISTRY.get(key.location());
    }
}
