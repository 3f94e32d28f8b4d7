// Stand-in for NeoForge's net.neoforged.neoforge.common.ModConfigSpec: config values with paths and defaults (no file is read, so a value is its default until set).
package net.neoforged.neoforge.common;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;
import java.util.function.Supplier;

import net.neoforged.fml.config.IConfigSpec;

public class ModConfigSpec implements IConfigSpec {
    private ModConfigSpec() {
    }

    public static class Builder {
        private final List<String> currentPath = new ArrayList<>();
        private final List<ConfigValue<?>> values = new ArrayList<>();

        public Builder push(String path) {
            currentPath.add(path);
            return this;
        }

        public Builder pop() {
            if (currentPath.isEmpty()) {
                throw new IllegalArgumentException("Attempted to pop a config path that was never pushed");
            }
            currentPath.remove(currentPath.size() - 1);
            return this;
        }

        /** The comment would only be written to the config file, which the stand-in has not. */
        public Builder comment(String comment) {
            return this;
        }

        /**
         * Ignores the element validator; NeoForge's spec checks each list element against it.
         */
        public <T> ConfigValue<List<? extends T>> defineList(String path, List<? extends T> defaultValue, Predicate<Object> elementValidator) {
            return add(new ConfigValue<>(path(path), List.copyOf(defaultValue)));
        }

        public <T> ConfigValue<List<? extends T>> defineListAllowEmpty(String path, List<? extends T> defaultValue, Predicate<Object> elementValidator) {
            return add(new ConfigValue<>(path(path), List.copyOf(defaultValue)));
        }

        public IntValue defineInRange(String path, int defaultValue, int min, int max) {
            if (defaultValue < min || defaultValue > max) {
                throw new IllegalArgumentException("Default " + defaultValue + " of " + path + " is outside " + min + ".." + max);
            }
            return add(new IntValue(path(path), defaultValue));
        }

        /**
         * The spec built keeps no values, unlike NeoForge's, which holds them to load and check
         * the file.
         */
        public ModConfigSpec build() {
            return new ModConfigSpec();
        }

        private List<String> path(String name) {
            List<String> full = new ArrayList<>(currentPath);
            full.add(name);
            return List.copyOf(full);
        }

        private <V extends ConfigValue<?>> V add(V value) {
            for (ConfigValue<?> v : values) {
                if (v.getPath().equals(value.getPath())) {
                    throw new IllegalArgumentException("Config value " + String.join(".", value.getPath()) + " is defined twice");
                }
            }
            values.add(value);
            return value;
        }
    }

    public static class ConfigValue<T> implements Supplier<T> {
        private final List<String> path;
        private final T defaultValue;
        private T value;
        private boolean set;

        ConfigValue(List<String> path, T defaultValue) {
            this.path = path;
            this.defaultValue = defaultValue;
        }

        public List<String> getPath() {
            return path;
        }

        public T getDefault() {
            return defaultValue;
        }

        @Override
        public T get() {
            // Gives the default while unset; NeoForge's value throws if read before its config is
            // loaded.
            return set ? value : defaultValue;
        }

        public void set(T value) {
            this.value = value;
            this.set = true;
        }
    }

    public static class IntValue extends ConfigValue<Integer> {
        IntValue(List<String> path, int defaultValue) {
            super(path, defaultValue);
        }
    }
}
