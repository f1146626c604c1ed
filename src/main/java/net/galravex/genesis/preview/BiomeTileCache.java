package net.galravex.genesis.preview;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.galravex.genesis.GenesisTheme;

/**
 * Sampled chunks of the biome map: chunk → biome translation key and fill colour. Written by the
 * sampler threads and read by the render thread.
 */
public final class BiomeTileCache {

    private record Tile(String key, int color) {}

    /**
     * A concurrent map, because samplers put while the render thread reads, with no lock.
     */
    private final Map<Long, Tile> tiles = new ConcurrentHashMap<>();

    private static long pack(int chunkX, int chunkZ) {
        // x goes in the high 32 bits and z in the low 32. The mask stops a negative z from
        // sign-extending over x: (-1, 2) packs to 0xFFFFFFFF00000002.
        return (long) chunkX << 32 | (chunkZ & 0xFFFFFFFFL);
    }

    public void put(int chunkX, int chunkZ, String key, int color) {
        tiles.put(pack(chunkX, chunkZ), new Tile(key, color));
    }

    public boolean contains(int chunkX, int chunkZ) {
        return tiles.containsKey(pack(chunkX, chunkZ));
    }

    /** The biome's translation key, or "" where the chunk is not sampled yet. */
    public String getName(int chunkX, int chunkZ) {
        Tile tile = tiles.get(pack(chunkX, chunkZ));
        return tile == null ? "" : tile.key();
    }

    /** The fill colour, or {@link GenesisTheme#UNSAMPLED_TILE} where the chunk is not sampled yet. */
    public int getColor(int chunkX, int chunkZ) {
        Tile tile = tiles.get(pack(chunkX, chunkZ));
        return tile == null ? GenesisTheme.UNSAMPLED_TILE : tile.color();
    }

    public void clear() {
        tiles.clear();
    }

    /**
     * The biomes sampled inside the given chunk range (inclusive), key → fill colour, the biomes
     * covering most chunks first.
     */
    public LinkedHashMap<String, Integer> getVisibleBiomes(int minX, int maxX, int minZ, int maxZ) {
        Map<String, Integer> counts = new HashMap<>();
        Map<String, Integer> colors = new HashMap<>();
        // Each chunk in the range is counted once, so a count is the number of visible chunks in
        // that biome.
        for (int cz = minZ; cz <= maxZ; cz++) {
            for (int cx = minX; cx <= maxX; cx++) {
                Tile tile = tiles.get(pack(cx, cz));
                if (tile == null) continue;
                counts.merge(tile.key(), 1, Integer::sum);
                // colors keeps the last colour stored for each key.
                colors.put(tile.key(), tile.color());
            }
        }
        LinkedHashMap<String, Integer> visible = new LinkedHashMap<>();
        counts.entrySet().stream()
                .sorted(Map.Entry.<String, Integer>comparingByValue().reversed().thenComparing(Map.Entry.comparingByKey()))
                .forEach(e -> visible.put(e.getKey(), colors.get(e.getKey())));
        return visible;
    }
}
