/*
 * Starts one hidden LWJGL3 application the first time test code needs it, and runs each piece of
 * test code on that application's GL thread. The call method first blocks in start until the
 * application has been created, then posts the code with postRunnable and waits for its result. A
 * test on the JUnit thread therefore gets the return value or the thrown exception as if the code
 * had run inline.
 */
package testsupport;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;

/** One hidden LWJGL3 application per test JVM; runs test code on its GL thread. */
public final class GdxApp {
    /**
     * Completes when create runs, or fails with whatever the launch threw; once it is done, start
     * never launches another application.
     */
    private static final CompletableFuture<Void> started = new CompletableFuture<>();

    private GdxApp() {
    }

    private static synchronized void start() throws Exception {
        // The synchronized check stops two threads from launching two applications. A failed
        // launch also counts as done, so later calls rethrow that failure from get instead of
        // retrying.
        if (!started.isDone()) {
            Thread thread = new Thread(() -> {
                try {
                    Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
                    config.setInitialVisible(false);
                    config.setWindowedMode(320, 480);
                    new Lwjgl3Application(new ApplicationAdapter() {
                        @Override
                        public void create() {
                            started.complete(null);
                        }
                    }, config);
                } catch (Throwable t) {
                    started.completeExceptionally(t);
                }
            }, "gdx");
            // The Lwjgl3Application constructor runs the render loop and does not return until the
            // application exits, so it needs its own thread; making it a daemon lets the JVM end
            // when the tests finish.
            thread.setDaemon(true);
            thread.start();
        }
        started.get(30, TimeUnit.SECONDS);
    }

    /** Runs the code on the GL thread and returns its result, rethrowing what it threw. */
    public static <T> T call(Callable<T> code) throws Exception {
        start();
        CompletableFuture<T> result = new CompletableFuture<>();
        Gdx.app.postRunnable(() -> {
            try {
                result.complete(code.call());
            } catch (Throwable t) {
                result.completeExceptionally(t);
            }
        });
        try {
            return result.get(60, TimeUnit.SECONDS);
        } catch (ExecutionException e) {
            // Unwraps the failure so a test sees the code's own exception. An Error such as a
            // failed assertion comes back wrapped in a new AssertionError.
            if (e.getCause() instanceof Exception) {
                throw (Exception) e.getCause();
            }
            throw new AssertionError(e.getCause());
        }
    }
}
