// Stand-in for Minecraft's MinecraftServer, singleplayer or dedicated: an overworld for the world seed,
// the players online, and a task queue that each tick runs before END_SERVER_TICK.
package net.minecraft.server;

import com.mojang.authlib.GameProfile;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executor;
import java.util.function.BooleanSupplier;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_1937;
import net.minecraft.class_3218;
import net.minecraft.class_3324;
import net.minecraft.class_5321;

public class MinecraftServer implements Executor {
    public final long seed;
    private final boolean singleplayer;
    private final Map<class_5321<class_1937>, class_3218> worlds;
    private final class_3324 playerManager = new class_3324();
    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();

    public MinecraftServer(boolean singleplayer, long seed) {
        this.singleplayer = singleplayer;
        this.seed = seed;
        this.worlds = Map.of(class_1937.field_25179, new class_3218(class_1937.field_25179));
    }

    /** The host is the first player to join a singleplayer server; a dedicated server has none. */
    public boolean method_19466(GameProfile profile) {
        return singleplayer && !playerManager.players.isEmpty()
                && playerManager.players.get(0).method_5667().equals(profile.getId());
    }

    public class_3218 method_3847(class_5321<class_1937> key) { return worlds.get(key); }

    public class_3324 method_3760() { return playerManager; }

    @Override
    public void execute(Runnable task) { tasks.add(task); }

    public void method_3748(BooleanSupplier shouldKeepTicking) {
        for (Runnable task; (task = tasks.poll()) != null; ) task.run();
        // Only END_SERVER_TICK fires in this stub; Minecraft's tick also fires START_SERVER_TICK
        // before ticking the worlds.
        ServerTickEvents.END_SERVER_TICK.invoker().onEndTick(this);
    }
}
