// Stand-in for Minecraft's Chunk (class_2791): a generated chunk at its chunk position.
package net.minecraft;

public final class class_2791 {
    public final int x, z;

    public class_2791(int x, int z) {
        this.x = x;
        this.z = z;
    }
}
