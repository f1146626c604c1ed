// Stand-in for Minecraft's GeneratorOptions (class_5285): the world seed.
package net.minecraft;

import java.util.OptionalLong;
import java.util.Random;

public final class class_5285 {
    private final long seed;

    public class_5285(long seed) {
        this.seed = seed;
    }

    public long method_28028() { return seed; }

    /** An empty seed picks a random one. */
    public class_5285 method_28024(OptionalLong seed) {
        return new class_5285(seed.orElseGet(() -> new Random().nextLong()));
    }

    /** Blank text gives no seed, a number itself, other text its hash code. */
    public static OptionalLong method_46720(String seed) {
        seed = seed.trim();
        if (seed.isEmpty()) return OptionalLong.empty();
        try {
            return OptionalLong.of(Long.parseLong(seed));
        } catch (NumberFormatException e) {
            return OptionalLong.of(seed.hashCode());
        }
    }
}
