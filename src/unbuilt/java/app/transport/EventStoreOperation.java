/*
 * One class carries several database jobs, chosen by operation and by the constructor used. With
 * code 1, apply writes one event: it drops the event when the database is too large, finds or
 * creates its transport_contexts row, inserts the events row, splits large payloads into
 * event_payloads chunks and copies the metadata into event_metadata. With any other code, apply
 * reads dropped-event counts from a cursor and assembles a metrics result. c() is the synchronizer
 * entry point built by EventScheduleTask; it stores the event through the DefaultScheduler's event
 * store and then notifies storage. context, input and output are untyped and are cast differently
 * on each path.
 */
package app.transport;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Base64;

import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import transport.j_2;
import transport.s_2;

import u6.e_2;
import u6.m_2;
import u6.n_2;

/**
 * 事件存储操作类
 */
public final class EventStoreOperation
    implements v6.a_2.a_3, n_2.a_2 {

    /**
     * 1 selects the event-write path of apply, and every other value selects the metrics path; c()
     * does not read it.
     */
    public final int operation;
    /**
     * The DefaultScheduler for c(), or the n_2 store for apply.
     */
    public final Object context;
    /**
     * The transport request for c() and the write path, or for the metrics path the map of dropped
     * events keyed by transport name.
     */
    public final Object input;
    /**
     * The event to write, or the metrics builder that the metrics path fills.
     */
    public final Object output;

    /**
     * Generic constructor; the caller must pass objects whose types match the casts of the path
     * that operation selects.
     */
    public EventStoreOperation(Object context, Object input, Object output, int operation) {
        super();
        this.operation = operation;
        this.context = context;
        this.input = input;
        this.output = output;
    }

    @Override
    public Object apply(Object arg) {
        s_2 requestKey;
        Map mutable;
        switch (operation) {
            //写事件
            case 1:
                SQLiteDatabase db = (SQLiteDatabase) arg;
                n_2 holder = (n_2) context;
                long pageCount = holder.j().compileStatement("PRAGMA page_count")
                      .simpleQueryForLong();
                long dbSize = holder.j().compileStatement("PRAGMA page_size")
                      .simpleQueryForLong();
                // Database size in bytes is page_size times page_count: 100 pages of 4096 bytes
                // gives 409600.
                dbSize *= pageCount;
                e_2 eventStoreConfig = holder.d;

                //事件
                n6.n_2 eventInternal = (n6.n_2) output;

                //判断存储是否超了
                if (dbSize >= eventStoreConfig.e()) {
                    // Records one dropped event with reason CACHE_FULL for this transport name and
                    // returns -1 instead of a row id, writing nothing.
                    holder.i(1L, LogEventDropped.Reason.CACHE_FULL, eventInternal.g());
                    return -1L;
                }

                //获取上下文ID
                requestKey = (s_2) input;
                // Reuses an existing context row for this request when there is one; otherwise a
                // new row is inserted below.
                Long contextId =
                      n_2.m(db, (j_2) requestKey);
                if (contextId == null) {
                    ContentValues contextValues = new ContentValues();
                    contextValues
                          .put("backend_name", requestKey.b());
                    contextValues.put("priority",
                          Integer.valueOf(x6.a_2.a(requestKey.d())));
                    // A new context starts with next_request_ms 0.
                    contextValues.put("next_request_ms",
                          Integer.valueOf(0));
                    if (requestKey.c() != null) {
                        // Extras are stored as Base64 with flag 0 (DEFAULT), which inserts line
                        // breaks into long output.
                        contextValues.put("extras", Base64.encodeToString(requestKey.c(), 0));
                    }

                    contextId = db.insert("transport_contexts", null, contextValues);
                }

                int maxByteSize = eventStoreConfig.d();
                byte[] payload = eventInternal.d().b;

                //保存事件,判断事件大小是否超了
                boolean inline;
                // A payload exactly maxByteSize long still counts as inline.
                if (payload.length <= maxByteSize) {
                    inline = true;
                } else {
                    inline = false;
                }
                ContentValues values = new ContentValues();
                values.put("context_id", contextId);
                values.put("transport_name", eventInternal.g());
                values.put("timestamp_ms", Long.valueOf(eventInternal.e()));
                values.put("uptime_ms", Long.valueOf(eventInternal.h()));
                values.put("payload_encoding", eventInternal.d().a.a);
                values.put("code", eventInternal.c());
                values.put("num_attempts", Integer.valueOf(0));
                values.put("inline", Boolean.valueOf(inline));
                // Non-inline events store an empty blob here, and their bytes go to
                // event_payloads.
                values.put("payload", inline ? payload : new byte[0]);
                long eventId = db.insert("events", null, values);

                //多块内容保存
                if (!inline) {
                    // Chunk count is the ceiling of length over chunk size: 2500 bytes with
                    // maxByteSize 1000 gives 3.
                    int numChunks =
                          (int) Math.ceil(((double) payload.length) / maxByteSize);

                    for (int i = 1; i <= numChunks; i++) {

                        // Chunk i covers [(i-1)*max, min(i*max, length)); in the example that is
                        // 0-1000, 1000-2000 and 2000-2500, with sequence_num starting at 1.
                        byte[] chunk =
                              Arrays.copyOfRange(payload, (i - 1) * maxByteSize,
                                    Math.min(i * maxByteSize, payload.length));
                        ContentValues chunkValues = new ContentValues();
                        chunkValues.put("event_id", Long.valueOf(eventId));
                        chunkValues.put("sequence_num", Integer.valueOf(i));
                        chunkValues.put("bytes", chunk);
                        db.insert("event_payloads", null, chunkValues);
                    }
                }

                mutable = eventInternal.b();
                Map metadata = Collections.unmodifiableMap(mutable);
                Iterator metadataIterator = metadata.entrySet().iterator();

                while (metadataIterator.hasNext()) {
                    Map.Entry entry = (Map.Entry) metadataIterator.next();
                    ContentValues metadataValues = new ContentValues();
                    metadataValues.put("event_id", Long.valueOf(eventId));
                    // Keys and values are cast to String, so a metadata entry of any other type
                    // throws ClassCastException after the event rows are already inserted.
                    metadataValues.put("name", (String) entry.getKey());
                    metadataValues.put("value", (String) entry.getValue());
                    db.insert("event_metadata", null, metadataValues);
                }

                // Returns the id of the new events row, boxed as Long.
                return eventId;
            //获取metric信息
            default:
                // Metrics path: arg is a cursor whose columns are transport name, drop reason
                // number and dropped count.
                Cursor cursor = (Cursor) arg;
                n_2 store = (n_2) context;
                store.getClass();
                Map droppedByTransport = (Map) input;
                while (cursor.moveToNext()) {
                    String transportName = cursor.getString(0);
                    int reasonCode = cursor.getInt(1);
                    LogEventDropped.Reason reason;
                    // Maps the stored number back to a LogEventDropped.Reason. A number that
                    // matches no reason is logged and counted as REASON_UNKNOWN.
                    if (reasonCode == LogEventDropped.Reason.REASON_UNKNOWN.getNumber()) {
                        reason = LogEventDropped.Reason.REASON_UNKNOWN;
                    } else if (reasonCode == LogEventDropped.Reason.MESSAGE_TOO_OLD.getNumber()) {
                        reason = LogEventDropped.Reason.MESSAGE_TOO_OLD;
                    } else if (reasonCode == LogEventDropped.Reason.CACHE_FULL.getNumber()) {
                        reason = LogEventDropped.Reason.CACHE_FULL;
                    } else if (reasonCode == LogEventDropped.Reason.PAYLOAD_TOO_BIG.getNumber()) {
                        reason = LogEventDropped.Reason.PAYLOAD_TOO_BIG;
                    } else if (reasonCode == LogEventDropped.Reason.MAX_RETRIES_REACHED.getNumber()) {
                        reason = LogEventDropped.Reason.MAX_RETRIES_REACHED;
                    } else if (reasonCode == LogEventDropped.Reason.INVALID_PAYLOD.getNumber()) {
                        reason = LogEventDropped.Reason.INVALID_PAYLOD;
                    } else if (reasonCode == LogEventDropped.Reason.SERVER_ERROR.getNumber()) {
                        reason = LogEventDropped.Reason.SERVER_ERROR;
                    } else {
                        r6.a_2.a("SQLiteEventStore", "%n is not valid. No matched LogEventDropped-Reason found. Treated it as REASON_UNKNOWN", reasonCode);
                        reason = LogEventDropped.Reason.REASON_UNKNOWN;
                    }

                    long droppedCount = cursor.getLong(2);
                    // Groups rows by transport name and creates the list the first time a name
                    // appears, so two rows for one transport end up in the same list.
                    if (!droppedByTransport.containsKey(transportName)) {
                        List droppedEventsByTransport = new ArrayList();
                        droppedByTransport.put(transportName, droppedEventsByTransport);
                    }

                    ((List) droppedByTransport.get(transportName)).add(new LogEventDropped(droppedCount, reason));
                }

                // Each transport's list becomes one group in the builder, wrapped as unmodifiable.
                Iterator droppedEventGroups = droppedByTransport.entrySet().iterator();
                q6.a_2.a_3 metricsBuilder = (q6.a_2.a_3) output;

                while (droppedEventGroups.hasNext()) {
                    Map.Entry group =
                          (Map.Entry) droppedEventGroups.next();
                    int groupStaticValue = q6.c_2.c;
                    new ArrayList<>();
                    q6.c_2 droppedGroup = new q6.c_2((String) group.getKey(),
                          Collections.unmodifiableList((List) group.getValue()));
                    metricsBuilder.b.add(droppedGroup);
                }

                // The value from store.b.a() goes into m_2, which n_2.s uses with the
                // last_metrics_upload_ms cursor to build the global metrics.
                long current = store.b.a();
                q6.e_2 globalMetrics;
                SQLiteDatabase database = store.j();
                // The read runs in a transaction that the finally block always ends, even when the
                // query throws.
                database.beginTransaction();

                try {
                    globalMetrics = (q6.e_2) n_2
                          .s(database.rawQuery("SELECT last_metrics_upload_ms FROM global_log_event_state LIMIT 1", new String[0]),
                                new m_2(current));
                    database.setTransactionSuccessful();
                } finally {
                    database.endTransaction();
                }

                metricsBuilder.a = globalMetrics;

                long pageCount2 = store.j().compileStatement("PRAGMA page_count")
                      .simpleQueryForLong();
                long pageSize = store.j().compileStatement("PRAGMA page_size")
                      .simpleQueryForLong();
                // Storage limits pair the current database size in bytes with the fixed limit
                // e_2.a.b.
                long limit = e_2.a.b;
                q6.d_2 limits =
                      new q6.d_2(pageSize * pageCount2, limit);
                metricsBuilder.c = new q6.b_2(limits);
                metricsBuilder.d = store.f.get();
                // The result carries the builder's four parts, with the group list made
                // unmodifiable.
                return new q6.a_2(metricsBuilder.a, Collections.unmodifiableList(metricsBuilder.b),
                      metricsBuilder.c, metricsBuilder.d);
        }
    }

    /**
     * Synchronizer callback: stores the event through the scheduler's event store under the
     * request, then calls storage.a with the request and 1, and returns null.
     */
    @Override
    public Object c() {

        s_2 backendRequest = (s_2) input;
        u6.d_2 eventStore =
              ((DefaultScheduler) context).eventStore;

        eventStore.n((j_2) backendRequest,
              (n6.n_2) output);
        ((DefaultScheduler) context).storage.a(backendRequest, 1);
        return null;
    }

    /**
     * Constructor for the event-write path: it sets operation 1 so that apply takes its first
     * case.
     */
    public EventStoreOperation(n_2 store, n6.n_2 event, j_2 transportContext) {
        this.operation = 1;
        this.context = store;
        this.output = event;
        this.input = transportContext;
    }
}
