// Stand-in for data transport's retry function.
package com.google.android.datatransport.runtime.retries;

public interface Function<I, O> {
    O apply(I input);
}
