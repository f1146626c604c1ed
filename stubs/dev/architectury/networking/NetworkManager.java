// Stand-in for Architectury API's NetworkManager, between the client and the server of this one
// process: a payload is encoded with its type's codec into a byte buffer and decoded from it on the
// other side, and a type nobody registered is refused. C2S receivers get the sending player and queue
// onto the server's tasks; S2C receivers get the client's player and queue onto the client's tasks.
package dev.architectury.networking;

import dev.architectury.utils.Env;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;
import net.minecraft.class_1657;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_634;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

public final class NetworkManager {
    private static final Map<class_8710.class_9154<?>, Registration<?>> C2S = new ConcurrentHashMap<>();
    private static final Map<class_8710.class_9154<?>, Registration<?>> S2C = new ConcurrentHashMap<>();
    private static final Map<class_8710.class_9154<?>, class_9139<? super class_9129, ?>> S2C_TYPES = new ConcurrentHashMap<>();

    private NetworkManager() {}

    public enum Side { S2C, C2S }

    @FunctionalInterface
    public interface NetworkReceiver<T> {
        void receive(T value, PacketContext context);
    }

    public interface PacketContext {
        class_1657 getPlayer();

        void queue(Runnable runnable);

        Env getEnvironment();
    }

    private record Registration<T>(class_9139<? super class_9129, T> codec, NetworkReceiver<T> receiver) {}

    public static <T extends class_8710> void registerReceiver(Side side, class_8710.class_9154<T> type,
                                                             class_9139<? super class_9129, T> codec,
                                                             NetworkReceiver<T> receiver) {
        (side == Side.C2S ? C2S : S2C).put(type, new Registration<>(codec, receiver));
    }

    public static <T extends class_8710> void registerS2CPayloadType(class_8710.class_9154<T> type,
                                                                   class_9139<? super class_9129, T> codec) {
        S2C_TYPES.put(type, codec);
    }

    /**
     * Unlike Architectury, which sends the payload over the connection, this stub decodes it and
     * runs the server receiver at once on the calling thread.
     */
    public static void sendToServer(class_8710 payload) {
        class_634 connection = class_310.method_1551().method_1562();
        if (connection == null) throw new IllegalStateException("Not connected to a server");
        Registration<?> registration = C2S.get(payload.method_56479());
        if (registration == null) throw new IllegalArgumentException("Unregistered payload type " + payload.method_56479());
        class_3222 player = connection.player;
        receive(registration, encode(registration.codec(), payload), context(player, player.method_5682(), Env.SERVER));
    }

    /**
     * Unlike Architectury, this stub hands the payload straight to each player's in-process client
     * receiver. Players with no client, and types registered only through registerS2CPayloadType,
     * are encoded but never delivered.
     */
    public static void sendToPlayers(Iterable<class_3222> players, class_8710 payload) {
        Registration<?> registration = S2C.get(payload.method_56479());
        class_9139<? super class_9129, ?> codec = S2C_TYPES.get(payload.method_56479());
        if (codec == null && registration != null) codec = registration.codec();
        if (codec == null) throw new IllegalArgumentException("Unregistered payload type " + payload.method_56479());
        for (class_3222 player : players) {
            class_9129 buf = encode(codec, payload);
            if (player.client != null && registration != null) {
                receive(registration, buf, context(player.client.field_1724, player.client, Env.CLIENT));
            }
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static class_9129 encode(class_9139 codec, class_8710 payload) {
        class_9129 buf = new class_9129();
        codec.encode(buf, payload);
        return buf;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static void receive(Registration registration, class_9129 buf, PacketContext context) {
        Object value = registration.codec().decode(buf);
        if (buf.isReadable()) throw new IllegalStateException(buf.readableBytes() + " bytes left after decoding " + value);
        registration.receiver().receive(value, context);
    }

    private static PacketContext context(class_1657 player, Executor thread, Env environment) {
        return new PacketContext() {
            @Override public class_1657 getPlayer() { return player; }

            @Override public void queue(Runnable runnable) { thread.execute(runnable); }

            @Override public Env getEnvironment() { return environment; }
        };
    }
}
