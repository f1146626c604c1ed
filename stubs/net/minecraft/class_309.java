// Stand-in for Minecraft's Keyboard (class_309): the clipboard, through the system's where there is one.
package net.minecraft;

import java.awt.GraphicsEnvironment;
import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;

public final class class_309 {
    private String clipboard = "";

    public void method_1455(String text) {
        clipboard = text;
        if (!GraphicsEnvironment.isHeadless()) {
            Toolkit.getDefaultToolkit().getSystemClipboard().setContents(new StringSelection(text), null);
        }
    }

    public String method_1460() {
        try {
            if (!GraphicsEnvironment.isHeadless()) {
                return (String) Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor);
            }
        } catch (Exception ignored) {
            // falls back to the last text set here
        }
        return clipboard;
    }
}
