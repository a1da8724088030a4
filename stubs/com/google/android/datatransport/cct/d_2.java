// Stand-in for data transport's CCT backend: the request encoder and the read timeout.
package com.google.android.datatransport.cct;

import com.google.firebase.encoders.DataEncoder;

public final class d_2 {
    public final DataEncoder a;
    public final int g;

    public d_2(DataEncoder a, int g) {
        this.a = a;
        this.g = g;
    }
}
