/*
 * Sends one billing event through the transport runtime. send checks the configured fields and
 * wraps the event in an EventRequest. It then builds a fresh context that keeps the configured
 * backend name and extras but takes the event's priority. Next it assembles an EventInternal
 * stamped by the runtime's clocks, whose payload is the serialized message paired with the
 * configured encoding. The result is handed to the runtime's scheduler along with a callback.
 */
package transport;

import billing.PriceFormatter;
import common.CellUtil;
import event.Encoding;
import event.Event;
import event.SimpleEvent;

import com.google.android.datatransport.Priority;
import com.google.android.gms.internal.play_billing.zzji;

import java.util.HashMap;

public final class TransportEventSender<T> {
    public final TransportContext context;
    public final String transportName = "PLAY_BILLING_LIBRARY";
    public final Encoding encoding;
    public final PriceFormatter transformer;
    public final TransportComponent runtime;

    /**
     * runtime must be a TransportRuntime, because send casts it and throws ClassCastException
     * otherwise.
     */
    public TransportEventSender(TransportContextImpl context, Encoding encoding, PriceFormatter transformer, TransportComponent runtime) {
        this.context = context;
        this.encoding = encoding;
        this.transformer = transformer;
        this.runtime = runtime;
    }

    public final void send(SimpleEvent event) {
        CellUtil callback = new CellUtil(0);
        // The checks run in this order, so the first null field found decides the exception
        // message.
        if (context == null) {
            throw new NullPointerException("Null transportContext");
        }
        if (transportName == null) {
            throw new NullPointerException("Null transportName");
        }
        if (transformer == null) {
            throw new NullPointerException("Null transformer");
        }
        if (encoding == null) {
            throw new NullPointerException("Null encoding");
        }
        // The request carries the event together with the configured context, name, transformer
        // and encoding; everything below reads from it.
        EventRequest request = new EventRequest(context, transportName, event, transformer, encoding);
        TransportRuntime runtime = (TransportRuntime) this.runtime;
        Event<?> requestEvent = request.event;
        Priority priority = requestEvent.getPriority();
        TransportContext requestContext = request.context;
        // Priority comes from the event, not the configured context, so each send can use its own
        // priority.
        TransportContextImpl.Builder contextBuilder = TransportContext.builder();
        contextBuilder.setBackendName(requestContext.getBackendName());
        // A null event priority throws here, after the builder has already been given the backend
        // name.
        if (priority == null) {
            throw new NullPointerException("Null priority");
        }
        contextBuilder.priority = priority;
        contextBuilder.extras = requestContext.getExtras();
        TransportContextImpl eventContext = contextBuilder.build();
        EventInternal.Builder eventBuilder = new EventInternal.Builder();
        eventBuilder.metadata = new HashMap<>();
        // Both timestamps are read from the runtime's two clocks at send time, not taken from the
        // event.
        eventBuilder.eventMillis = runtime.eventClock.getTime();
        eventBuilder.uptimeMillis = runtime.uptimeClock.getTime();
        String requestName = request.transportName;
        if (requestName == null) {
            throw new NullPointerException("Null transportName");
        }
        eventBuilder.transportName = requestName;
        // The payload must be a zzji, or the cast below throws ClassCastException.
        Object payload = requestEvent.getPayload();
        // The billing transformer serializes the payload message to bytes.
        byte[] bytes = ((zzji) payload).zzM();
        eventBuilder.payload = new EncodedPayload(request.encoding, bytes);
        eventBuilder.code = requestEvent.getCode();
        EventInternal internalEvent = eventBuilder.build();
        // The callback is the CellUtil(0) created at the start of send.
        runtime.eventStore.schedule(eventContext, internalEvent, callback);
    }
}
