// Stand-in for the Firebase Realtime Database client (not served here): a small working
// replacement, written from this app's callers.
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DatabaseReference extends Query {

    DatabaseReference(FirebaseDatabase database, List<String> path) {
        super(database, path, 0);
    }

    public DatabaseReference child(String path) {
        List<String> childPath = new ArrayList<>(this.path);
        childPath.addAll(FirebaseDatabase.split(path));
        return new DatabaseReference(database, childPath);
    }

    public void setValue(Object value) {
        database.write(path, Values.toPlain(value));
    }

    /** Sets the given children at once and leaves the others; a null value removes its child. */
    @SuppressWarnings("unchecked")
    public void updateChildren(Map<String, Object> update) {
        Object current = database.read(path);
        Map<String, Object> node = current instanceof Map ? (Map<String, Object>) current : Values.newNode();
        node.putAll(update);
        database.write(path, Values.toPlain(node));
    }

    /**
     * Runs the handler on the main thread with the node's current value; a success stores the
     * new value, tells the listeners, then completes with the stored value.
     */
    public void runTransaction(Transaction.Handler handler) {
        FirebaseDatabase.runOnMain(() -> {
            MutableData data = new MutableData(database.read(path));
            Transaction.Result result;
            try {
                result = handler.doTransaction(data);
            } catch (RuntimeException e) {
                handler.onComplete(new DatabaseError(e), false, null);
                return;
            }
            database.write(path, result.data.value);
            handler.onComplete(null, true, new DataSnapshot(database.read(path)));
        });
    }
}
