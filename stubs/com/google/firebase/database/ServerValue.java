// Stand-in for the Firebase Realtime Database client (not served here): a small working
// replacement, written from this app's callers. TIMESTAMP becomes the time of the write.
package com.google.firebase.database;

import java.util.Collections;
import java.util.Map;

public class ServerValue {
    public static final Map<String, String> TIMESTAMP = Collections.singletonMap(".sv", "timestamp");
}
