// Stand-in for data transport's parsed CCT response body.
package com.google.android.datatransport.cct.internal;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.Reader;
import java.util.stream.Collectors;

public final class LogResponse {
    private final long nextRequestWaitMillis;

    private LogResponse(long nextRequestWaitMillis) {
        this.nextRequestWaitMillis = nextRequestWaitMillis;
    }

    public static LogResponse fromJson(Reader reader) throws IOException {
        try {
            String body = new BufferedReader(reader).lines().collect(Collectors.joining("\n"));
            // A body without nextRequestWaitMillis gives 0 in this stub, unlike the library, which
            // throws.
            return new LogResponse(new JSONObject(body).optLong("nextRequestWaitMillis", 0L));
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    public long getNextRequestWaitMillis() {
        return nextRequestWaitMillis;
    }
}
