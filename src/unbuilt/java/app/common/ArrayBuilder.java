/*
 * Appends non-null objects to a growable Object array and returns this, so calls can chain. size
 * counts the filled slots of elements. The array grows only when it is full, or is copied when
 * forceCopy asks for a fresh array before the next write.
 */
package app.common;

import com.google.android.gms.internal.common.zzaf;

import java.util.Arrays;

public class ArrayBuilder extends zzaf {
    public Object[] elements;
    public boolean forceCopy;
    public int size;

    public final ArrayBuilder zza(Object obj) {
        // Throws NullPointerException for a null argument before any field changes.
        obj.getClass();
        int length = this.elements.length;
        int size = this.size;
        int required = size + 1;
        // required turns negative only when size is already Integer.MAX_VALUE, since size + 1 then
        // wraps.
        if (required < 0) {
            throw new IllegalArgumentException("cannot store more than MAX_VALUE elements");
        }
        int capacity;
        if (required <= length) {
            capacity = length;
        } else {
            // grow by half, or to the next power of two if that is still too small
            capacity = (length >> 1) + length + 1;
            if (capacity < required) {
                int highestOneBit = Integer.highestOneBit(size);
                capacity = highestOneBit + highestOneBit;
            }
            // A capacity that wrapped negative is clamped to Integer.MAX_VALUE.
            if (capacity < 0) {
                capacity = Integer.MAX_VALUE;
            }
        }
        // With forceCopy set, the array is copied even when it has room, so the write below goes
        // into a new array rather than the one held before; the flag is then cleared.
        if (capacity > length || this.forceCopy) {
            this.elements = Arrays.copyOf(this.elements, capacity);
            this.forceCopy = false;
        }
        this.elements[this.size++] = obj;
        return this;
    }
}
