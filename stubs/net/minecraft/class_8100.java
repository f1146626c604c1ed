// Stand-in for Minecraft's WorldCreator (class_8100): the seed text and the generator-options holder.
package net.minecraft;

public final class class_8100 {
    private String seed = "";
    private class_7193 generatorOptionsHolder;

    public class_8100(class_7193 generatorOptionsHolder) {
        this.generatorOptionsHolder = generatorOptionsHolder;
    }

    public String method_48725() { return seed; }

    /** Also sets the generator options' seed, as the world will be made with it. */
    public void method_48716(String seed) {
        this.seed = seed;
        this.generatorOptionsHolder = generatorOptionsHolder.method_41864(
                generatorOptionsHolder.comp_616().method_28024(class_5285.method_46720(seed)),
                generatorOptionsHolder.comp_1028());
    }

    public class_7193 method_48728() { return generatorOptionsHolder; }

    public void method_48701(class_7193 generatorOptionsHolder) { this.generatorOptionsHolder = generatorOptionsHolder; }
}
