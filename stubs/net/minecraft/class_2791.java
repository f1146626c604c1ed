// Stand-in for Minecraft's Chunk (class_2791): a generated chunk, with nothing in it.
package net.minecraft;

public final class class_2791 {
}
