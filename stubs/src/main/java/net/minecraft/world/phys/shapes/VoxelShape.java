// Stand-in for the game's net.minecraft.world.phys.shapes.VoxelShape: a shape kept as a list of boxes (block units).
package net.minecraft.world.phys.shapes;

import java.util.List;

import net.minecraft.core.Direction;
import net.minecraft.world.phys.AABB;

public class VoxelShape {
    private final List<AABB> boxes;

    VoxelShape(List<AABB> boxes) {
        this.boxes = List.copyOf(boxes);
    }

    public boolean isEmpty() { return boxes.isEmpty(); }

    /**
     * Returns the boxes exactly as they were given; the game derives them from its voxel grid, so
     * adjoining boxes can come back merged.
     */
    public List<AABB> toAabbs() { return boxes; }

    public AABB bounds() {
        if (boxes.isEmpty()) throw new UnsupportedOperationException("No bounds for empty shape.");
        AABB b = boxes.get(0);
        for (AABB o : boxes) b = b.minmax(o);
        return b;
    }

    public double min(Direction.Axis axis) {
        if (isEmpty()) return Double.POSITIVE_INFINITY;
        AABB b = bounds();
        return switch (axis) { case X -> b.minX; case Y -> b.minY; case Z -> b.minZ; };
    }

    public double max(Direction.Axis axis) {
        if (isEmpty()) return Double.NEGATIVE_INFINITY;
        AABB b = bounds();
        return switch (axis) { case X -> b.maxX; case Y -> b.maxY; case Z -> b.maxZ; };
    }

    public VoxelShape move(double x, double y, double z) {
        return new VoxelShape(boxes.stream().map(b -> b.move(x, y, z)).toList());
    }

    @Override
    public String toString() { return "VoxelShape" + boxes; }
}
