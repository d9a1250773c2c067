/* Stand-in for the ZXing barcode library (shrunk and renamed by R8 in the build), which is not on the class path here: only the members the game code calls. */
package app.matrix;

/** A barcode as rows of modules; true is a bar. */
public final class BarcodeMatrix {
    public final int width;
    public final int height;
    private final boolean[] bits;

    public BarcodeMatrix(int width, int height) {
        this.width = width;
        this.height = height;
        this.bits = new boolean[width * height];
    }

    public boolean get(int x, int y) {
        return bits[y * width + x];
    }

    public void set(int x, int y) {
        bits[y * width + x] = true;
    }
}
