/* Stand-in for the ZXing barcode library (shrunk and renamed by R8 in the build), which is not on the class path here: only the members the game code calls. */
package app.barcode;

import app.matrix.BarcodeMatrix;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.d_2;

import java.util.EnumMap;

/** EAN-13: 13 digits, the last the check digit, as one row of 95 modules. */
public final class Ean13Encoder implements d_2 {
    private static final int[] L = {0x0D, 0x19, 0x13, 0x3D, 0x23, 0x31, 0x2F, 0x3B, 0x37, 0x0B};
    private static final int[] G = {0x27, 0x33, 0x1B, 0x21, 0x1D, 0x39, 0x05, 0x11, 0x09, 0x17};
    private static final int[] FIRST = {0x00, 0x0B, 0x0D, 0x0E, 0x13, 0x19, 0x1C, 0x15, 0x16, 0x1A};

    @Override
    public BarcodeMatrix c(String contents, BarcodeFormat format, EnumMap hints) {
        if (format != BarcodeFormat.EAN_13) {
            throw new IllegalArgumentException("Can only encode EAN_13, but got " + format);
        }
        if (!contents.matches("[0-9]{13}")) {
            throw new IllegalArgumentException("EAN-13 needs 13 digits: " + contents);
        }
        int sum = 0;
        for (int i = 0; i < 12; i++) {
            sum += (contents.charAt(i) - 48) * (i % 2 == 0 ? 1 : 3);
        }
        if ((10 - sum % 10) % 10 != contents.charAt(12) - 48) {
            throw new IllegalArgumentException("Bad EAN-13 check digit: " + contents);
        }
        BarcodeMatrix matrix = new BarcodeMatrix(95, 1);
        int x = put(matrix, 0, 0x5, 3);
        int parity = FIRST[contents.charAt(0) - 48];
        for (int i = 1; i <= 6; i++) {
            int digit = contents.charAt(i) - 48;
            x = put(matrix, x, ((parity >> (6 - i)) & 1) == 1 ? G[digit] : L[digit], 7);
        }
        x = put(matrix, x, 0x0A, 5);
        for (int i = 7; i <= 12; i++) {
            x = put(matrix, x, ~L[contents.charAt(i) - 48] & 0x7F, 7);
        }
        put(matrix, x, 0x5, 3);
        return matrix;
    }

    private static int put(BarcodeMatrix matrix, int x, int pattern, int modules) {
        for (int i = modules - 1; i >= 0; i--, x++) {
            if (((pattern >> i) & 1) == 1) {
                matrix.set(x, 0);
            }
        }
        return x;
    }
}
