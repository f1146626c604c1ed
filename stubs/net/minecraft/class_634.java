// Stand-in for Minecraft's ClientPlayNetworkHandler (class_634): the client's connection, here the
// server-side player that it speaks for.
package net.minecraft;

public final class class_634 {
    public final class_3222 player;

    public class_634(class_3222 player) {
        this.player = player;
    }
}
