// Stand-in for the game's net.minecraft.nbt.ListTag: a list of tags that all have one type.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

public class ListTag extends AbstractList<Tag> implements Tag {
    private final List<Tag> list;
    private byte type;

    public ListTag() { this(new ArrayList<>(), TAG_END); }

    ListTag(List<Tag> list, byte type) {
        this.list = list;
        this.type = type;
    }

    @Override public byte getId() { return TAG_LIST; }

    /** The type id of the elements (0 while empty and untyped). */
    public int getElementType() { return type; }

    private boolean accepts(Tag tag) {
        if (tag.getId() == TAG_END) return false;
        if (type == TAG_END) {
            type = tag.getId();
            return true;
        }
        return type == tag.getId();
    }

    @Override public int size() { return list.size(); }
    @Override public Tag get(int index) { return list.get(index); }

    @Override
    public Tag set(int index, Tag tag) {
        // A list of one element takes a tag of another type and changes its type here; the game
        // throws instead.
        if (tag.getId() == TAG_END || (list.size() > 1 && tag.getId() != type))
            throw new UnsupportedOperationException("Trying to set tag of type " + tag.getId() + " in list of " + type);
        type = tag.getId();
        return list.set(index, tag);
    }

    @Override
    public void add(int index, Tag tag) {
        if (!accepts(tag)) throw new UnsupportedOperationException("Trying to add tag of type " + tag.getId() + " to list of " + type);
        list.add(index, tag);
    }

    /** Adds the tag if its type fits the list; returns false (adding nothing) if not. */
    @Override
    public boolean add(Tag tag) {
        // A tag of the wrong type gives false here; the game's add(Tag) throws
        // UnsupportedOperationException, as add(int, Tag) below does.
        if (!accepts(tag)) return false;
        return list.add(tag);
    }

    @Override
    public Tag remove(int index) {
        Tag old = list.remove(index);
        if (list.isEmpty()) type = TAG_END;
        return old;
    }

    public CompoundTag getCompound(int i) { return i >= 0 && i < size() && list.get(i) instanceof CompoundTag c ? c : new CompoundTag(); }
    public ListTag getList(int i) { return i >= 0 && i < size() && list.get(i) instanceof ListTag l ? l : new ListTag(); }
    public String getString(int i) { return i >= 0 && i < size() ? list.get(i).getAsString() : ""; }
    public int[] getIntArray(int i) { return i >= 0 && i < size() && list.get(i) instanceof IntArrayTag a ? a.getAsIntArray() : new int[0]; }
    public long[] getLongArray(int i) { return i >= 0 && i < size() && list.get(i) instanceof LongArrayTag a ? a.getAsLongArray() : new long[0]; }

    private NumericTag number(int i) { return i >= 0 && i < size() && list.get(i) instanceof NumericTag n ? n : null; }

    public short getShort(int i) { NumericTag n = number(i); return n == null ? 0 : n.getAsShort(); }
    public int getInt(int i) { NumericTag n = number(i); return n == null ? 0 : n.getAsInt(); }
    public long getLong(int i) { NumericTag n = number(i); return n == null ? 0L : n.getAsLong(); }
    public float getFloat(int i) { NumericTag n = number(i); return n == null ? 0f : n.getAsFloat(); }
    public double getDouble(int i) { NumericTag n = number(i); return n == null ? 0d : n.getAsDouble(); }

    @Override
    public ListTag copy() {
        List<Tag> copy = new ArrayList<>();
        for (Tag t : list) copy.add(t.copy());
        return new ListTag(copy, type);
    }

    @Override
    public void write(DataOutput output) throws IOException {
        output.writeByte(list.isEmpty() ? TAG_END : type);
        output.writeInt(list.size());
        for (Tag t : list) t.write(output);
    }

    /**
     * This is AbstractList's text, with ", " between elements, as [1b, 2b]; the game's SNBT list
     * has no spaces.
     */
    @Override public String getAsString() { return toString(); }
}
