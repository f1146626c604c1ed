package net.galravex.genesis;

import java.lang.reflect.Field;

import host.Launcher;
import net.minecraft.class_310;
import net.minecraft.class_339;
import net.minecraft.class_437;

/** Drives the stand-in client the way a user does: the launcher's start, clicks, keys, typing, ticks. */
final class Play {
    /**
     * The GUI size that the tests' fixed click points assume.
     */
    static final int W = 640, H = 360;
    final class_310 client;

    Play() throws Exception {
        client = Launcher.start(W, H, 1);
    }

    class_437 screen() { return client.field_1755; }

    void click(String label) {
        // The first widget whose message text equals label. The test fails if there is none.
        click((class_339) screen().field_22786.stream()
                .filter(e -> e instanceof class_339 b && b.method_25369().getString().equals(label))
                .findFirst().orElseThrow(() -> new AssertionError("no button " + label)));
    }

    /** Presses and releases the left button over the widget's first pixel. */
    void click(class_339 widget) {
        // The scan runs row by row from the top, so it hits the widget's top-left pixel. A widget
        // covering no pixel of the W × H area gets no click.
        for (int y = 0; y < H; y++) for (int x = 0; x < W; x++) {
            if (widget.method_25405(x, y)) {
                click(x, y);
                return;
            }
        }
    }

    void click(int x, int y) {
        class_437 screen = screen();
        // Press then release at the same point, with button 0.
        screen.method_25402(x, y, 0);
        screen.method_25406(x, y, 0);
    }

    void type(String text) { for (char c : text.toCharArray()) screen().method_25400(c, 0); }

    void key(int glfwKey, int times) { for (int i = 0; i < times; i++) screen().method_25404(glfwKey, 0, 0); }

    void tick(int times) { for (int i = 0; i < times; i++) client.method_1574(); }

    /** The frame's RGB at a GUI pixel after drawing a frame. */
    int pixel(int x, int y) {
        // Draws a frame first, so the read shows the current state.
        client.method_1523(true);
        // Alpha is masked off, so the value compares with a colour's RGB.
        return client.frame.getRGB(x, y) & 0xFFFFFF;
    }

    /** A private field's value, of an object or, given a class, a static one. */
    @SuppressWarnings("unchecked")
    static <T> T field(Object owner, String name) throws ReflectiveOperationException {
        Field f = (owner instanceof Class<?> c ? c : owner.getClass()).getDeclaredField(name);
        f.setAccessible(true);
        // Static fields are read with a null owner.
        return (T) f.get(owner instanceof Class<?> ? null : owner);
    }
}
