// Stand-in for Minecraft's BiomeSource (class_1966), with the biome entries it hands out.
package net.minecraft;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public abstract class class_1966 implements class_6780 {
    private static final Map<String, class_6880<class_1959>> ENTRIES = new ConcurrentHashMap<>();

    /** The registered entry of a vanilla biome, by its path ("plains"). */
    protected static class_6880<class_1959> biome(String path) {
        return ENTRIES.computeIfAbsent(path, p -> new class_6880.class_6883<>(
                class_5321.method_29179(class_7924.field_41236, class_2960.method_60655("minecraft", p)), new class_1959()));
    }
}
