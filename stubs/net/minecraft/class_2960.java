// Stand-in for Minecraft's Identifier (class_2960): a namespace and a path.
package net.minecraft;

import io.netty.buffer.ByteBuf;
import java.nio.charset.StandardCharsets;

public final class class_2960 {
    /**
     * Writes a two-byte length before the bytes, whereas Minecraft's codec writes the string with
     * a VarInt length.
     */
    public static final class_9139<ByteBuf, class_2960> field_48267 = class_9139.method_56437(
            (buf, id) -> {
                byte[] bytes = id.toString().getBytes(StandardCharsets.UTF_8);
                buf.writeShort(bytes.length);
                buf.writeBytes(bytes);
            },
            buf -> method_60654(buf.readCharSequence(buf.readShort(), StandardCharsets.UTF_8).toString()));

    private final String namespace;
    private final String path;

    private class_2960(String namespace, String path) {
        this.namespace = namespace;
        this.path = path;
    }

    /**
     * Nothing is checked in this stub, whereas Minecraft throws on an invalid namespace or path.
     */
    public static class_2960 method_60655(String namespace, String path) {
        return new class_2960(namespace, path);
    }

    /** "ns:path", or "path" in the minecraft namespace. */
    public static class_2960 method_60654(String id) {
        int colon = id.indexOf(':');
        return colon < 0 ? new class_2960("minecraft", id) : new class_2960(id.substring(0, colon), id.substring(colon + 1));
    }

    public String method_12836() { return namespace; }

    public String method_12832() { return path; }

    @Override public boolean equals(Object o) {
        return o instanceof class_2960 id && id.namespace.equals(namespace) && id.path.equals(path);
    }

    @Override public int hashCode() { return 31 * namespace.hashCode() + path.hashCode(); }

    @Override public String toString() { return namespace + ":" + path; }
}
