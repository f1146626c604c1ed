package net.galravex.genesis.pregen;

/**
 * The pre-generation request that START in the overlay leaves for the world being created. The
 * client tick picks it up once the player is in that world.
 */
public final class PendingPreGen {

    private static volatile boolean pending;
    private static volatile int radius;
    private static volatile int concurrency;

    private PendingPreGen() {}

    public static void set(int radius, int concurrency) {
        PendingPreGen.radius = radius;
        PendingPreGen.concurrency = concurrency;
        // pending is written last. A thread that sees it true also sees the radius and concurrency
        // written by the same call.
        pending = true;
    }

    public static boolean hasPending() { return pending; }

    public static int getRadius() { return radius; }

    public static int getConcurrency() { return concurrency; }

    public static void clear() { pending = false; }
}
