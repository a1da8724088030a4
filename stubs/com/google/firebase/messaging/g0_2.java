// Stand-in for a messaging library holder of a pending task's completion.
package com.google.firebase.messaging;

import com.google.android.gms.tasks.TaskCompletionSource;

public final class g0_2 {
    public final TaskCompletionSource<Void> b = new TaskCompletionSource<>();
}
