// Stand-in for Minecraft's RegistryKeys (class_7924): the registries the mod and the stand-ins name.
package net.minecraft;

public final class class_7924 {
    public static final class_5321<class_2378<class_1959>> field_41236 = key("worldgen/biome");
    public static final class_5321<class_2378<class_5284>> field_41243 = key("worldgen/noise_settings");
    public static final class_5321<class_2378<class_5216.class_5487>> field_41244 = key("worldgen/noise");
    public static final class_5321<class_2378<class_5363>> field_41224 = key("dimension");
    public static final class_5321<class_2378<class_1937>> field_41223 = key("dimension");

    private class_7924() {}

    private static <T> class_5321<class_2378<T>> key(String id) {
        return class_5321.method_29180(class_2960.method_60654(id));
    }
}
