// Stand-in for the game's net.minecraft.world.flag.FeatureFlagSet: a set of enabled feature names.
package net.minecraft.world.flag;

import java.util.Set;

public final class FeatureFlagSet {
    /**
     * Flags are plain names here with no flag universe, unlike the game's bitmask sets.
     */
    private final Set<String> flags;

    FeatureFlagSet(Set<String> flags) {
        this.flags = Set.copyOf(flags);
    }

    public boolean isSubsetOf(FeatureFlagSet other) {
        return other.flags.containsAll(flags);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof FeatureFlagSet f && f.flags.equals(flags);
    }

    @Override
    public int hashCode() {
        return flags.hashCode();
    }

    @Override
    public String toString() {
        return "FeatureFlagSet" + flags;
    }
}
