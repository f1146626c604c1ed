// Stand-in for Architectury API's Platform: the client environment once a client exists, else the server's.
package dev.architectury.platform;

import dev.architectury.utils.Env;
import net.minecraft.class_310;

public final class Platform {
    private Platform() {}

    public static Env getEnvironment() {
        // Asks whether a client instance exists, not which side was launched, as Architectury
        // does.
        return class_310.method_1551() != null ? Env.CLIENT : Env.SERVER;
    }
}
