// Stand-in for Minecraft's TextFieldWidget (class_342): a one-line text field that takes typed
// characters, backspace, delete, the arrows, home and end while focused, up to its maximum length.
package net.minecraft;

public class class_342 extends class_339 {
    private final class_327 textRenderer;
    private String text = "";
    private int maxLength = 32;
    private int cursor;
    private int editableColor = 0xE0E0E0;
    private boolean drawsBackground = true;
    private class_2561 placeholder;

    public class_342(class_327 textRenderer, int x, int y, int width, int height, class_2561 text) {
        super(x, y, width, height, text);
        this.textRenderer = textRenderer;
    }

    public void method_1880(int maxLength) {
        this.maxLength = maxLength;
        method_1852(text);
    }

    /**
     * This stub has no text predicate or change listener, whereas Minecraft's field checks the one
     * and calls the other.
     */
    public void method_1852(String text) {
        this.text = text.length() > maxLength ? text.substring(0, maxLength) : text;
        this.cursor = this.text.length();
    }

    public String method_1882() { return text; }

    public void method_1868(int color) { this.editableColor = color; }

    public void method_47404(class_2561 placeholder) { this.placeholder = placeholder; }

    public void method_1858(boolean drawsBackground) { this.drawsBackground = drawsBackground; }

    /** Inserts at the cursor what fits under the maximum length. */
    public void method_1867(String insert) {
        // The string is inserted as given, whereas Minecraft's field first strips characters it
        // does not allow.
        insert = insert.substring(0, Math.min(insert.length(), maxLength - text.length()));
        text = text.substring(0, cursor) + insert + text.substring(cursor);
        cursor += insert.length();
    }

    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        if (!method_25370() || !field_22764) return false;
        switch (keyCode) {
            case 259 -> { if (cursor > 0) text = text.substring(0, cursor - 1) + text.substring(cursor--); }
            case 261 -> { if (cursor < text.length()) text = text.substring(0, cursor) + text.substring(cursor + 1); }
            case 263 -> cursor = Math.max(0, cursor - 1);
            case 262 -> cursor = Math.min(text.length(), cursor + 1);
            case 268 -> cursor = 0;
            case 269 -> cursor = text.length();
            default -> { return false; }
        }
        return true;
    }

    @Override
    public boolean method_25400(char chr, int modifiers) {
        if (!method_25370() || !field_22764 || chr < ' ' || chr == 127 || chr == '\u00a7') return false;
        method_1867(String.valueOf(chr));
        return true;
    }

    @Override
    public void method_25348(double mouseX, double mouseY) {
        // The cursor goes to the end wherever the click lands, whereas Minecraft's field puts it
        // at the clicked character.
        cursor = text.length();
    }

    @Override
    protected void method_48579(class_332 context, int mouseX, int mouseY, float delta) {
        if (drawsBackground) {
            context.method_25294(field_22760 - 1, field_22761 - 1, field_22760 + field_22758 + 1, field_22761 + field_22759 + 1,
                    method_25370() ? 0xFFFFFFFF : 0xFFA0A0A0);
            context.method_25294(field_22760, field_22761, field_22760 + field_22758, field_22761 + field_22759, 0xFF000000);
        }
        int x = drawsBackground ? field_22760 + 4 : field_22760;
        int y = drawsBackground ? field_22761 + (field_22759 - 8) / 2 : field_22761;
        if (text.isEmpty() && placeholder != null && !method_25370()) {
            context.method_51433(textRenderer, placeholder.getString(), x, y, 0xFF808080, true);
        }
        context.method_51433(textRenderer, text, x, y, editableColor, true);
        if (method_25370() && System.currentTimeMillis() / 300 % 2 == 0) {
            int cursorX = x + textRenderer.method_1727(text.substring(0, cursor));
            context.method_25294(cursorX, y - 1, cursorX + 1, y + 9, 0xFFD0D0D0);
        }
    }
}
