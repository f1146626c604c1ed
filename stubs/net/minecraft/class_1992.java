// Stand-in for Minecraft's FixedBiomeSource (class_1992): one biome everywhere.
package net.minecraft;

public final class class_1992 extends class_1966 {
    private final class_6880<class_1959> biome;

    public class_1992(class_6880<class_1959> biome) {
        this.biome = biome;
    }

    /** The stand-in flat world's biome. */
    public static class_1992 plains() {
        return new class_1992(biome("plains"));
    }

    @Override
    public class_6880<class_1959> method_38109(int x, int y, int z, class_6544.class_6552 noise) {
        return biome;
    }
}
