// Stand-in for Minecraft's ServerChunkManager (class_3215): generating a chunk records it, by position,
// as generated; a chunk asked for without create that was never generated is null.
package net.minecraft;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class class_3215 extends class_2802 {
    public final Map<Long, class_2791> generated = new ConcurrentHashMap<>();

    @Override
    public class_2791 method_12121(int x, int z, class_2806 status, boolean create) {
        long pos = (long) x << 32 | (z & 0xFFFFFFFFL);
        return create ? generated.computeIfAbsent(pos, p -> new class_2791()) : generated.get(pos);
    }
}
