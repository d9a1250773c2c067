/* Stand-in for the Firebase app (the Firebase SDK can't be had here): the members MainActivity calls. The default app is
   set up by the first Firebase call that is handed a Context (FirebaseAnalytics.getInstance). */
package m8;

import android.content.Context;

public final class FirebaseApp {
    private static FirebaseApp instance;

    public final Context context;
    /** The app's components, set up by a() on first use. */
    public Components d;

    private FirebaseApp(Context context) {
        this.context = context;
    }

    public static synchronized void initialize(Context context) {
        if (instance == null) {
            instance = new FirebaseApp(context.getApplicationContext());
        }
    }

    public static synchronized FirebaseApp getInstance() {
        if (instance == null) {
            throw new IllegalStateException("No default FirebaseApp: no Firebase call has been handed a Context yet");
        }
        return instance;
    }

    /** Sets up the components on first use. */
    public synchronized void a() {
        if (d == null) {
            d = new Components(context);
        }
    }
}
