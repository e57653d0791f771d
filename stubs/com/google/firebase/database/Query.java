// Stand-in for the Firebase Realtime Database client (not served here): a small working
// replacement, written from this app's callers. A path, with an optional limit to its last
// children in key order.
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Query {
    final FirebaseDatabase database;
    final List<String> path;
    private final int lastLimit;

    Query(FirebaseDatabase database, List<String> path, int lastLimit) {
        this.database = database;
        this.path = path;
        this.lastLimit = lastLimit;
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        database.listen(this, listener);
        return listener;
    }

    public Query limitToLast(int limit) {
        return new Query(database, path, limit);
    }

    /** The app reads nothing through this query: it keeps the same path. */
    public Query equalTo(String value) {
        return new Query(database, path, lastLimit);
    }

    Object read() {
        Object value = database.read(path);
        if (lastLimit > 0 && value instanceof Map && ((Map<?, ?>) value).size() > lastLimit) {
            Map<?, ?> all = (Map<?, ?>) value;
            List<Object> keys = new ArrayList<>(all.keySet());
            for (Object key : keys.subList(0, keys.size() - lastLimit)) {
                all.remove(key);
            }
        }
        return value;
    }
}
