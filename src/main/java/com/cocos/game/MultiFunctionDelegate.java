/*
 * Packs several small callbacks into one class: the type number given at construction picks the
 * behaviour, and payload holds the object that behaviour casts and works on. apply, onComplete and
 * execute each switch on type separately, then has only a default branch, and create ignores type,
 * so each method gives meaning to only some type values. The main paths are an HTTP POST of
 * gzip-compressed JSON that is turned into a status result, a Firebase task handoff to
 * AppCcActivity, and reading a registration reply bundle. If the payload's class does not match
 * what its type expects, the method throws ClassCastException when it runs.
 */
package com.cocos.game;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;

import com.google.android.datatransport.cct.b_2;
import com.google.android.datatransport.cct.c_2;
import com.google.android.datatransport.cct.d_2;
import com.google.android.datatransport.cct.internal.LogResponse;
import com.google.android.datatransport.runtime.logging.Logging;
import com.google.android.datatransport.runtime.retries.Function;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkInitializer;
import com.google.android.datatransport.runtime.scheduling.persistence.ClientHealthMetricsStore;
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;
import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore;
import com.google.android.datatransport.runtime.scheduling.persistence.m_2;
import com.google.android.datatransport.runtime.scheduling.persistence.o_2;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.encoders.EncodingException;
import com.google.firebase.messaging.e0_2;
import com.google.firebase.messaging.f0_2;
import com.google.firebase.messaging.g0_2;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.Map;
import java.util.concurrent.ScheduledFuture;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import okhttp3.Call;
import okhttp3.EventListener;

public final class MultiFunctionDelegate implements OnCompleteListener, Function, SynchronizationGuard.CriticalSection, m_2, o_2, Continuation, EventListener.Factory {
    /**
     * Type values used across the methods are 0 to 4, 10 and 11. An unlisted value falls to each
     * method's default branch.
     */
    public final int type;
    /**
     * The chosen branch casts this to its own class, such as an AppCcActivity for type 0 in
     * onComplete or a ScheduledFuture for that method's default.
     */
    public final Object payload;

    public MultiFunctionDelegate(int type, Object payload) {
        this.type = type;
        this.payload = payload;
    }

    @Override // com.google.android.datatransport.runtime.retries.Function
    public final Object apply(Object input) {
        try {
            switch (this.type) {
                case 1:
                    d_2 d = (d_2) this.payload;
                    b_2 reqData = (b_2) input;
                    Logging.i("CctTransportBackend", "Making request to: %s", reqData.a);
                    HttpURLConnection connection = (HttpURLConnection) reqData.a.openConnection();
                    // The connect timeout is a fixed 30000 ms, while the read timeout comes from
                    // the payload's g field.
                    connection.setConnectTimeout(30000);
                    connection.setReadTimeout(d.g);
                    connection.setDoOutput(true);
                    // Redirects are not followed automatically; a 301, 302 or 307 is returned with
                    // the Location header read below.
                    connection.setInstanceFollowRedirects(false);
                    connection.setRequestMethod("POST");
                    connection.setRequestProperty("User-Agent", String.format("datatransport/%s android/", "3.1.8"));
                    connection.setRequestProperty("Content-Encoding", "gzip");
                    connection.setRequestProperty("Content-Type", "application/json");
                    // The body is sent gzip-compressed, and the server may reply in gzip too,
                    // which the 200 branch checks before parsing.
                    connection.setRequestProperty("Accept-Encoding", "gzip");
                    String apiKey = reqData.c;
                    // The API key header is added only when a key is present; a null key leaves it
                    // out.
                    if (apiKey != null) {
                        connection.setRequestProperty("X-Goog-Api-Key", apiKey);
                    }
                    try {
                        OutputStream os = connection.getOutputStream();
                        // These nested blocks close the gzip stream and then the output stream on
                        // both success and failure. Any close error is attached to the original
                        // error as suppressed. Closing the gzip stream finishes the compressed
                        // body before the response is requested.
                        try {
                            OutputStream gzipOutputStream = new GZIPOutputStream(os);
                            try {
                                d.a.encode(reqData.b, new BufferedWriter(new OutputStreamWriter(gzipOutputStream)));
                            } catch (Throwable e) {
                                try {
                                    gzipOutputStream.close();
                                } catch (Throwable closeError) {
                                    e.addSuppressed(closeError);
                                }
                                throw e;
                            }
                            gzipOutputStream.close();
                        } catch (Throwable e) {
                            if (os != null) {
                                try {
                                    os.close();
                                } catch (Throwable closeError) {
                                    e.addSuppressed(closeError);
                                }
                            }
                            throw e;
                        }
                        if (os != null) {
                            os.close();
                        }
                    } catch (ConnectException | UnknownHostException e) {
                        Logging.e("CctTransportBackend", "Couldn't open connection, returning with 500", e);
                        return new c_2(500, null, 0L);
                    } catch (EncodingException | IOException e) {
                        Logging.e("CctTransportBackend", "Couldn't encode request, returning with 400", e);
                        return new c_2(400, null, 0L);
                    }
                    // Failures from here on, such as a read error in getResponseCode, are not
                    // mapped to a status. They reach the outer catch and are rethrown as they are.
                    int responseCode = connection.getResponseCode();
                    Logging.i("CctTransportBackend", "Status Code: %d", responseCode);
                    Logging.d("CctTransportBackend", "Content-Type: %s", connection.getHeaderField("Content-Type"));
                    Logging.d("CctTransportBackend", "Content-Encoding: %s", connection.getHeaderField("Content-Encoding"));
                    // For example, a 307 returns c_2(307, Location URL, 0) and a 404 returns
                    // c_2(404, null, 0). Only a 200 reads the body.
                    if (responseCode == 302 || responseCode == 301 || responseCode == 307) {
                        String header = connection.getHeaderField("Location");
                        return new c_2(responseCode, new URL(header), 0L);
                    } else if (responseCode != 200) {
                        return new c_2(responseCode, null, 0L);
                    } else {
                        InputStream inputStream = connection.getInputStream();
                        try {
                            // The stream is decompressed only when the response declares gzip;
                            // otherwise it is parsed as plain JSON.
                            if ("gzip".equals(connection.getHeaderField("Content-Encoding"))) {
                                inputStream = new GZIPInputStream(inputStream);
                            }
                            // The 200 result keeps the status and the server's next-request wait
                            // in milliseconds, taken from the parsed LogResponse.
                            c_2 response = new c_2(responseCode, null, LogResponse.fromJson(new BufferedReader(new InputStreamReader(inputStream))).getNextRequestWaitMillis());
                            if (inputStream != null) {
                                inputStream.close();
                            }
                            return response;
                        } catch (Throwable e) {
                            if (inputStream != null) {
                                try {
                                    inputStream.close();
                                } catch (Throwable closeError) {
                                    e.addSuppressed(closeError);
                                }
                            }
                            throw e;
                        }
                    }
                default:
                    // Every type other than 1 lands here, including 0 and the type values meant
                    // for the other methods.
                    return SQLiteEventStore.w((Map) this.payload, (Cursor) input);
            }
        } catch (Throwable t) {
            // Lets the checked exceptions of the HTTP path leave apply, whose override declares
            // none, without wrapping them.
            throw sneakyThrow(t);
        }
    }

