// Stand-in for Minecraft's MultiNoiseUtil (class_6544): the climate sampler (class_6552) and the climate
// point it returns (class_6553). The sampler is seeded fractal value noise, not Minecraft's density
// functions; its regions are about a thousand blocks wide, so a map shows them and another seed
// gives another map.
package net.minecraft;

public final class class_6544 {
    private class_6544() {}

    public record class_6553(long comp_112, long comp_113, long comp_114, long comp_115, long comp_116, long comp_117) {
    }

    public static final class class_6552 {
        private final long seed;

        class_6552(long seed) {
            this.seed = seed;
        }

        /** The climate at biome coordinates (a quarter of block coordinates), scaled by 10000. */
        public class_6553 method_40444(int x, int y, int z) {
            // Depth is always 0 and y is ignored, unlike Minecraft, whose sampler derives depth
            // from the block height.
            return new class_6553(climate(1, x, z, 256), climate(2, x, z, 256), climate(3, x, z, 512),
                    climate(4, x, z, 192), 0L, climate(5, x, z, 96));
        }

        private long climate(int parameter, int x, int z, double wavelength) {
            long s = seed + parameter * 0x632BE59BD9B4E019L;
            double sum = 0, amplitude = 1, total = 0;
            for (int octave = 0; octave < 3; octave++) {
                sum += amplitude * noise(s + octave, x / wavelength, z / wavelength);
                total += amplitude;
                amplitude /= 2;
                wavelength /= 2;
            }
            return Math.round(Math.max(-1.5, Math.min(1.5, 1.6 * sum / total)) * 10000);
        }

        private static double noise(long s, double x, double z) {
            int x0 = (int) Math.floor(x), z0 = (int) Math.floor(z);
            double fx = fade(x - x0), fz = fade(z - z0);
            double top = lerp(fx, lattice(s, x0, z0), lattice(s, x0 + 1, z0));
            double bottom = lerp(fx, lattice(s, x0, z0 + 1), lattice(s, x0 + 1, z0 + 1));
            return lerp(fz, top, bottom);
        }

        private static double fade(double t) { return t * t * (3 - 2 * t); }

        private static double lerp(double t, double a, double b) { return a + t * (b - a); }

        private static double lattice(long s, int x, int z) {
            long h = s ^ x * 0x9E3779B97F4A7C15L ^ z * 0xC2B2AE3D27D4EB4FL;
            h = (h ^ (h >>> 30)) * 0xBF58476D1CE4E5B9L;
            h = (h ^ (h >>> 27)) * 0x94D049BB133111EBL;
            h ^= h >>> 31;
            return (h >>> 11) * 0x1.0p-53 * 2 - 1;
        }
    }
}
