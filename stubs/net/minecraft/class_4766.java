// Stand-in for Minecraft's MultiNoiseBiomeSource (class_4766) with the overworld preset: picks a vanilla
// overworld biome from the climate that the sampler gives at the position, by a much smaller table
// than Minecraft's (oceans by continentalness, rivers by weirdness, peaks and slopes by erosion,
// the rest by temperature and humidity).
package net.minecraft;

public final class class_4766 extends class_1966 {
    private static final String[][] MIDDLE = {
            {"snowy_plains", "snowy_plains", "snowy_plains", "snowy_taiga", "taiga"},
            {"plains", "plains", "forest", "taiga", "old_growth_spruce_taiga"},
            {"flower_forest", "plains", "forest", "birch_forest", "dark_forest"},
            {"savanna", "savanna", "forest", "jungle", "jungle"},
            {"desert", "desert", "desert", "desert", "desert"}};
    private static final String[][] VARIANT = {
            {"ice_spikes", null, "snowy_taiga", null, "old_growth_pine_taiga"},
            {"sunflower_plains", null, null, "old_growth_pine_taiga", null},
            {"sunflower_plains", null, null, "old_growth_birch_forest", null},
            {null, null, "plains", "sparse_jungle", "bamboo_jungle"},
            {"eroded_badlands", "badlands", "wooded_badlands", null, null}};
    private static final String[] OCEAN = {"frozen_ocean", "cold_ocean", "ocean", "lukewarm_ocean", "warm_ocean"};
    private static final String[] DEEP_OCEAN = {"deep_frozen_ocean", "deep_cold_ocean", "deep_ocean", "deep_lukewarm_ocean", "warm_ocean"};

    @Override
    public class_6880<class_1959> method_38109(int x, int y, int z, class_6544.class_6552 noise) {
        class_6544.class_6553 point = noise.method_40444(x, y, z);
        float t = point.comp_112() / 10000f, h = point.comp_113() / 10000f, c = point.comp_114() / 10000f;
        // The depth value (comp_116) is never read, so unlike Minecraft's overworld preset, no
        // cave biome such as lush_caves, dripstone_caves or deep_dark comes out at any height.
        float e = point.comp_115() / 10000f, w = point.comp_117() / 10000f;
        int ti = band(t, -0.45f, -0.15f, 0.2f, 0.55f);
        int hi = band(h, -0.35f, -0.1f, 0.1f, 0.3f);
        String path;
        if (c < -1.05f) path = "mushroom_fields";
        else if (c < -0.455f) path = DEEP_OCEAN[ti];
        else if (c < -0.19f) path = OCEAN[ti];
        else if (Math.abs(w) < 0.05f && e > -0.375f) path = ti == 0 ? "frozen_river" : "river";
        else if (c < -0.11f) path = ti == 0 ? "snowy_beach" : ti == 4 ? "desert" : "beach";
        else if (e < -0.375f && c > 0.3f) path = ti <= 2 ? (w < 0 ? "frozen_peaks" : "jagged_peaks") : ti == 3 ? "stony_peaks" : "badlands";
        else if (e < -0.22f && c > 0.03f) path = ti == 0 ? "snowy_slopes" : ti == 1 ? "grove" : ti == 2 ? "meadow" : ti == 3 ? "savanna_plateau" : "wooded_badlands";
        else if (e > 0.55f && hi >= 3 && ti >= 1) path = ti >= 3 ? "mangrove_swamp" : "swamp";
        else path = w > 0.5f && VARIANT[ti][hi] != null ? VARIANT[ti][hi] : MIDDLE[ti][hi];
        return biome(path);
    }

    private static int band(float value, float... limits) {
        int i = 0;
        while (i < limits.length && value >= limits[i]) i++;
        return i;
    }
}
