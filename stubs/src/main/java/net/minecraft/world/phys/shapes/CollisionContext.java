// Stand-in for the game's net.minecraft.world.phys.shapes.CollisionContext: who asks for a shape.
package net.minecraft.world.phys.shapes;

import net.minecraft.world.entity.Entity;

public interface CollisionContext {
    CollisionContext EMPTY = new CollisionContext() {
    };

    static CollisionContext empty() { return EMPTY; }

    static CollisionContext of(Entity entity) {
        return new CollisionContext() {
            @Override
            public Entity getEntity() { return entity; }
        };
    }

    default Entity getEntity() { return null; }
}
