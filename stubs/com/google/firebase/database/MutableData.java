// Stand-in for the Firebase Realtime Database client (not served here): a small working
// replacement, written from this app's callers. A transaction's working copy of one node.
package com.google.firebase.database;

public class MutableData {
    Object value;

    MutableData(Object value) {
        this.value = value;
    }

    public Object getValue() {
        return Values.copy(value);
    }

    public <T> T getValue(Class<T> type) {
        return Values.fromPlain(value, type);
    }

    public void setValue(Object value) {
        this.value = Values.toPlain(value);
    }
}
