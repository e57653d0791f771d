// Stand-in for the Firebase Realtime Database client (not served here): a small working
// replacement, written from this app's callers.
package com.google.firebase.database;

public interface ValueEventListener {
    void onDataChange(DataSnapshot snapshot);

    void onCancelled(DatabaseError error);
}
