package net.galravex.genesis.preview;

import java.util.function.IntSupplier;

import net.minecraft.class_156;
import net.minecraft.class_1959;
import net.minecraft.class_1966;
import net.minecraft.class_2960;
import net.minecraft.class_6544;
import net.minecraft.class_6880;

/**
 * One of the designer's background samplers. Sampler {@code index} of {@code count} takes the
 * unsampled chunks inside the live bounds whose {@code floorMod(x + z, count)} is its index, samples
 * the biome at each chunk's centre and stores it in the tile cache. It runs until interrupted.
 */
public final class BiomePreviewThread extends Thread {

    /** Biome coordinates are quarter block coordinates; 16 is y = 64. */
    private static final int SAMPLE_Y = 16;

    private final class_1966 source;
    private final class_6544.class_6552 sampler;
    private final BiomeTileCache tileCache;
    private final int index, count;
    private final IntSupplier minX, maxX, minZ, maxZ;

    public BiomePreviewThread(class_1966 source, class_6544.class_6552 sampler, BiomeTileCache tileCache,
                              int index, int count,
                              IntSupplier minX, IntSupplier maxX, IntSupplier minZ, IntSupplier maxZ) {
        super("Genesis biome preview " + index);
        // Daemon, so a sampler still running cannot keep the JVM alive.
        setDaemon(true);
        this.source = source;
        this.sampler = sampler;
        this.tileCache = tileCache;
        this.index = index;
        this.count = count;
        this.minX = minX;
        this.maxX = maxX;
        this.minZ = minZ;
        this.maxZ = maxZ;
    }

    @Override
    public void run() {
        try {
            while (!isInterrupted()) {
                boolean sampled = false;
                // The bounds are read once per pass. A pass over stale bounds only samples chunks
                // that have left the view, and the next pass picks up the new ones.
                int x0 = minX.getAsInt(), x1 = maxX.getAsInt(), z1 = maxZ.getAsInt();
                for (int cz = minZ.getAsInt(); cz <= z1 && !isInterrupted(); cz++) {
                    for (int cx = x0; cx <= x1 && !isInterrupted(); cx++) {
                        // floorMod keeps negative sums in 0..count-1, so the samplers split every
                        // chunk between them, each exactly once. With count 3, chunk (-1, -1) goes
                        // to sampler 1. count must be at least 1, or floorMod throws.
                        if (Math.floorMod(cx + cz, count) != index || tileCache.contains(cx, cz)) continue;
                        sample(cx, cz);
                        sampled = true;
                    }
                }
                // Nothing left in view: wait for the map to move.
                if (!sampled) sleep(50);
            }
        } catch (InterruptedException e) {
            // Stopped by the screen.
        }
    }

    private void sample(int chunkX, int chunkZ) {
        // These are the chunk's centre in quarter coordinates. Chunk 3 spans quarters 12..15, and
        // (3 << 2) + 2 = 14.
        class_6880<class_1959> biome = source.method_38109((chunkX << 2) + 2, SAMPLE_Y, (chunkZ << 2) + 2, sampler);
        // A biome without a registry key throws here, which ends this sampler's run.
        class_2960 id = biome.method_40230().orElseThrow().method_29177();
        tileCache.put(chunkX, chunkZ, class_156.method_646("biome", id), BiomeColorMap.getCategoryColor(id));
    }
}
