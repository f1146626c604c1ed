// Stand-in for Minecraft's ServerWorld (class_3218): a server level with its chunk source.
package net.minecraft;

public final class class_3218 extends class_1937 {
    private final class_3215 chunkManager = new class_3215();

    public class_3218(class_5321<class_1937> key) {
        super(key);
    }

    public class_3215 method_14178() { return chunkManager; }
}
