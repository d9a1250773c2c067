/*
 * A lazy iterable of the pieces that a zzaa splitter cuts from one input. Nothing is split up
 * front. Each iterator call builds a new SplitIterator over the same input, so every loop,
 * toString included, re-scans the text from the start.
 */
package app.common;

import com.google.android.gms.internal.common.zzaa;
import com.google.android.gms.internal.common.zzr;

import java.util.Objects;

import java.io.IOException;
import java.util.Iterator;

public final class SplitIterable implements Iterable {
    public final CharSequence input;
    public final zzaa splitter;

    public SplitIterable(zzaa splitter, CharSequence charSequence) {
        this.splitter = splitter;
        this.input = charSequence;
    }

    public final Iterator iterator() {
        zzaa splitter = this.splitter;
        // The third argument is a matcher read from the splitter and cast to zzr; SplitIterator
        // uses it to decide which characters are delimiters.
        return new SplitIterator(splitter, this.input, (zzr) splitter.c.a);
    }

    /**
     * Produces the pieces in order as "[a, b, c]", or "[]" when there are none; pieces that are
     * not CharSequence are converted with toString.
     */
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append('[');
        Iterator it = iterator();
        try {
            SplitIterator parts = (SplitIterator) it;
            if (parts.hasNext()) {
                Object next = parts.next();
                Objects.requireNonNull(next);
                ((Appendable) sb).append(next instanceof CharSequence ? (CharSequence) next : next.toString());
                while (parts.hasNext()) {
                    ((Appendable) sb).append((CharSequence) ", ");
                    Object next2 = parts.next();
                    Objects.requireNonNull(next2);
                    ((Appendable) sb).append(next2 instanceof CharSequence ? (CharSequence) next2 : next2.toString());
                }
            }
            sb.append(']');
            return sb.toString();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }
}
