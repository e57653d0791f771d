// Stand-in for the Firebase Realtime Database client (not served here): a small working
// replacement, written from this app's callers.
package com.google.firebase.database;

public class Transaction {

    public interface Handler {
        Result doTransaction(MutableData currentData);

        void onComplete(DatabaseError error, boolean committed, DataSnapshot currentData);
    }

    public static class Result {
        final MutableData data;

        Result(MutableData data) {
            this.data = data;
        }
    }

    public static Result success(MutableData data) {
        return new Result(data);
    }
}
