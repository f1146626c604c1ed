// Stand-in for Minecraft's GeneratorOptionsHolder (class_7193): seed, selected dimensions and registries.
package net.minecraft;

public record class_7193(class_5285 comp_616, class_7723 comp_1028, class_7780 comp_1029) {
    public class_7193 method_41864(class_5285 generatorOptions, class_7723 selectedDimensions) {
        return new class_7193(generatorOptions, selectedDimensions, comp_1029);
    }
}
