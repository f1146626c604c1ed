/*
 * Maps biome identifiers to two colors for a biome preview: a fill color shared by the biome's
 * family and a separate border color for each biome. The static initializer registers every known
 * id once through reg. reg writes the same key into both maps, so each registered id has both
 * colors. Lookups return fixed fallback values for ids that were never registered. locationFromKey
 * turns a translation key into the key type that the lookups take.
 */
package net.galravex.genesis.preview;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.class_2960;

/**
 * Palette for the biome map.
 *
 * <p>Two independent maps:
 * <ul>
 *   <li>Category color (fill) - broad family such as forest, desert, ocean.</li>
 *   <li>Border color (distinct) - a per-biome color, so biomes sharing a
 *       category can still be told apart.</li>
 * </ul>
 */
public final class BiomeColorMap {

    /**
     * Written only during class initialization, through reg, and only read afterwards. It is keyed
     * by the class_2960 built from each id string.
     */
    private static final Map<class_2960, Integer> CATEGORY = new HashMap<>();
    /**
     * Always holds the same key set as CATEGORY, because reg writes both maps together.
     */
    private static final Map<class_2960, Integer> BORDER = new HashMap<>();

    // ---------- category palette ----------
    private static final int CAT_PLAINS = 0xFF6A9E38;
    /**
     * Many reg calls share each category constant, so changing one recolors the fill of every
     * biome in that family at once.
     */
    private static final int CAT_FOREST = 0xFF2D7A2D;
    private static final int CAT_JUNGLE = 0xFF1E8C30;
    private static final int CAT_DESERT = 0xFFD4B238;
    private static final int CAT_BADLANDS = 0xFFCC5C22;
    private static final int CAT_SAVANNA = 0xFFB8A030;

    private static final int CAT_TAIGA = 0xFF4A7C4E;
    private static final int CAT_WINDSWEPT = 0xFF687870;
    private static final int CAT_MOUNTAIN = 0xFF909090;

    private static final int CAT_SNOWY = 0xFFD4E8F4;
    private static final int CAT_OCEAN = 0xFF2471A3;
    private static final int CAT_DEEP_OCEAN = 0xFF0E2D45;
    private static final int CAT_SWAMP = 0xFF5D6E2E;
    private static final int CAT_MUSHROOM = 0xFF9B59B6;
    private static final int CAT_RIVER = 0xFF5DADE2;
    private static final int CAT_CAVE = 0xFF3A2820;

