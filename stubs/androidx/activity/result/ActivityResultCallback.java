/* Stand-in for the AndroidX activity result callback (cannot be had here). */
package androidx.activity.result;

public interface ActivityResultCallback<O> {
    void onActivityResult(O result);
}
