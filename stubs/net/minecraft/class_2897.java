// Stand-in for Minecraft's FlatChunkGenerator (class_2897): a non-noise generator over one fixed biome.
package net.minecraft;

public final class class_2897 extends class_2794 {
    public class_2897() {
        super(class_1992.plains());
    }
}
