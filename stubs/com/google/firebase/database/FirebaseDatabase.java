// Stand-in for the Firebase Realtime Database client (not served here): a small working
// replacement, written from this app's callers. One in-memory tree per process, shared by every
// reference; listeners hear of every change at, above or below their path, on the main thread,
// later, as the real client tells them.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FirebaseDatabase {
    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();

    private final Map<String, Object> root = Values.newNode();
    private final List<Object[]> listeners = new ArrayList<>();

    public static FirebaseDatabase getInstance() {
        return INSTANCE;
    }

    /** The tree lives in memory only. */
    public void setPersistenceEnabled(boolean enabled) {
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(this, split(path));
    }

    /** A path's segments, split on "/", empty ones left out. */
    static List<String> split(String path) {
        List<String> keys = new ArrayList<>();
        for (String key : path.split("/")) {
            if (!key.isEmpty()) {
                keys.add(key);
            }
        }
        return keys;
    }

    synchronized Object read(List<String> path) {
        Object node = root;
        for (String key : path) {
            node = node instanceof Map ? ((Map<?, ?>) node).get(key) : null;
        }
        return Values.copy(node);
    }

    /** Stores a plain value (null removes the node and any parents it leaves empty). */
    @SuppressWarnings("unchecked")
    synchronized void write(List<String> path, Object plain) {
        List<Map<String, Object>> parents = new ArrayList<>();
        Map<String, Object> node = root;
        for (String key : path) {
            parents.add(node);
            Object child = node.get(key);
            if (!(child instanceof Map)) {
                child = Values.newNode();
                node.put(key, child);
            }
            node = (Map<String, Object>) child;
        }
        if (path.isEmpty()) {
            root.clear();
            if (plain instanceof Map) {
                root.putAll((Map<String, Object>) plain);
            }
        } else if (plain == null) {
            parents.get(path.size() - 1).remove(path.get(path.size() - 1));
        } else {
            parents.get(path.size() - 1).put(path.get(path.size() - 1), plain);
        }
        for (int i = parents.size() - 1; i > 0; i--) {
            if (((Map<?, ?>) parents.get(i)).isEmpty()) {
                parents.get(i - 1).remove(path.get(i - 1));
            }
        }
        for (Object[] registration : listeners) {
            List<String> listened = ((Query) registration[0]).path;
            if (startsWith(listened, path) || startsWith(path, listened)) {
                deliver((Query) registration[0], (ValueEventListener) registration[1]);
            }
        }
    }

    synchronized void listen(Query query, ValueEventListener listener) {
        listeners.add(new Object[]{query, listener});
        deliver(query, listener);
    }

    /** Takes the query's value now and hands it to the listener on the main thread. */
    private void deliver(Query query, ValueEventListener listener) {
        DataSnapshot snapshot = new DataSnapshot(query.read());
        runOnMain(() -> listener.onDataChange(snapshot));
    }

    static void runOnMain(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    private static boolean startsWith(List<String> path, List<String> prefix) {
        return path.size() >= prefix.size() && path.subList(0, prefix.size()).equals(prefix);
    }
}
