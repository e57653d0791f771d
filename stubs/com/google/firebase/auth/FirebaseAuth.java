// Stand-in for Firebase Auth (a sign-in service, not served here and not rebuilt): holds the
// signed-in user in memory. Signing in is the service's side: signInWithUid(uid), this
// stand-in's own method, is called only by tests and runs, as the real sign-in screen would
// before it returns RESULT_OK; a null uid signs out.
package com.google.firebase.auth;

public class FirebaseAuth {
    private static final FirebaseAuth INSTANCE = new FirebaseAuth();
    private FirebaseUser currentUser;

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public String getUid() {
        return currentUser == null ? null : currentUser.getUid();
    }

    public void signInWithUid(String uid) {
        currentUser = uid == null ? null : new FirebaseUser(uid);
    }
}
