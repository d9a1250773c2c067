/*
 * A window of length elements on a parent zzak list, starting at offset. Reads and nested sublists
 * are translated into parent indices, and no elements are copied.
 */
package app.common;

import com.google.android.gms.internal.common.zzak;
import com.google.android.gms.internal.common.zzv;

public final class SubListView extends zzak {
    public final transient int length;
    public final zzak parent;
    public final transient int offset;

    public SubListView(zzak parent, int offset, int length) {
        super();
        this.parent = parent;
        this.offset = offset;
        this.length = length;
    }

    /**
     * Example: with offset 2, get(1) reads parent index 3 after checking 1 against length.
     */
    public final Object get(int i) {
        zzv.zza(i, this.length, "index");
        return this.parent.get(i + this.offset);
    }

    public final int size() {
        return this.length;
    }

    /**
     * zzc adds this view's offset to the parent's own zzc, and zzb adds length on top of that;
     * with a parent zzc of 0, offset 2 and length 3, they give 2 and 5.
     */
    public final int zzb() {
        return this.parent.zzc() + this.offset + this.length;
    }

    public final int zzc() {
        return this.parent.zzc() + this.offset;
    }

    public final boolean zzf() {
        return true;
    }

    /**
     * Returns the parent's result unchanged; the view's position within it is given only by zzc
     * and zzb.
     */
    public final Object[] zzg() {
        return this.parent.zzg();
    }

    /**
     * Nested views go straight to the parent: subList(1, 3) on a view at offset 2 asks the parent
     * for indices 3 to 5.
     */
    public final zzak subList(int i, int i2) {
        zzv.zzc(i, i2, this.length);
        int offset = this.offset;
        return this.parent.subList(i + offset, offset + i2);
    }
}
