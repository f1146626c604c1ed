// Stand-in for Fabric API's Screens: a screen's buttons as a list; a button added to it joins the screen.
package net.fabricmc.fabric.api.client.screen.v1;

import java.util.AbstractList;
import java.util.List;
import net.minecraft.class_339;
import net.minecraft.class_437;

public final class Screens {
    private Screens() {}

    public static List<class_339> getButtons(class_437 screen) {
        return new AbstractList<>() {
            private List<class_339> buttons() {
                return screen.field_22786.stream().filter(class_339.class::isInstance).map(class_339.class::cast).toList();
            }

            @Override public class_339 get(int index) { return buttons().get(index); }

            @Override public int size() { return buttons().size(); }

            @Override public void add(int index, class_339 button) { screen.method_37063(button); }
        };
    }
}
