// Stand-in for the Firebase Realtime Database client (not served here): a small working
// replacement, written from this app's callers. An immutable copy of one node at one moment.
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DataSnapshot {
    private final Object value;

    DataSnapshot(Object value) {
        this.value = value;
    }

    public Object getValue() {
        return Values.copy(value);
    }

    public <T> T getValue(Class<T> type) {
        return Values.fromPlain(value, type);
    }

    public DataSnapshot child(String path) {
        Object node = value;
        for (String key : FirebaseDatabase.split(path)) {
            node = node instanceof Map ? ((Map<?, ?>) node).get(key) : null;
        }
        return new DataSnapshot(node);
    }

    public long getChildrenCount() {
        return value instanceof Map ? ((Map<?, ?>) value).size() : 0;
    }

    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (value instanceof Map) {
            for (Object child : ((Map<?, ?>) value).values()) {
                children.add(new DataSnapshot(child));
            }
        }
        return children;
    }
}
