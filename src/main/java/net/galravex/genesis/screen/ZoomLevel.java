/*
 * Three zoom steps, each giving the pixels drawn per chunk, with stepping that stops at NEAR and
 * FAR.
 */
package net.galravex.genesis.screen;

public enum ZoomLevel {
    NEAR(8),
    MID (4),
    FAR (2);

    public final int pixelsPerChunk;

    ZoomLevel(int ppc) { this.pixelsPerChunk = ppc; }

    public ZoomLevel zoomIn()  {
        return switch (this) {
            case FAR  -> MID;
            case MID  -> NEAR;
            case NEAR -> NEAR;
        };
    }

    public ZoomLevel zoomOut() {
        return switch (this) {
            case NEAR -> MID;
            case MID  -> FAR;
            case FAR  -> FAR;
        };
    }

    public ZoomLevel scroll(double scrollY) {
        // Only positive scroll zooms in, so a zero delta still steps out; MID with -1.0 gives FAR.
        return scrollY > 0 ? zoomIn() : zoomOut();
    }

    public String label() { return name(); }
}
