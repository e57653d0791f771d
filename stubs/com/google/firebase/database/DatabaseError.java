// Stand-in for the Firebase Realtime Database client (not served here): a small working
// replacement, written from this app's callers. Carries what went wrong in a transaction.
package com.google.firebase.database;

public class DatabaseError {
    private final Throwable cause;

    DatabaseError(Throwable cause) {
        this.cause = cause;
    }

    public String getDetails() {
        return String.valueOf(cause);
    }

    public RuntimeException toException() {
        return new RuntimeException(getDetails(), cause);
    }
}
