// Stand-in for the game's net.minecraft.world.level.block.state.StateDefinition: the properties of an owner and its canonical states.
package net.minecraft.world.level.block.state;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.world.level.block.state.properties.Property;

public class StateDefinition<O, S extends StateHolder<O, S>> {
    private final O owner;
    private final Map<String, Property<?>> propertiesByName;
    private final Factory<O, S> factory;
    private final Map<Map<Property<?>, Comparable<?>>, S> states = new HashMap<>();
    private List<S> possibleStates;

    private StateDefinition(O owner, Map<String, Property<?>> properties, Factory<O, S> factory) {
        this.owner = owner;
        this.propertiesByName = properties;
        this.factory = factory;
    }

    public O getOwner() { return owner; }

    public Collection<Property<?>> getProperties() { return propertiesByName.values(); }

    public Property<?> getProperty(String name) { return propertiesByName.get(name); }

    /** The state with every property at its first possible value. */
    public S any() {
        Map<Property<?>, Comparable<?>> values = new LinkedHashMap<>();
        for (Property<?> p : propertiesByName.values()) values.put(p, p.getPossibleValues().iterator().next());
        return stateFor(values);
    }

    /**
     * Built on the first call here; the game creates all states together with the definition.
     */
    public List<S> getPossibleStates() {
        if (possibleStates == null) {
            List<Map<Property<?>, Comparable<?>>> combos = new ArrayList<>();
            combos.add(new LinkedHashMap<>());
            for (Property<?> p : propertiesByName.values()) {
                List<Map<Property<?>, Comparable<?>>> next = new ArrayList<>();
                for (Map<Property<?>, Comparable<?>> c : combos) {
                    for (Comparable<?> v : p.getPossibleValues()) {
                        Map<Property<?>, Comparable<?>> m = new LinkedHashMap<>(c);
                        m.put(p, v);
                        next.add(m);
                    }
                }
                combos = next;
            }
            possibleStates = combos.stream().map(this::stateFor).toList();
        }
        return possibleStates;
    }

    synchronized S stateFor(Map<Property<?>, Comparable<?>> values) {
        S state = states.get(values);
        if (state == null) {
            state = factory.create(owner, values);
            state.definition = this;
            states.put(Map.copyOf(values), state);
        }
        return state;
    }

    @Override
    public String toString() { return "StateDefinition{" + owner + ", " + propertiesByName.keySet() + "}"; }

    public interface Factory<O, S> {
        S create(O owner, Map<Property<?>, Comparable<?>> values);
    }

    public static class Builder<O, S extends StateHolder<O, S>> {
        private final O owner;
        private final Map<String, Property<?>> properties = new LinkedHashMap<>();

        public Builder(O owner) {
            this.owner = owner;
        }

        public Builder<O, S> add(Property<?>... props) {
            for (Property<?> p : props) {
                // Only duplicate names and value counts are checked; the game also rejects names
                // not made of lowercase letters, digits and underscores.
                if (properties.containsKey(p.getName())) throw new IllegalArgumentException(owner + " has duplicate property " + p.getName());
                if (p.getPossibleValues().size() <= 1) throw new IllegalArgumentException(owner + " property " + p.getName() + " has too few values");
                properties.put(p.getName(), p);
            }
            return this;
        }

        /**
         * Properties keep insertion order here; the game sorts them by name, which changes the
         * order of getProperties, getPossibleStates and toString.
         */
        public StateDefinition<O, S> create(Factory<O, S> factory) {
            return new StateDefinition<>(owner, new LinkedHashMap<>(properties), factory);
        }
    }
}
