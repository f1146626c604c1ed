// Stand-in for Minecraft's ChunkGeneratorSettings (class_5284); the stand-in noise needs no settings.
package net.minecraft;

public final class class_5284 {
    public static final class_5321<class_5284> field_26355 =
            class_5321.method_29179(class_7924.field_41243, class_2960.method_60654("overworld"));
}
