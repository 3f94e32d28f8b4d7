// Stand-in for the game's net.minecraft.world.entity.ai.attributes.Attributes: the attributes the mod uses.
package net.minecraft.world.entity.ai.attributes;

import net.minecraft.core.Holder;

public class Attributes {
    public static final Holder<Attribute> MAX_HEALTH = Holder.direct(new Attribute(20.0));
    public static final Holder<Attribute> MOVEMENT_SPEED = Holder.direct(new Attribute(0.7));
    public static final Holder<Attribute> STEP_HEIGHT = Holder.direct(new Attribute(0.6));
    public static final Holder<Attribute> FOLLOW_RANGE = Holder.direct(new Attribute(32.0));
}
