// Stand-in for an obfuscated data transport callback interface.
package com.google.android.datatransport.runtime.scheduling.persistence;

public interface o_2 {
}
