// Stand-in for Minecraft's Biome (class_1959); biomes are told apart by their registry keys.
package net.minecraft;

public final class class_1959 {
}
