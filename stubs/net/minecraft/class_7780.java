// Stand-in for Minecraft's CombinedDynamicRegistries (class_7780): registries held as maps from key to
// value.
package net.minecraft;

import java.util.Map;
import java.util.Optional;

public final class class_7780 {
    private final Map<class_5321<?>, Map<class_5321<?>, Object>> registries;

    public class_7780(Map<class_5321<?>, Map<class_5321<?>, Object>> registries) {
        this.registries = registries;
    }

    public class_5455.class_6890 method_45926() {
        return new class_5455.class_6890() {
            @Override
            @SuppressWarnings("unchecked")
            public <T> class_7225.class_7226<T> method_46762(class_5321<? extends class_2378<? extends T>> registryKey) {
                Map<class_5321<?>, Object> entries = registries.get(registryKey);
                if (entries == null) throw new IllegalStateException("Missing registry: " + registryKey);
                return key -> Optional.ofNullable((T) entries.get(key)).map(value -> new class_6880.class_6883<>(key, value));
            }
        };
    }
}
