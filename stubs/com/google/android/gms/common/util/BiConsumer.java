/* Stand-in for a Google Play services type that cannot be had here: only the members the game code calls. */
package com.google.android.gms.common.util;

public interface BiConsumer<T, U> {
    void accept(T t, U u);
}
