/* Stand-in for the ZXing barcode library (shrunk and renamed by R8 in the build), which is not on the class path here: only the members the game code calls. */
package com.google.zxing;

public enum BarcodeFormat {
    EAN_13,
    UPC_A
}
