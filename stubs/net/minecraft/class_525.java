// Stand-in for Minecraft's CreateWorldScreen (class_525): shows the seed, a world type button and a
// create button, and createLevel starts an integrated server for the world creator's seed. At run time Mixin makes the
// real screen implement the mod's CreateWorldScreenInvoker; this stand-in declares it itself.
package net.minecraft;

import host.Launcher;
import java.util.UUID;
import java.util.function.Consumer;
import net.galravex.genesis.mixin.CreateWorldScreenInvoker;

public class class_525 extends class_437 implements CreateWorldScreenInvoker {
    private static final String[] WORLD_TYPES = {"Default", "Superflat", "No Overworld"};
    private final class_8100 worldCreator;
    private int worldTypeIndex;

    public class_525(class_7193 generatorOptionsHolder) {
        super(class_2561.method_43470("Create New World"));
        this.worldCreator = new class_8100(generatorOptionsHolder);
    }

    public class_8100 method_48657() { return worldCreator; }

    @Override
    protected void method_25426() {
        method_37063(button(field_22789 / 2 - 75, 80, "World Type: " + WORLD_TYPES[worldTypeIndex], this::cycleWorldType));
        method_37063(button(field_22789 / 2 - 75, field_22790 - 28, "Create New World", button -> method_2736()));
    }

    /** Cycles Default, Superflat and a world without an overworld, keeping the seed. */
    private void cycleWorldType(class_339 button) {
        // Minecraft's world type button steps through its own presets (Default, Superflat, Large
        // Biomes, Amplified and others); this stub offers three, one of which is not a vanilla
        // preset.
        worldTypeIndex = (worldTypeIndex + 1) % WORLD_TYPES.length;
        long seed = worldCreator.method_48728().comp_616().method_28028();
        worldCreator.method_48701(worldTypeIndex == 0 ? Launcher.defaultWorld(seed)
                : worldTypeIndex == 1 ? Launcher.flatWorld(seed) : Launcher.withoutOverworld(seed));
        button.method_25355(class_2561.method_43470("World Type: " + WORLD_TYPES[worldTypeIndex]));
    }

    private class_339 button(int x, int y, String label, Consumer<class_339> onPress) {
        return new class_339(x, y, 150, 20, class_2561.method_43470(label)) {
            @Override
            protected void method_48579(class_332 context, int mouseX, int mouseY, float delta) {
                context.method_25294(field_22760, field_22761, field_22760 + field_22758, field_22761 + field_22759,
                        field_22762 ? 0xFFFFFFFF : 0xFF000000);
                context.method_25294(field_22760 + 1, field_22761 + 1, field_22760 + field_22758 - 1,
                        field_22761 + field_22759 - 1, 0xFF6F6F6F);
                String text = method_25369().getString();
                context.method_51433(field_22793, text, field_22760 + (field_22758 - field_22793.method_1727(text)) / 2,
                        field_22761 + 6, 0xFFFFFFFF, true);
            }

            @Override
            public void method_25348(double mouseX, double mouseY) {
                onPress.accept(this);
            }
        };
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        super.method_25394(context, mouseX, mouseY, delta);
        String title = field_22785.getString();
        context.method_51433(field_22793, title, (field_22789 - field_22793.method_1727(title)) / 2, 12, 0xFFFFFFFF, true);
        String seed = worldCreator.method_48725();
        context.method_51433(field_22793, "Seed for the World Generator: " + (seed.isEmpty() ? "(random)" : seed),
                20, 50, 0xFFA0A0A0, true);
    }

    public void method_2736() {
        class_1132 server = new class_1132(worldCreator.method_48728().comp_616().method_28028());
        // The player joins with a new random UUID and the name Player each time, where Minecraft
        // uses the signed-in account's profile.
        field_22787.connect(server, new class_3222(server, UUID.randomUUID(), "Player", 0, new class_2338(8, 64, 8)));
    }

    @Override
    public void genesis_createWorld() {
        method_2736();
    }
}
