// Stand-in for a messaging library class whose static field is read to initialize it.
package com.google.firebase.messaging;

public final class f0_2 {
    public static int b;
}
