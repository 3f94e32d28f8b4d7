// Stand-in for the game's net.minecraft.world.damagesource.DamageSource: what hurt an entity (stand-in takes a message id).
package net.minecraft.world.damagesource;

import javax.annotation.Nullable;

import net.minecraft.world.entity.Entity;

public class DamageSource {
    private final String msgId;
    @Nullable
    private final Entity causingEntity;

    /**
     * The game builds a DamageSource from a damage type holder, whereas this stub takes a bare
     * message id string.
     */
    public DamageSource(String msgId) {
        this(msgId, null);
    }

    public DamageSource(String msgId, @Nullable Entity causingEntity) {
        this.msgId = msgId;
        this.causingEntity = causingEntity;
    }

    public String getMsgId() {
        return msgId;
    }

    @Nullable
    public Entity getEntity() {
        return causingEntity;
    }

    @Override
    public String toString() {
        return "DamageSource (" + msgId + ")";
    }
}
