/* Stand-in for the ZXing barcode library (shrunk and renamed by R8 in the build), which is not on the class path here: only the members the game code calls. */
package com.google.zxing;

import app.matrix.BarcodeMatrix;

import java.util.EnumMap;

/** Writes a barcode of the contents. */
public interface d_2 {
    BarcodeMatrix c(String contents, BarcodeFormat format, EnumMap hints);
}
