/*
 * Cuts the input at characters the delimiter matcher accepts, working one piece ahead. hasNext
 * computes the next piece into pending and records the outcome in state. next hands out pending
 * and resets state, so the following hasNext scans again from offset. Empty pieces are skipped
 * when omitEmpty is set, and limit caps the number of pieces, with the last piece taking the rest
 * of the input.
 */
package app.common;

import com.google.android.gms.internal.common.zzaa;
import com.google.android.gms.internal.common.zzr;
import com.google.android.gms.internal.common.zzv;

import java.util.Iterator;
import java.util.NoSuchElementException;

public final class SplitIterator implements Iterator {
    public final zzr delimiter;
    public int limit;
    public final boolean omitEmpty;
    public int offset;
    public String pending;

    public final CharSequence input;
    /**
     * 1 means a piece is waiting in pending, 2 means the next piece must be computed, 3 means the
     * input is used up, and 4 marks a scan in progress.
     */
    public int state;

    public SplitIterator(zzaa splitter, CharSequence charSequence, zzr matcher) {
        this.delimiter = matcher;
        this.state = 2;
        this.offset = 0;
        zzr separator = splitter.a;
        this.omitEmpty = splitter.b;
        this.limit = Integer.MAX_VALUE;
        this.input = charSequence;
    }

    public final boolean hasNext() {
        int state = this.state;
        // If a scan throws while state is 4, state stays at 4, so later calls fail with
        // IllegalStateException.
        if (state == 4) {
            throw new IllegalStateException();
        }
        int step = state - 1;
        String next = null;
        if (state == 0) {
            throw null;
        }
        // step 0 (a piece already waiting) answers true without scanning; step 2 (input used up)
        // answers false.
        if (step != 0) {
            if (step != 2) {
                this.state = 4;
                int start = this.offset;
                // Each pass scans forward from offset for the first delimiter; offset then moves
                // just past it, or to -1 when the input ends, which stops the next pass.
                while (true) {
                    int end = this.offset;
                    if (end == -1) {
                        this.state = 3;
                        break;
                    }
                    CharSequence input = this.input;
                    int length = input.length();
                    zzv.zzb(end, length, "index");
                    while (true) {
                        if (end >= length) {
                            end = -1;
                            break;
                        }
                        // Example: for input "a,b" with ',' as delimiter, the first scan stops at
                        // index 1 and yields "a" with offset 2; the next scan reaches the end,
                        // yields "b" and sets offset to -1; the third finds -1 and sets state 3.
                        if (this.delimiter.zza(input.charAt(end))) {
                            break;
                        }
                        end++;
                    }
                    int nextOffset;
                    // For "a," the second scan starts at index 2, hits the end at once and yields
                    // the empty piece "", unless omitEmpty drops it.
                    if (end == -1) {
                        end = input.length();
                        this.offset = -1;
                        nextOffset = -1;
                    } else {
                        nextOffset = end + 1;
                        this.offset = nextOffset;
                    }
                    // If the search would resume where this piece began, offset steps one
                    // character further so the loop cannot stall; past the input's end it becomes
                    // -1.
                    if (nextOffset == start) {
                        nextOffset++;
                        this.offset = nextOffset;
                        if (nextOffset > input.length()) {
                            this.offset = -1;
                        }
                        continue;
                    }
                    // no trimming: the edge characters are only read
                    if (start < end) {
                        input.charAt(start);
                    }
                    if (start < end) {
                        input.charAt(end - 1);
                    }
                    // With input "a,,b" the middle piece is empty; omitEmpty drops it and restarts
                    // the piece at the current offset.
                    if (this.omitEmpty && start == end) {
                        start = this.offset;
                        continue;
                    }
                    int limit = this.limit;
                    // On the last allowed piece the end stretches to the input length and offset
                    // becomes -1, so the rest of the input, delimiters included, is returned as
                    // one piece.
                    if (limit == 1) {
                        end = input.length();
                        this.offset = -1;
                        if (end > start) {
                            input.charAt(end - 1);
                        }
                    } else {
                        this.limit = limit - 1;
                    }
                    next = input.subSequence(start, end).toString();
                    break;
                }
                // When the input is used up, pending is left null and state stays 3.
                this.pending = next;
                if (this.state != 3) {
                    this.state = 1;
                    return true;
                }
                return false;
            }
            return false;
        }
        return true;
    }

    public final Object next() {
        if (hasNext()) {
            // Resetting state to 2 makes the next hasNext compute a fresh piece instead of
            // returning this one again.
            this.state = 2;
            Object obj = this.pending;
            this.pending = null;
            return obj;
        }
        throw new NoSuchElementException();
    }

    public final void remove() {
        throw new UnsupportedOperationException();
    }
}
