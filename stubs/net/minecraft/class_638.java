// Stand-in for Minecraft's ClientWorld (class_638): the level the client has joined.
package net.minecraft;

public final class class_638 extends class_1937 {
    public class_638(class_5321<class_1937> key) {
        super(key);
    }
}
