// Stand-in for Minecraft's MutableText (class_5250). With no language files here, a translatable
// text shows the last part of its key in title case ("biome.minecraft.dark_forest" -> "Dark Forest").
package net.minecraft;

public final class class_5250 implements class_2561 {
    private final String content;
    private final boolean translatable;

    class_5250(String content, boolean translatable) {
        this.content = content;
        this.translatable = translatable;
    }

    @Override
    public String getString() {
        if (!translatable) return content;
        StringBuilder out = new StringBuilder();
        for (String word : content.substring(content.lastIndexOf('.') + 1).split("_")) {
            if (word.isEmpty()) continue;
            if (out.length() > 0) out.append(' ');
            out.append(Character.toUpperCase(word.charAt(0))).append(word.substring(1));
        }
        return out.toString();
    }
}
