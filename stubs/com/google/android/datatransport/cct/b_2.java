// Stand-in for data transport's CCT request: the URL, the request body and the API key.
package com.google.android.datatransport.cct;

import java.net.URL;

public final class b_2 {
    public final URL a;
    public final Object b;
    public final String c;

    public b_2(URL a, Object b, String c) {
        this.a = a;
        this.b = b;
        this.c = c;
    }
}
