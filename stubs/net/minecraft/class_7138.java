// Stand-in for Minecraft's NoiseConfig (class_7138): the world's noises for one seed.
package net.minecraft;

public final class class_7138 {
    private final class_6544.class_6552 sampler;

    private class_7138(long seed) {
        this.sampler = new class_6544.class_6552(seed);
    }

    public static class_7138 method_41556(class_5284 settings, class_7871<class_5216.class_5487> noiseParameters, long seed) {
        // Settings and noise parameters are ignored here; Minecraft builds its noises from them.
        return new class_7138(seed);
    }

    public class_6544.class_6552 method_42371() { return sampler; }
}
