package com.google.android.gms.measurement.internal;

/**
 * Stand-in for an analytics SDK type (the SDK can't be had here); the game only holds a field of it.
 */
public class zzaf {
}
