/*
 * An abstract subclass of zzr that declares no members of its own.
 */
package app.common;

import com.google.android.gms.internal.common.zzr;

public abstract class CharMatcherBase extends zzr {
}
