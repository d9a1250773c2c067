package com.google.android.gms.internal.ads;

/**
 * Result of one merge game: a score, b highest grade, c reward coins, d grade-11 count,
 * e best score, f best grade.
 */
public final class b2_2 {
    public int a;
    public int b;
    public int c;
    public int d;
    public int e;
    public int f;
}
