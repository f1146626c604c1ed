// Stand-in for Minecraft's ClientPlayerEntity (class_746): the local player as the client sees it.
package net.minecraft;

import java.util.UUID;

public final class class_746 extends class_1657 {
    public class_746(UUID uuid, String name, class_2338 pos) {
        super(uuid, name, 0, pos);
    }
}
