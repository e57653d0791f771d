// Stand-in for Firebase Storage (a server, not served here): a small working replacement.
// Objects are files in a local folder, named by the system property firebase.storage.dir
// (default: "storage" in the working folder); gs://bucket/path is <folder>/bucket/path.
package com.google.firebase.storage;

import java.io.File;

public class FirebaseStorage {

    public static FirebaseStorage getInstance() {
        return new FirebaseStorage();
    }

    public StorageReference getReferenceFromUrl(String url) {
        String path = url.replaceFirst("^[a-z]+://", "");
        return new StorageReference(new File(System.getProperty("firebase.storage.dir", "storage"), path));
    }
}