    static {
        // ---------- overland ----------
        reg("minecraft:plains",              CAT_PLAINS,      0xFF4A7A20);
        // Order matters only for repeated ids: HashMap.put replaces the earlier value, so a later
        // reg call for the same id would win in both maps.
        reg("minecraft:sunflower_plains",    CAT_PLAINS,      0xFFE8B820);
        reg("minecraft:meadow",              CAT_PLAINS,      0xFF60B8D0);

        reg("minecraft:forest",              CAT_FOREST,      0xFF1A5020);
        reg("minecraft:birch_forest",        CAT_FOREST,      0xFFD8D8C0);
        reg("minecraft:old_growth_birch_forest", CAT_FOREST,  0xFFB8A878);
        reg("minecraft:flower_forest",       CAT_FOREST,      0xFFD060A0);
        reg("minecraft:dark_forest",        CAT_FOREST,      0xFF101010);
        reg("minecraft:cherry_grove",        CAT_FOREST,      0xFFFF90B0);

        reg("minecraft:jungle",              CAT_JUNGLE,      0xFF0A5818);
        reg("minecraft:sparse_jungle",       CAT_JUNGLE,      0xFF70C850);
        reg("minecraft:bamboo_jungle",       CAT_JUNGLE,      0xFFD0E040);

        reg("minecraft:desert",              CAT_DESERT,      0xFFB89020);
        reg("minecraft:badlands",            CAT_BADLANDS,  0xFF882E08);
        reg("minecraft:eroded_badlands",     CAT_BADLANDS,   0xFFFF9A40);
        reg("minecraft:wooded_badlands",     CAT_BADLANDS,  0xFF607828);

        reg("minecraft:savanna",             CAT_SAVANNA,      0xFF886810);
        reg("minecraft:savanna_plateau",     CAT_SAVANNA,      0xFF503808);
        reg("minecraft:windswept_savanna",   CAT_SAVANNA,      0xFFD8B860);

        reg("minecraft:taiga",               CAT_TAIGA,      0xFF284830);
        reg("minecraft:old_growth_pine_taiga", CAT_TAIGA,    0xFF8A5030);
        reg("minecraft:old_growth_spruce_taiga", CAT_TAIGA,  0xFF3090A0);
        reg("minecraft:grove",               CAT_TAIGA,      0xFFB0D8B8);
        reg("minecraft:snowy_taiga",         CAT_TAIGA,      0xFFB8D8E8);

        reg("minecraft:windswept_hills",     CAT_WINDSWEPT,  0xFF404848);
        reg("minecraft:windswept_gravelly_hills", CAT_WINDSWEPT, 0xFFC0B8A0);
        reg("minecraft:windswept_forest",    CAT_WINDSWEPT,    0xFF204820);

        reg("minecraft:stony_peaks",         CAT_MOUNTAIN,   0xFF505050);
        reg("minecraft:stony_shore",         CAT_MOUNTAIN,   0xFFC0B898);
        reg("minecraft:jagged_peaks",        CAT_MOUNTAIN,   0xFF4080A0);
        reg("minecraft:frozen_peaks",        CAT_MOUNTAIN,   0xFFE0F0FF);

        // ---------- snowy ----------
        reg("minecraft:snowy_plains",        CAT_SNOWY,      0xFF9AB8CC);
        reg("minecraft:snowy_slopes",        CAT_SNOWY,      0xFF7098B0);
        reg("minecraft:snowy_beach",         CAT_SNOWY, 0xFF909888);
        reg("minecraft:ice_spikes",          CAT_SNOWY,   0xFF60D0FF);

        // ---------- water ----------
        reg("minecraft:ocean",                CAT_OCEAN, 0xFF184E78);
        reg("minecraft:warm_ocean",           CAT_OCEAN, 0xFF10A888);
        reg("minecraft:lukewarm_ocean",       CAT_OCEAN, 0xFF2060A0);
        reg("minecraft:cold_ocean",           CAT_OCEAN, 0xFF103858);
        reg("minecraft:frozen_ocean",         CAT_OCEAN,   0xFFB0D8F0);

        reg("minecraft:deep_ocean",           CAT_DEEP_OCEAN, 0xFF050D18);
        reg("minecraft:deep_lukewarm_ocean",  CAT_DEEP_OCEAN, 0xFF085038);
        reg("minecraft:deep_cold_ocean",      CAT_DEEP_OCEAN, 0xFF061828);
        reg("minecraft:deep_frozen_ocean",    CAT_DEEP_OCEAN,  0xFF6090B0);

        reg("minecraft:swamp",               CAT_SWAMP,  0xFF303818);
        reg("minecraft:mangrove_swamp",      CAT_SWAMP,   0xFF604820);

        reg("minecraft:mushroom_fields",     CAT_MUSHROOM, 0xFF6A3080);

        reg("minecraft:river",               CAT_RIVER,     0xFF2888C0);
        reg("minecraft:frozen_river",        CAT_RIVER,     0xFFB0D8F0);

        reg("minecraft:lush_caves",          CAT_CAVE,       0xFF00B868);
        reg("minecraft:dripstone_caves",     CAT_CAVE,       0xFF907060);
        reg("minecraft:deep_dark",          CAT_CAVE,        0xFF101028);

        // ---------- additional ids ----------
        reg("minecraft:hills",               CAT_MOUNTAIN,      0xFF486848);
        // Every id in this block gets the CAT_MOUNTAIN fill, so on the map these biomes differ
        // only by their border.
        reg("minecraft:wooded_hills",        CAT_MOUNTAIN,      0xFF284828);
        reg("minecraft:mountains",           CAT_MOUNTAIN,   0xFF606060);
        reg("minecraft:gravelly_mountains",  CAT_MOUNTAIN,   0xFFB0A890);
        reg("minecraft:modified_gravelly_mountains", CAT_MOUNTAIN, 0xFF909080);
        reg("minecraft:mountain_meadow",    CAT_MOUNTAIN,    0xFF509850);
        reg("minecraft:frozen_mountain_peaks", CAT_MOUNTAIN,  0xFFD0E8F8);
        reg("minecraft:gravel_beach",        CAT_MOUNTAIN,   0xFFB0A890);
    }

    /**
     * Builds a single key from the id with class_2960.method_60654 and stores both colors under
     * it, which keeps CATEGORY and BORDER in step.
     */
    private static void reg(String id, int category, int border) {
        class_2960 loc = class_2960.method_60654(id);
        CATEGORY.put(loc, category);
        BORDER.put(loc, border);
    }

    /**
     * Returns the family fill for a registered id, or the fixed fallback for any other id. A
     * HashMap lookup of an absent key, or of null, yields the default rather than throwing.
     */
    public static int getCategoryColor(class_2960 biomeId) {
        return CATEGORY.getOrDefault(biomeId, 0xFFA6A6A6);
    }

    /**
     * Does the same lookup against BORDER with its own fallback value, which differs from the
     * category fallback, so an unregistered biome's border still stands apart from its fill.
     */
    public static int getBorderColor(class_2960 biomeId) {
        return BORDER.getOrDefault(biomeId, 0xFF2A2A2A);
    }

    /**
     * Parses a translation key like {@code biome.mypackname.mybiomename} into its biome identifier.
     *
     * @param translationKey must start with {@code biome.}
     */
    public static class_2960 locationFromKey(String translationKey) {
        // Strips as many characters as "biome." has from the front without comparing them. A key
        // shorter than six characters makes substring throw StringIndexOutOfBoundsException.
        String rest = translationKey.substring("biome.".length());
        // Only the first dot splits the key. For biome.mypackname.mybiomename, rest is
        // mypackname.mybiomename and dot is 10, giving namespace mypackname and path mybiomename.
        // For biome.a.b.c the path is b.c.
        int dot = rest.indexOf('.');
        // A key with no second dot, such as biome.plains, passes the whole remainder plains to the
        // single-string method_60654, the same call reg uses.
        if (dot < 0) {
            return class_2960.method_60654(rest);
        }
        return class_2960.method_60655(rest.substring(0, dot), rest.substring(dot + 1));
    }

    /**
     * The private constructor keeps the class from being instantiated, since it holds only static
     * state and methods.
     */
    private BiomeColorMap() {}
}
