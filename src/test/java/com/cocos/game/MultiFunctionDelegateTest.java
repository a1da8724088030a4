/*
 * Checks MultiFunctionDelegate, whose first constructor argument picks the role it plays for the
 * second. Type 1 runs an upload against a local HTTP server and returns the c_2 it decodes. Type 6
 * reads a cursor into a map, type 0 turns a registration Bundle into an id or an error, and the
 * other types are checked through onComplete, execute and create. The helpers upload and
 * registration each wrap one delegate call so that many cases fit into a single assertion.
 */
package com.cocos.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.database.MatrixCursor;
import android.os.Bundle;

import com.google.android.datatransport.cct.b_2;
import com.google.android.datatransport.cct.c_2;
import com.google.android.datatransport.cct.d_2;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkInitializer;
import com.google.android.datatransport.runtime.scheduling.persistence.ClientHealthMetricsStore;
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.encoders.DataEncoder;
import com.google.firebase.encoders.EncodingException;
import com.google.firebase.messaging.g0_2;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Writer;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import okhttp3.EventListener;

@RunWith(RobolectricTestRunner.class)
public class MultiFunctionDelegateTest {
    // Writes the body as text and flushes, as a real encoder does; null has no encoding
    static c_2 upload(String url, Object body) throws IOException {
        // encode(body, writer) goes through encode(body), so a null body throws EncodingException
        // before anything is sent, and the upload then reports status 400.
        DataEncoder encoder = new DataEncoder() {
            public void encode(Object body, Writer writer) throws IOException {
                writer.write(encode(body));
                writer.flush();
            }

            public String encode(Object body) {
                if (body == null) {
                    throw new EncodingException("no body");
                }
                return body.toString();
            }
        };
        // The backend carries the encoder and a 5000 read timeout, and the request carries the
        // URL, the body and the API key "key1". The result holds the status in a, the redirect in
        // b and the wait in c.
        return (c_2) new MultiFunctionDelegate(1, new d_2(encoder, 5000)).apply(new b_2(new URL(url), body, "key1"));
    }

    @Test
    public void dataTransport() throws Exception {
        // The path is the status to answer
        String[] request = new String[1];
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // Only the latest request is kept. At the assertion it holds "key1 events" from the
            // 302 upload, because Java evaluates the concatenation left to right, before the 503
            // and null uploads run.
            request[0] = exchange.getRequestHeaders().getFirst("X-Goog-Api-Key") + " "
                    + new String(new GZIPInputStream(exchange.getRequestBody()).readAllBytes());
            // The path "/302" is answered with status 302.
            int status = Integer.parseInt(exchange.getRequestURI().getPath().substring(1));
            // Every reply carries the Location header, but only the 302 result exposes it; ok.b
            // stays null.
            exchange.getResponseHeaders().add("Location", "http://127.0.0.1/new");
            exchange.getResponseHeaders().add("Content-Encoding", "gzip");
            exchange.sendResponseHeaders(status, 0);
            try (OutputStream out = new GZIPOutputStream(exchange.getResponseBody())) {
                // The wait is sent as the JSON string "1500". It decodes to 1500 on the 200 reply
                // but to 0 on the 302 reply.
                out.write("{\"nextRequestWaitMillis\":\"1500\"}".getBytes());
            }
        });
        server.start();
        String base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        c_2 ok = upload(base + 200, "events");
        c_2 moved = upload(base + 302, "events");
        assertEquals("200 null 1500 key1 events 302 http://127.0.0.1/new 0 503 400", ok.a + " " + ok.b + " " + ok.c + " "
                + request[0] + " " + moved.a + " " + moved.b + " " + moved.c + " " + upload(base + 503, "events").a
                + " " + upload(base + 200, null).a);
        server.stop(0);
        // Binding a socket and closing it at once leaves a port where the connection is refused,
        // and that failure comes back as status 500.
        ServerSocket closed = new ServerSocket(0);
        closed.close();
        assertEquals(500, upload("http://127.0.0.1:" + closed.getLocalPort() + "/", "events").a);

        MatrixCursor cursor = new MatrixCursor(new String[] {"key", "value"});
        cursor.addRow(new Object[] {"a", "1"});
        cursor.addRow(new Object[] {"b", "2"});
        // Each row's first column becomes a key and its second a value, in the map given to the
        // delegate.
        assertEquals(Map.of("a", "1", "b", "2"), new MultiFunctionDelegate(6, new HashMap<>()).apply(cursor));
    }

    /**
     * A failed or unrecognised reply surfaces as an IOException, so its message is returned and
     * compared like a normal result.
     */
    static String registration(Task<?> task) {
        try {
            return (String) new MultiFunctionDelegate(0, null).then(task);
        } catch (IOException e) {
            return e.getMessage();
        }
    }

    static String registration(String key, String value) {
        Bundle bundle = new Bundle();
        bundle.putString(key, value);
        return registration(Tasks.forResult(bundle));
    }

    @Test
    public void registrationReply() {
        // The traced cases are: registration_id returns the id, unregistered returns its value,
        // error "RST" maps to INSTANCE_ID_RESET, any other error value passes through, and a
        // bundle with no known key gives SERVICE_NOT_AVAILABLE.
        assertEquals("id1 yes INSTANCE_ID_RESET TOO_MANY SERVICE_NOT_AVAILABLE", registration("registration_id", "id1") + " "
                + registration("unregistered", "yes") + " " + registration("error", "RST") + " "
                + registration("error", "TOO_MANY") + " " + registration("other", "x"));
        assertEquals("SERVICE_NOT_AVAILABLE", registration(Tasks.forResult(null)));
        // The task's own IOException is rethrown, keeping its message.
        assertEquals("offline", registration(Tasks.forException(new IOException("offline"))));
    }

    @Test
    public void completionsAndCriticalSections() {
        AppCcActivity activity = new AppCcActivity();
        // A failed token task makes onFcmToken return early, so fcmToken stays null.
        new MultiFunctionDelegate(0, activity).onComplete(Tasks.forException(new IOException()));
        assertNull(activity.fcmToken);
        g0_2 pending = new g0_2();
        new MultiFunctionDelegate(11, pending).onComplete(null);
        assertTrue(pending.b.getTask().isComplete());
        // The task runs an hour from now, so it can only end up cancelled through the delegate.
        ScheduledFuture<?> timeout = Executors.newSingleThreadScheduledExecutor().schedule(() -> { }, 1, TimeUnit.HOURS);
        new MultiFunctionDelegate(3, timeout).onComplete(null);
        assertTrue(timeout.isCancelled());

        // execute returns what the wrapped step gives: the store's metrics for type 2, the cleanUp
        // count for type 3, and null for the Uploader and WorkInitializer steps.
        assertEquals("metrics", new MultiFunctionDelegate(2, (ClientHealthMetricsStore) () -> "metrics").execute());
        assertEquals(7, new MultiFunctionDelegate(3, (EventStore) () -> 7).execute());
        assertNull(new MultiFunctionDelegate(4, new Uploader()).execute());
        assertNull(new MultiFunctionDelegate(5, new WorkInitializer()).execute());
        // Type 7 hands back the listener it wraps for any call.
        assertSame(EventListener.NONE, new MultiFunctionDelegate(7, EventListener.NONE).create(null));
    }
}
