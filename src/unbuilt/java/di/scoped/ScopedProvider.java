/*
 * Caches the first value a delegate provider returns so each later get returns that same object;
 * wrap never wraps a ScopedProvider twice, and get uses double-checked locking on the volatile
 * instance field.
 */
package di.scoped;

import inject.InstanceProvider;

public final class ScopedProvider<T> implements InstanceProvider<T> {
    public static final Object UNINITIALIZED = new Object();
    public volatile InstanceProvider<T> delegate;
    public volatile Object instance;

    public static <P extends InstanceProvider<T>, T> InstanceProvider<T> wrap(P delegate) {
        if (delegate instanceof ScopedProvider) {
            return delegate;
        }
        ScopedProvider<T> provider = new ScopedProvider<>();
        provider.instance = UNINITIALIZED;
        provider.delegate = delegate;
        return provider;
    }

    @Override // inject.InstanceProvider
    public final T get() {
        Object obj = this.instance;
        Object obj2 = UNINITIALIZED;
        if (obj == obj2) {
            synchronized (this) {
                obj = this.instance;
                if (obj == obj2) {
                    Object obj3 = this.delegate.get();
                    Object obj4 = this.instance;
                    // If the delegate re-entered this provider on the same thread, as synchronized
                    // is reentrant, and stored a value, it must be the same object; otherwise two
                    // instances exist and get throws.
                    if (obj4 == obj2 || obj4 == obj3) {
                        this.instance = obj3;
                        obj = obj3;
                        // The delegate is released once the value is cached and never called
                        // again.
                        this.delegate = null;
                    } else {
                        throw new IllegalStateException("Scoped provider was invoked recursively returning different results: " + obj4 + " & " + obj3 + ". This is likely due to a circular dependency.");
                    }
                }
            }
            return (T) obj;
        }
        return (T) obj;
    }
}
