// Stand-in for data transport's CCT response: status, redirect and next-request wait.
package com.google.android.datatransport.cct;

import java.net.URL;

public final class c_2 {
    public final int a;
    public final URL b;
    public final long c;

    public c_2(int code, URL redirect, long wait) {
        this.a = code;
        this.b = redirect;
        this.c = wait;
    }
}
