/*
 * Process-wide transport runtime, reached through a component built once. initialize must run
 * before getInstance, which otherwise throws IllegalStateException; getInstance returns whatever
 * runtime the component's provider gives. The constructor keeps two clocks, a scheduler and a work
 * scheduler, and starts a dispatch task on the work initializer's executor. createTransportFactory
 * builds a factory for the cct backend from the input's encodings and extras.
 */
package transport;

import android.content.Context;

import event.Encoding;
import app.transport.Scheduler;
import app.consent.DispatchRunnable;
import time.Clock;
import work.WorkInitializer;
import work.WorkScheduler;

import java.util.Collections;
import java.util.Set;

public final class TransportRuntime implements TransportComponent {
    /**
     * volatile lets the double-checked locking in initialize publish a fully built component to
     * other threads.
     */
    public static volatile TransportRuntimeComponent component = null;
    public final Clock eventClock;
    public final Clock uptimeClock;
    public final Scheduler eventStore;
    public final WorkScheduler workScheduler;

    public TransportRuntime(Clock eventClock, Clock uptimeClock, Scheduler eventStore, WorkScheduler workScheduler, WorkInitializer workInitializer) {
        this.eventClock = eventClock;
        this.uptimeClock = uptimeClock;
        this.eventStore = eventStore;
        this.workScheduler = workScheduler;
        workInitializer.executor.execute(new DispatchRunnable(4, workInitializer));
    }

    public static TransportRuntime getInstance() {
        // The volatile field is read once into a local, so the null check and the use see the same
        // component.
        TransportRuntimeComponent localComponent = component;
        if (localComponent == null) {
            throw new IllegalStateException("Not initialized!");
        }
        return localComponent.runtimeProvider.get();
    }

    public static void initialize(Context context) {
        // The check outside the lock skips locking once the component exists. The check inside
        // stops two threads that both passed the first test from building it twice.
        if (component == null) {
            synchronized (TransportRuntime.class) {
                if (component == null) {
                    TransportRuntimeComponent.Builder builder = new TransportRuntimeComponent.Builder();
                    // getClass() throws NullPointerException on a null context before it is
                    // stored.
                    context.getClass();
                    builder.context = context;
                    component = builder.build();
                }
            }
        }
    }

    public final com.google.android.gms.measurement.internal.h_2 createTransportFactory(CoinFlyFinish input) {
        // A non-null input supplies its own encodings, wrapped as an unmodifiable view; otherwise
        // the set is a single proto encoding.
        Set set = input instanceof CoinFlyFinish ? Collections.unmodifiableSet(input.getSupportedEncodings()) : Collections.singleton(new Encoding("proto"));
        TransportContextImpl.Builder builder = TransportContext.builder();
        input.getClass();
        // The backend name is fixed to cct, while the extras come from the input.
        builder.backend = "cct";
        builder.extras = input.getExtras();
        return new com.google.android.gms.measurement.internal.h_2(set, builder.build(), this);
    }
}
