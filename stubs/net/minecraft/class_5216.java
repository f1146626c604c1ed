// Stand-in for Minecraft's DoublePerlinNoiseSampler (class_5216); only its NoiseParameters type (class_5487) is named.
package net.minecraft;

public final class class_5216 {
    private class_5216() {}

    public static final class class_5487 {
    }
}
