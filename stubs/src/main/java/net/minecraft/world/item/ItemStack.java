// Stand-in for the game's net.minecraft.world.item.ItemStack: an item, a count and component changes on top of the item's defaults.
package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.function.UnaryOperator;

import javax.annotation.Nullable;

import com.mojang.serialization.Codec;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtOps;
import net.minecraft.nbt.Tag;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.furnace.FurnaceFuelBurnTimeEvent;

public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack((Void) null);
    /** Marks a default component that this stack removed. */
    private static final Object REMOVED = new Object();

    public static final StreamCodec<RegistryFriendlyByteBuf, ItemStack> OPTIONAL_STREAM_CODEC =
            StreamCodec.of(ItemStack::encodeOptional, ItemStack::decodeOptional);
    public static final StreamCodec<RegistryFriendlyByteBuf, ItemStack> STREAM_CODEC = StreamCodec.of(
            (RegistryFriendlyByteBuf buf, ItemStack stack) -> {
                if (stack.isEmpty()) throw new IllegalStateException("Empty ItemStack not allowed");
                encodeOptional(buf, stack);
            },
            (RegistryFriendlyByteBuf buf) -> {
                ItemStack stack = decodeOptional(buf);
                if (stack.isEmpty()) throw new IllegalStateException("Empty ItemStack not allowed");
                return stack;
            });

    @Nullable
    private final Item item;
    private int count;
    private final Map<DataComponentType<?>, Object> patch = new LinkedHashMap<>();

    public ItemStack(ItemLike item) {
        this(item, 1);
    }

    public ItemStack(ItemLike item, int count) {
        this.item = item.asItem();
        this.count = count;
    }

    private ItemStack(Void unused) {
        this.item = null;
        this.count = 0;
    }

    /** What stays behind once this item is used up in crafting or as fuel, such as a lava bucket's bucket. */
    public ItemStack getCraftingRemainingItem() {
        return getItem().hasCraftingRemainingItem() ? new ItemStack(getItem().getCraftingRemainingItem()) : EMPTY;
    }

    public boolean isEmpty() {
        return this == EMPTY || item == null || item == Items.AIR || count <= 0;
    }

    public Item getItem() {
        return isEmpty() ? Items.AIR : item;
    }

    public boolean is(Item other) {
        return getItem() == other;
    }

    public int getCount() {
        return isEmpty() ? 0 : count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void limitSize(int max) {
        if (!isEmpty() && count > max) setCount(max);
    }

    public void grow(int amount) {
        setCount(getCount() + amount);
    }

    public void shrink(int amount) {
        grow(-amount);
    }

    public ItemStack split(int amount) {
        int n = Math.min(amount, getCount());
        ItemStack part = copyWithCount(n);
        shrink(n);
        return part;
    }

    public ItemStack copy() {
        if (isEmpty()) return EMPTY;
        ItemStack copy = new ItemStack(item, count);
        copy.patch.putAll(patch);
        return copy;
    }

    public ItemStack copyWithCount(int count) {
        if (isEmpty()) return EMPTY;
        ItemStack copy = copy();
        copy.setCount(count);
        return copy;
    }

    public ItemStack copyAndClear() {
        if (isEmpty()) return EMPTY;
        ItemStack copy = copy();
        setCount(0);
        return copy;
    }

    /**
     * The game reads this stack's max stack size component; this stub asks the item, so setting
     * that component on a stack changes nothing here.
     */
    public int getMaxStackSize() {
        return getItem().getDefaultMaxStackSize();
    }

    public boolean isStackable() {
        return getMaxStackSize() > 1;
    }

    /**
     * The game reads this stack's max damage component; here the number comes from the item.
     */
    public int getMaxDamage() {
        return getItem().getMaxDamage();
    }

    /**
     * The game needs max damage and damage components and no unbreakable component; this stub
     * checks only that the item's max damage is above 0.
     */
    public boolean isDamageableItem() {
        return getMaxDamage() > 0;
    }

    // --- components ---

    @Nullable
    private Object rawGet(DataComponentType<?> type) {
        if (patch.containsKey(type)) {
            Object v = patch.get(type);
            return v == REMOVED ? null : v;
        }
        return isEmpty() ? null : item.getDefaultComponent(type);
    }

    @Nullable
    @SuppressWarnings("unchecked")
    public <T> T get(DataComponentType<? extends T> type) {
        return (T) rawGet(type);
    }

    public <T> T getOrDefault(DataComponentType<? extends T> type, T defaultValue) {
        T v = get(type);
        return v != null ? v : defaultValue;
    }

    public boolean has(DataComponentType<?> type) {
        return rawGet(type) != null;
    }

    @Nullable
    @SuppressWarnings("unchecked")
    public <T> T set(DataComponentType<? super T> type, @Nullable T value) {
        T old = (T) rawGet(type);
        if (value == null) {
            remove(type);
        } else if (item != null && Objects.equals(value, item.getDefaultComponent(type))) {
            patch.remove(type);
        } else {
            patch.put(type, value);
        }
        return old;
    }

    public <T> T update(DataComponentType<T> type, T defaultValue, UnaryOperator<T> updater) {
        return set(type, updater.apply(getOrDefault(type, defaultValue)));
    }

    @Nullable
    @SuppressWarnings("unchecked")
    public <T> T remove(DataComponentType<? extends T> type) {
        T old = (T) rawGet(type);
        if (item != null && item.getDefaultComponent(type) != null) patch.put(type, REMOVED);
        else patch.remove(type);
        return old;
    }

    public static boolean isSameItem(ItemStack a, ItemStack b) {
        return a.is(b.getItem());
    }

    public static boolean isSameItemSameComponents(ItemStack a, ItemStack b) {
        if (!a.is(b.getItem())) return false;
        if (a.isEmpty() && b.isEmpty()) return true;
        return a.patch.equals(b.patch);
    }

    public static boolean matches(ItemStack a, ItemStack b) {
        if (a == b) return true;
        return a.getCount() == b.getCount() && isSameItemSameComponents(a, b);
    }

    // --- names and use ---

    public String getDescriptionId() {
        return getItem().getDescriptionId(this);
    }

    public Component getHoverName() {
        // The game shows a custom name or item name component first; this stub always takes the
        // item's own name.
        return getItem().getName(this);
    }

    public boolean hasFoil() {
        Boolean glint = get(DataComponents.ENCHANTMENT_GLINT_OVERRIDE);
        return glint != null ? glint : getItem().isFoil(this);
    }

    public List<Component> getTooltipLines(Item.TooltipContext context, @Nullable Player player, TooltipFlag flag) {
        List<Component> lines = new ArrayList<>();
        // The game's tooltip also lists enchantments, attribute modifiers, lore and other
        // component lines; this stub gives only the name and the item's own hover text.
        lines.add(getHoverName());
        getItem().appendHoverText(this, context, lines, flag);
        return lines;
    }

    /** The furnace fuel lookup: the vanilla burn time, then FurnaceFuelBurnTimeEvent may change it. */
    public int getBurnTime(@Nullable RecipeType<?> recipeType) {
        if (isEmpty()) return 0;
        Item item = getItem();
        // The game takes base burn times from the item and fuel data for every fuel, passing the
        // recipe type along; this stub knows only these five items, gives 0 to every other, and
        // ignores recipeType.
        int vanilla = item == Items.LAVA_BUCKET ? 20000 : item == Items.COAL ? 1600 : item == Items.STICK ? 100 : item == Items.OAK_LOG || item == Items.OAK_PLANKS ? 300 : 0;
        return NeoForge.EVENT_BUS.post(new FurnaceFuelBurnTimeEvent(this, vanilla)).getBurnTime();
    }

    public InteractionResult useOn(UseOnContext context) {
        // The game first checks adventure-mode placement rules and awards a use statistic on
        // success; this stub hands the call straight to the item.
        return getItem().useOn(context);
    }

    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        return getItem().use(level, player, hand);
    }

    public void inventoryTick(Level level, Entity entity, int slotId, boolean selected) {
        if (!isEmpty()) getItem().inventoryTick(this, level, entity, slotId, selected);
    }

    // --- saving ---

    public Tag save(HolderLookup.Provider registries) {
        return save(registries, new CompoundTag());
    }

    /** Writes id, count and the changed components (through their codecs) into the given compound. */
    public Tag save(HolderLookup.Provider registries, Tag outputTag) {
        if (isEmpty()) throw new IllegalStateException("Cannot encode empty ItemStack");
        CompoundTag tag = (CompoundTag) outputTag;
        tag.putString("id", BuiltInRegistries.ITEM.getKey(item).toString());
        tag.putInt("count", count);
        CompoundTag comps = new CompoundTag();
        for (Map.Entry<DataComponentType<?>, Object> e : patch.entrySet()) {
            ResourceLocation key = BuiltInRegistries.DATA_COMPONENT_TYPE.getKey(e.getKey());
            if (key == null) continue;
            if (e.getValue() == REMOVED) {
                comps.put("!" + key, new CompoundTag());
            } else {
                Tag encoded = encodeComponent(e.getKey(), e.getValue());
                if (encoded != null) comps.put(key.toString(), encoded);
            }
        }
        if (!comps.isEmpty()) tag.put("components", comps);
        return tag;
    }

    public Tag saveOptional(HolderLookup.Provider registries) {
        return isEmpty() ? new CompoundTag() : save(registries, new CompoundTag());
    }

    public static Optional<ItemStack> parse(HolderLookup.Provider registries, Tag tag) {
        if (!(tag instanceof CompoundTag c) || !c.contains("id")) return Optional.empty();
        ResourceLocation id = ResourceLocation.tryParse(c.getString("id"));
        if (id == null || !BuiltInRegistries.ITEM.containsKey(id)) return Optional.empty();
        Item item = BuiltInRegistries.ITEM.get(id);
        ItemStack stack = new ItemStack(item, c.contains("count") ? c.getInt("count") : 1);
        if (c.contains("components")) {
            CompoundTag comps = c.getCompound("components");
            for (String key : comps.getAllKeys()) {
                boolean removed = key.startsWith("!");
                ResourceLocation typeId = ResourceLocation.tryParse(removed ? key.substring(1) : key);
                if (typeId == null || !BuiltInRegistries.DATA_COMPONENT_TYPE.containsKey(typeId)) continue;
                DataComponentType<?> type = BuiltInRegistries.DATA_COMPONENT_TYPE.get(typeId);
                if (removed) stack.patch.put(type, REMOVED);
                else decodeComponent(stack, type, comps.get(key));
            }
        }
        return stack.isEmpty() ? Optional.empty() : Optional.of(stack);
    }

    /** Nothing the stand-in models reads enchantments (drops come without loot tables), so none are kept. */
    public void enchant(net.minecraft.core.Holder<net.minecraft.world.item.enchantment.Enchantment> enchantment, int level) {
    }

    public static ItemStack parseOptional(HolderLookup.Provider registries, CompoundTag tag) {
        return tag.isEmpty() ? EMPTY : parse(registries, tag).orElse(EMPTY);
    }

    @Nullable
    @SuppressWarnings("unchecked")
    private static <T> Tag encodeComponent(DataComponentType<T> type, Object value) {
        Codec<T> codec = type.codec();
        if (codec == null) return null;
        return codec.encodeStart(NbtOps.INSTANCE, (T) value).result().orElse(null);
    }

    private static <T> void decodeComponent(ItemStack stack, DataComponentType<T> type, Tag tag) {
        Codec<T> codec = type.codec();
        if (codec == null || tag == null) return;
        codec.parse(NbtOps.INSTANCE, tag).result().ifPresent(v -> stack.patch.put(type, v));
    }

    // --- network ---

    private static void encodeOptional(RegistryFriendlyByteBuf buf, ItemStack stack) {
        if (stack.isEmpty()) {
            buf.writeVarInt(0);
            return;
        }
        buf.writeVarInt(stack.getCount());
        // The game sends the item and component types as numeric registry ids; this stub writes
        // their resource location strings, so its bytes do not match the game's.
        buf.writeUtf(BuiltInRegistries.ITEM.getKey(stack.item).toString());
        List<Map.Entry<DataComponentType<?>, Object>> added = new ArrayList<>();
        List<DataComponentType<?>> removed = new ArrayList<>();
        for (Map.Entry<DataComponentType<?>, Object> e : stack.patch.entrySet()) {
            if (e.getValue() == REMOVED) removed.add(e.getKey());
            else if (e.getKey().streamCodec() != null) added.add(e);
        }
        buf.writeVarInt(added.size());
        for (Map.Entry<DataComponentType<?>, Object> e : added) {
            buf.writeUtf(BuiltInRegistries.DATA_COMPONENT_TYPE.getKey(e.getKey()).toString());
            encodeValue(buf, e.getKey(), e.getValue());
        }
        buf.writeVarInt(removed.size());
        for (DataComponentType<?> type : removed) {
            buf.writeUtf(BuiltInRegistries.DATA_COMPONENT_TYPE.getKey(type).toString());
        }
    }

    private static ItemStack decodeOptional(RegistryFriendlyByteBuf buf) {
        int count = buf.readVarInt();
        if (count <= 0) return EMPTY;
        Item item = BuiltInRegistries.ITEM.get(ResourceLocation.parse(buf.readUtf()));
        ItemStack stack = new ItemStack(item, count);
        int added = buf.readVarInt();
        for (int i = 0; i < added; i++) {
            DataComponentType<?> type = BuiltInRegistries.DATA_COMPONENT_TYPE.get(ResourceLocation.parse(buf.readUtf()));
            stack.patch.put(type, type.streamCodec().decode(buf));
        }
        int removed = buf.readVarInt();
        for (int i = 0; i < removed; i++) {
            stack.patch.put(BuiltInRegistries.DATA_COMPONENT_TYPE.get(ResourceLocation.parse(buf.readUtf())), REMOVED);
        }
        return stack;
    }

    @SuppressWarnings("unchecked")
    private static <T> void encodeValue(RegistryFriendlyByteBuf buf, DataComponentType<T> type, Object value) {
        type.streamCodec().encode(buf, (T) value);
    }

    @Override
    public String toString() {
        return getCount() + " " + getItem();
    }
}
