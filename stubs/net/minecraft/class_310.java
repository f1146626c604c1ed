// Stand-in for Minecraft's MinecraftClient (class_310): the current screen, a tick (queued tasks,
// END_CLIENT_TICK, then the integrated server's tick), a frame drawn into an image (a plain backdrop
// for the world, the HUD callbacks once a world is loaded, then the screen), the clipboard, the
// GUI-scaled window, and the level and player once a world is joined. No world is rendered.
package net.minecraft;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executor;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.fabricmc.fabric.api.networking.v1.PacketSender;
import net.minecraft.server.MinecraftServer;

public final class class_310 implements Executor {
    private static class_310 instance;

    public class_437 field_1755;
    public class_638 field_1687;
    public class_746 field_1724;
    public final class_327 field_1772 = new class_327();
    public final class_309 field_1774 = new class_309();
    /** The frame, at the window's real size. */
    public final BufferedImage frame;
    /** The mouse, in GUI-scaled coordinates. */
    public int mouseX, mouseY;
    private final class_1041 window;
    private final int scale;
    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();
    private class_634 networkHandler;
    private MinecraftServer server;

    public class_310(int scaledWidth, int scaledHeight, int scale) {
        instance = this;
        this.window = new class_1041(scaledWidth, scaledHeight);
        this.scale = scale;
        this.frame = new BufferedImage(scaledWidth * scale, scaledHeight * scale, BufferedImage.TYPE_INT_RGB);
    }

    public static class_310 method_1551() { return instance; }

    public class_1041 method_22683() { return window; }

    public class_634 method_1562() { return networkHandler; }

    public class_1132 method_1576() { return server instanceof class_1132 integrated ? integrated : null; }

    /**
     * Null leaves no screen even without a world; Minecraft then opens the title screen instead.
     */
    public void method_1507(class_437 screen) {
        if (field_1755 != null) field_1755.method_25432();
        field_1755 = screen;
        if (screen != null) screen.method_25423(this, window.method_4486(), window.method_4502());
    }

    /** Joins a server as the given player: the client's level and player, JOIN, then no screen. */
    public void connect(MinecraftServer server, class_3222 player) {
        this.server = server;
        player.client = this;
        server.method_3760().players.add(player);
        networkHandler = new class_634(player);
        field_1687 = new class_638(class_1937.field_25179);
        field_1724 = new class_746(player.method_5667(), player.method_5477().getString(), player.method_24515());
        ClientPlayConnectionEvents.JOIN.invoker().onPlayReady(networkHandler, new PacketSender() {}, this);
        method_1507(null);
    }

    @Override
    public void execute(Runnable task) { tasks.add(task); }

    public void method_1574() {
        for (Runnable task; (task = tasks.poll()) != null; ) task.run();
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(this);
        // Ticks the integrated server on this thread; in Minecraft it runs on its own thread.
        if (server != null) server.method_3748(() -> true);
    }

    public void method_1523(boolean tick) {
        Graphics2D graphics = frame.createGraphics();
        graphics.scale(scale, scale);
        class_332 context = new class_332(graphics);
        context.method_25294(0, 0, window.method_4486(), window.method_4502(), field_1687 != null ? 0xFF4A6E8A : 0xFF000000);
        if (field_1687 != null) {
            context.method_51433(field_1772, "(stand-in: no world rendering) world seed " + server.seed, 4, window.method_4502() - 12, 0xFFE0E0E0, true);
            HudRenderCallback.EVENT.invoker().onHudRender(context, new class_9779() {});
        }
        if (field_1755 != null) field_1755.method_25394(context, mouseX, mouseY, 0f);
        graphics.dispose();
    }
}
