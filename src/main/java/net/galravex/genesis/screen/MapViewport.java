package net.galravex.genesis.screen;

import net.galravex.genesis.preview.BiomeColorMap;
import net.galravex.genesis.preview.BiomeTileCache;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_332;

/**
 * The biome map's camera: which chunk sits under which pixel of the map area. Panned by dragging with
 * the left button, zoomed by the wheel about the cursor. Starts centred on block 0, 0.
 *
 * <p>The centre and zoom are read by the sampler threads through the chunk conversions, so they are
 * volatile.</p>
 */
@Environment(EnvType.CLIENT)
public final class MapViewport {

    private int x, y, w, h;
    private volatile ZoomLevel zoom = ZoomLevel.MID;
    /** Chunk coordinates, fractional, shown at the centre of the map area. */
    private volatile double centerChunkX, centerChunkZ;

    private boolean dragging;
    /**
     * Pointer position at the last drag event. Each move pans by the difference from it.
     */
    private double lastX, lastY;

    public void setBounds(int x, int y, int w, int h) {
        this.x = x;
        this.y = y;
        this.w = w;
        this.h = h;
    }

    public boolean isInBounds(double mouseX, double mouseY) {
        // Half-open: the right and bottom edges lie outside, which is why the visibleMax
        // conversions use x + w - 1 and y + h - 1.
        return mouseX >= x && mouseX < x + w && mouseY >= y && mouseY < y + h;
    }

    public ZoomLevel getZoom() { return zoom; }

    public void setZoom(ZoomLevel zoom) { this.zoom = zoom; }

    // ── Conversions ──────────────────────────────────────────────────────────

    private double chunkX(double screenX) { return centerChunkX + (screenX - (x + w / 2.0)) / zoom.pixelsPerChunk; }

    /**
     * Pixel offset from the map centre, divided by the zoom. At pixelsPerChunk 8, 24 px below the
     * centre is 3 chunks more in z.
     */
    private double chunkZ(double screenY) { return centerChunkZ + (screenY - (y + h / 2.0)) / zoom.pixelsPerChunk; }

    /**
     * Floor rather than a cast: -0.5 must be chunk -1, not 0.
     */
    public int screenToChunkX(double screenX) { return (int) Math.floor(chunkX(screenX)); }

    public int screenToChunkZ(double screenY) { return (int) Math.floor(chunkZ(screenY)); }

    /**
     * The fractional chunk is scaled to blocks and then floored: -0.3 chunks is block -4.8, which
     * becomes -5.
     */
    public int cursorBlockX(int mouseX) { return (int) Math.floor(chunkX(mouseX) * 16); }

    public int cursorBlockZ(int mouseY) { return (int) Math.floor(chunkZ(mouseY) * 16); }

    public int visibleMinChunkX() { return screenToChunkX(x); }

    /**
     * The last pixel inside the area. Using x + w would add a chunk beyond the edge whenever the
     * edge falls on a chunk boundary.
     */
    public int visibleMaxChunkX() { return screenToChunkX(x + w - 1); }

    public int visibleMinChunkZ() { return screenToChunkZ(y); }

    public int visibleMaxChunkZ() { return screenToChunkZ(y + h - 1); }

    // ── Input ────────────────────────────────────────────────────────────────

    public void onMousePressed(double mouseX, double mouseY, int button) {
        // Only a left press inside the map starts a drag. A left release anywhere ends it.
        if (button != 0 || !isInBounds(mouseX, mouseY)) return;
        dragging = true;
        lastX = mouseX;
        lastY = mouseY;
    }

    public void onMouseReleased(double mouseX, double mouseY, int button) {
        if (button == 0) dragging = false;
    }

    public void onMouseDragged(double mouseX, double mouseY) {
        if (!dragging) return;
        // The centre moves against the pointer, so the map content follows the pointer.
        centerChunkX -= (mouseX - lastX) / zoom.pixelsPerChunk;
        centerChunkZ -= (mouseY - lastY) / zoom.pixelsPerChunk;
        lastX = mouseX;
        lastY = mouseY;
    }

    /** Zooms so that the point under the cursor stays under it. */
    public void onScroll(double mouseX, double mouseY, double scrollY) {
        // The anchor is taken at the old zoom. The centre is then solved so that chunkX(mouseX)
        // gives the same anchor at the new zoom.
        double anchorX = chunkX(mouseX), anchorZ = chunkZ(mouseY);
        zoom = zoom.scroll(scrollY);
        centerChunkX = anchorX - (mouseX - (x + w / 2.0)) / zoom.pixelsPerChunk;
        centerChunkZ = anchorZ - (mouseY - (y + h / 2.0)) / zoom.pixelsPerChunk;
    }

    // ── Render ───────────────────────────────────────────────────────────────

    /**
     * Each visible chunk is a square of its cached fill colour, clipped to the map area. Where a
     * neighbour holds another biome, the chunk's side facing it gets a 1-px edge in its biome's
     * border colour.
     */
    public void render(class_332 gfx, BiomeTileCache tileCache) {
        int ppc = zoom.pixelsPerChunk;
        int minX = visibleMinChunkX(), maxX = visibleMaxChunkX(), maxZ = visibleMaxChunkZ();
        for (int cz = visibleMinChunkZ(); cz <= maxZ; cz++) {
            for (int cx = minX; cx <= maxX; cx++) {
                // The chunk's corner relative to the fractional centre. With centre 0.5 and ppc 8,
                // chunk 0 starts 4 px left of the area's middle.
                int px = (int) Math.floor(x + w / 2.0 + (cx - centerChunkX) * ppc);
                int py = (int) Math.floor(y + h / 2.0 + (cz - centerChunkZ) * ppc);
                // Unsampled chunks are still filled, in the cache's unsampled colour.
                fillClipped(gfx, px, py, px + ppc, py + ppc, tileCache.getColor(cx, cz));
                String key = tileCache.getName(cx, cz);
                // Unsampled chunks get no edges.
                if (key.isEmpty()) continue;
                int border = BiomeColorMap.getBorderColor(BiomeColorMap.locationFromKey(key));
                // Edges are drawn inside the chunk's own square, one side per differing neighbour.
                // Both chunks at a boundary draw their own edge in their own border colour.
                if (differs(tileCache, key, cx - 1, cz)) fillClipped(gfx, px, py, px + 1, py + ppc, border);
                if (differs(tileCache, key, cx + 1, cz)) fillClipped(gfx, px + ppc - 1, py, px + ppc, py + ppc, border);
                if (differs(tileCache, key, cx, cz - 1)) fillClipped(gfx, px, py, px + ppc, py + 1, border);
                if (differs(tileCache, key, cx, cz + 1)) fillClipped(gfx, px, py + ppc - 1, px + ppc, py + ppc, border);
            }
        }
    }

    private static boolean differs(BiomeTileCache tileCache, String key, int cx, int cz) {
        String other = tileCache.getName(cx, cz);
        // An unsampled neighbour does not count as a different biome, so no edge appears until
        // both chunks are sampled.
        return !other.isEmpty() && !other.equals(key);
    }

    private void fillClipped(class_332 gfx, int x1, int y1, int x2, int y2, int color) {
        // Clamped to the map area, so edge tiles never draw over the rest of the screen. When the
        // clamp leaves an empty box, nothing is drawn.
        x1 = Math.max(x1, x);
        y1 = Math.max(y1, y);
        x2 = Math.min(x2, x + w);
        y2 = Math.min(y2, y + h);
        if (x1 < x2 && y1 < y2) gfx.method_25294(x1, y1, x2, y2, color);
    }
}
