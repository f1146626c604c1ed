// Stand-in for Minecraft's DimensionOptionsRegistryHolder (class_7723): the selected dimensions.
package net.minecraft;

import java.util.Map;
import java.util.Optional;

public final class class_7723 {
    private final Map<class_5321<class_5363>, class_5363> dimensions;

    public class_7723(Map<class_5321<class_5363>, class_5363> dimensions) {
        this.dimensions = dimensions;
    }

    public Optional<class_5363> method_45514(class_5321<class_5363> key) {
        return Optional.ofNullable(dimensions.get(key));
    }
}
