/*
 * Closing casts this object to TransportRuntimeComponent and closes the EventStore that its
 * eventStoreProvider supplies.
 */
package transport;

import persistence.EventStore;

import java.io.Closeable;
import java.io.IOException;

public abstract class CloseableTransportResource implements Closeable {
    @Override
    public final void close() throws IOException {
        ((EventStore) ((TransportRuntimeComponent) this).eventStoreProvider.get()).close();
    }
}
