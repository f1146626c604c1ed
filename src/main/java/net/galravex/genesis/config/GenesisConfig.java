package net.galravex.genesis.config;

/**
 * Genesis settings, read by the world designer and the pre-generation overlay.
 */
public final class GenesisConfig {

    /**
     * Holds static fields only; the private constructor keeps it from being instantiated. The
     * overlay's fields start from these values.
     */
    private GenesisConfig() {}

    /** Radius in chunks that the pre-generation overlay starts with (1..2048). */
    public static int pregenDefaultRadius = 32;

    /** Chunks generated per server tick that the overlay starts with (1..16). */
    public static int pregenDefaultThreads = 4;

    /** Whether the designer samples biomes for its map at all. */
    public static boolean previewEnabled = true;

    /** Biome sampler threads; 0 picks a count from the processors. */
    public static int previewThreads = 0;
}