    @Override // com.google.android.gms.tasks.OnCompleteListener
    public final void onComplete(Task task) {
        // Types 0, 10 and 11 hand the completion to activity or Firebase code; any other type
        // cancels a scheduled future.
        switch (this.type) {
            case 0:
                // Passes the completed task on to AppCcActivity.onFcmToken together with the
                // activity held as payload.
                AppCcActivity.onFcmToken((AppCcActivity) this.payload, task);
                return;
            case 10:
                e0_2.a((Intent) this.payload);
                return;
            case 11:
                g0_2 completion = (g0_2) this.payload;
                // Reading the static field makes sure f0_2 is initialized
                int i = f0_2.b;
                completion.b.trySetResult(null);
                return;
            default:
                ((ScheduledFuture) this.payload).cancel(false);
                return;
        }
    }

    @Override // com.google.android.datatransport.runtime.synchronization.SynchronizationGuard.CriticalSection
    public final Object execute() {
        // Type 2 loads client metrics, 3 cleans up the event store, 4 delegates to Uploader.i, and
        // any other type delegates to WorkInitializer.a. Each branch returns the result of its
        // call.
        switch (this.type) {
            case 2:
                return ((ClientHealthMetricsStore) this.payload).loadClientMetrics();
            case 3:
                return ((EventStore) this.payload).cleanUp();
            case 4:
                return Uploader.i((Uploader) this.payload);
            default:
                return WorkInitializer.a((WorkInitializer) this.payload);
        }
    }

    @Override // com.google.android.gms.tasks.Continuation
    public final Object then(Task task) throws IOException {
        // Only a default branch exists, so type has no effect here.
        switch (this.type) {
            default:
                // getResult(IOException.class) rethrows the task's failure directly when that
                // failure is an IOException.
                Bundle bundle = (Bundle) ((Task<?>) task).getResult(IOException.class);
                if (bundle != null) {
                    // Keys are checked in order: registration_id, then unregistered, then error.
                    // The first key present decides, so a bundle holding both registration_id and
                    // error still returns the id.
                    String registrationId = bundle.getString("registration_id");
                    if (registrationId != null) {
                        return registrationId;
                    }
                    String unregistered = bundle.getString("unregistered");
                    if (unregistered != null) {
                        return unregistered;
                    }
                    String error = bundle.getString("error");
                    // For example, error "RST" becomes IOException("INSTANCE_ID_RESET") and error
                    // "X" becomes IOException("X"). A bundle with none of the three keys is logged
                    // with a stack trace and becomes SERVICE_NOT_AVAILABLE.
                    if ("RST".equals(error)) {
                        throw new IOException("INSTANCE_ID_RESET");
                    } else if (error != null) {
                        throw new IOException(error);
                    } else {
                        Log.w("FirebaseMessaging", "Unexpected response: " + bundle, new Throwable());
                        throw new IOException("SERVICE_NOT_AVAILABLE");
                    }
                }
                // A null bundle also ends as SERVICE_NOT_AVAILABLE, but nothing is logged.
                throw new IOException("SERVICE_NOT_AVAILABLE");
        }
    }

    @Override // okhttp3.EventListener.Factory
    public final EventListener create(Call call) {
        // Every call returns the same listener object held as payload, whatever the Call or type.
        return (EventListener) this.payload;
    }

    // Rethrows any throwable without having to declare it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Because T is erased, the cast is unchecked and the original throwable propagates
        // unchanged. No RuntimeException is ever returned; the declared return type only lets
        // callers write throw sneakyThrow(t).
        throw (T) thrown;
    }
}
