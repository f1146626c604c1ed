// Stand-in launcher: plays the host's part for the stand-in Minecraft. It reads fabric.mod.json,
// creates the client, runs the mod's "main" then "client" entrypoints, builds the default world
// settings and opens the Create World screen; main() shows the client in a Swing window, hands the
// mouse, keys (as GLFW key codes) and typed characters to the current screen, ticks 20 times a second
// and draws every frame.
package host;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.Random;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.minecraft.class_2794;
import net.minecraft.class_2897;
import net.minecraft.class_310;
import net.minecraft.class_3754;
import net.minecraft.class_4766;
import net.minecraft.class_525;
import net.minecraft.class_5284;
import net.minecraft.class_5285;
import net.minecraft.class_5363;
import net.minecraft.class_6880;
import net.minecraft.class_7193;
import net.minecraft.class_7723;
import net.minecraft.class_7780;
import net.minecraft.class_7924;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class Launcher {
    private static final Logger LOGGER = LoggerFactory.getLogger("host/Launcher");
    private static boolean modLoaded;

    private Launcher() {}

    /** Creates the client, loads the mod once per process, and opens Create World with default settings. */
    public static class_310 start(int scaledWidth, int scaledHeight, int scale) throws Exception {
        class_310 client = new class_310(scaledWidth, scaledHeight, scale);
        if (!modLoaded) {
            modLoaded = true;
            JsonObject mod;
            try (var reader = new InputStreamReader(Launcher.class.getResourceAsStream("/fabric.mod.json"), StandardCharsets.UTF_8)) {
                mod = JsonParser.parseReader(reader).getAsJsonObject();
            }
            JsonObject entrypoints = mod.getAsJsonObject("entrypoints");
            // Only string entries naming a class with a no-argument constructor are run; Fabric
            // Loader also accepts object entries and Class::member references, which this stub
            // does not resolve.
            for (JsonElement name : entrypoints.getAsJsonArray("main")) {
                ((ModInitializer) Class.forName(name.getAsString()).getDeclaredConstructor().newInstance()).onInitialize();
                LOGGER.info("Mod {}: main entrypoint {} ran", mod.get("id").getAsString(), name.getAsString());
            }
            for (JsonElement name : entrypoints.getAsJsonArray("client")) {
                ((ClientModInitializer) Class.forName(name.getAsString()).getDeclaredConstructor().newInstance()).onInitializeClient();
                LOGGER.info("Mod {}: client entrypoint {} ran", mod.get("id").getAsString(), name.getAsString());
            }
        }
        client.method_1507(new class_525(defaultWorld(new Random().nextLong())));
        return client;
    }

    /** Default world settings: an overworld of noise over the overworld biome source. */
    public static class_7193 defaultWorld(long seed) {
        return world(seed, new class_3754(new class_4766(),
                new class_6880.class_6883<>(class_5284.field_26355, new class_5284())));
    }

    /** A flat world: a non-noise generator over one fixed biome. */
    public static class_7193 flatWorld(long seed) {
        return world(seed, new class_2897());
    }

    /** Settings whose selected dimensions hold no overworld. */
    public static class_7193 withoutOverworld(long seed) {
        return world(seed, null);
    }

    private static class_7193 world(long seed, class_2794 overworld) {
        class_7780 registries = new class_7780(Map.of(
                class_7924.field_41243, Map.of(class_5284.field_26355, new class_5284()),
                class_7924.field_41244, Map.of()));
        return new class_7193(new class_5285(seed),
                new class_7723(overworld == null ? Map.of() : Map.of(class_5363.field_25412, new class_5363(overworld))),
                registries);
    }

    public static void main(String[] args) throws Exception {
        int scale = 2;
        class_310 client = start(640, 360, scale);
        SwingUtilities.invokeLater(() -> show(client, scale));
    }

    private static void show(class_310 client, int scale) {
        JPanel panel = new JPanel() {
            @Override
            protected void paintComponent(Graphics g) {
                client.method_1523(true);
                g.drawImage(client.frame, 0, 0, null);
            }
        };
        panel.setPreferredSize(new Dimension(client.frame.getWidth(), client.frame.getHeight()));
        panel.setFocusable(true);
        panel.setFocusTraversalKeysEnabled(false);

        MouseAdapter mouse = new MouseAdapter() {
            private int button;
            private double lastX, lastY;

            private boolean move(MouseEvent e) {
                client.mouseX = e.getX() / scale;
                client.mouseY = e.getY() / scale;
                return client.field_1755 != null;
            }

            // Moves only update client.mouseX and mouseY here, whereas Minecraft also passes
            // cursor moves to the screen's mouse-moved handler.
            @Override public void mouseMoved(MouseEvent e) { move(e); }

            @Override public void mousePressed(MouseEvent e) {
                button = e.getButton() == MouseEvent.BUTTON3 ? 1 : e.getButton() == MouseEvent.BUTTON2 ? 2 : 0;
                lastX = e.getX() / (double) scale;
                lastY = e.getY() / (double) scale;
                if (move(e)) client.field_1755.method_25402(lastX, lastY, button);
            }

            @Override public void mouseReleased(MouseEvent e) {
                if (move(e)) client.field_1755.method_25406(e.getX() / (double) scale, e.getY() / (double) scale, button);
            }

            @Override public void mouseDragged(MouseEvent e) {
                double x = e.getX() / (double) scale, y = e.getY() / (double) scale;
                if (move(e)) client.field_1755.method_25403(x, y, button, x - lastX, y - lastY);
                lastX = x;
                lastY = y;
            }

            @Override public void mouseWheelMoved(MouseWheelEvent e) {
                // The horizontal scroll is always 0 here; Minecraft passes the real horizontal
                // amount.
                if (move(e)) client.field_1755.method_25401(e.getX() / (double) scale, e.getY() / (double) scale,
                        0, -e.getPreciseWheelRotation());
            }
        };
        panel.addMouseListener(mouse);
        panel.addMouseMotionListener(mouse);
        panel.addMouseWheelListener(mouse);
        // Key releases are never forwarded, unlike Minecraft, which passes them to the screen.
        // keyPressed also gets scancode 0 rather than the real one.
        panel.addKeyListener(new KeyAdapter() {
            @Override public void keyPressed(KeyEvent e) {
                if (client.field_1755 != null) client.field_1755.method_25404(glfwKey(e.getKeyCode()), 0, glfwModifiers(e));
            }

            @Override public void keyTyped(KeyEvent e) {
                char c = e.getKeyChar();
                if (client.field_1755 != null && c >= ' ' && c != 127 && c != KeyEvent.CHAR_UNDEFINED) {
                    client.field_1755.method_25400(c, glfwModifiers(e));
                }
            }
        });

        JFrame frame = new JFrame("Minecraft 1.21.1 (stand-in) - Genesis");
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        frame.setContentPane(panel);
        frame.pack();
        frame.setResizable(false);
        frame.setVisible(true);
        panel.requestFocusInWindow();
        new Timer(50, e -> client.method_1574()).start();
        new Timer(16, e -> panel.repaint()).start();
    }

    /**
     * Keys outside this list give -1, GLFW's unknown-key code, though GLFW itself reports codes
     * for keys such as F1 or punctuation.
     */
    private static int glfwKey(int awt) {
        return switch (awt) {
            case KeyEvent.VK_ESCAPE -> 256;
            case KeyEvent.VK_ENTER -> 257;
            case KeyEvent.VK_TAB -> 258;
            case KeyEvent.VK_BACK_SPACE -> 259;
            case KeyEvent.VK_DELETE -> 261;
            case KeyEvent.VK_RIGHT -> 262;
            case KeyEvent.VK_LEFT -> 263;
            case KeyEvent.VK_DOWN -> 264;
            case KeyEvent.VK_UP -> 265;
            case KeyEvent.VK_HOME -> 268;
            case KeyEvent.VK_END -> 269;
            default -> awt >= KeyEvent.VK_0 && awt <= KeyEvent.VK_9 || awt >= KeyEvent.VK_A && awt <= KeyEvent.VK_Z
                    || awt == KeyEvent.VK_SPACE ? awt : -1;
        };
    }

    /**
     * Only the Shift (1), Control (2) and Alt (4) bits are set; GLFW also reports Super (8) and,
     * when enabled, Caps Lock and Num Lock.
     */
    private static int glfwModifiers(KeyEvent e) {
        return (e.isShiftDown() ? 1 : 0) | (e.isControlDown() ? 2 : 0) | (e.isAltDown() ? 4 : 0);
    }
}
