/*
 * A bidirectional iterator over a zzak list, driven by a cursor that starts at the given index and
 * sits between elements. next reads at the cursor and then moves it right; previous moves it left
 * and then reads. The bounds use the list size, which is read once in the constructor.
 */
package app.common;

import com.google.android.gms.internal.common.zzak;
import com.google.android.gms.internal.common.zzao;
import com.google.android.gms.internal.common.zzv;

import java.util.NoSuchElementException;

public final class IndexedListIterator extends zzao {
    public final zzak list;
    public final int size;
    /**
     * hasNext and hasPrevious keep position within 0 to size while it moves; nextIndex returns it,
     * and previousIndex returns it minus one, which is -1 at the start.
     */
    public int position;

    public IndexedListIterator(zzak list, int index) {
        super();
        this.list = list;
        int size = list.size();
        zzv.zzb(index, size, "index");
        this.size = size;
        this.position = index;
    }

    public final Object elementAt(int i) {
        return this.list.get(i);
    }

    public final boolean hasNext() {
        return this.position < this.size;
    }

    public final boolean hasPrevious() {
        return this.position > 0;
    }

    public final Object next() {
        if (hasNext()) {
            return elementAt(this.position++);
        }
        throw new NoSuchElementException();
    }

    public final int nextIndex() {
        return this.position;
    }

    /**
     * Example: on a three-element list built with index 3, hasNext is false and previous returns
     * element 2, leaving position at 2.
     */
    public final Object previous() {
        if (hasPrevious()) {
            return elementAt(--this.position);
        }
        throw new NoSuchElementException();
    }

    public final int previousIndex() {
        return this.position - 1;
    }
}
