// Stand-in for Firebase Storage (a server, not served here): a small working replacement.
package com.google.firebase.storage;

import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.File;
import java.io.FileNotFoundException;

public class StorageReference {
    private final File file;

    StorageReference(File file) {
        this.file = file;
    }

    /** The object's file Uri when it exists; a failed task when it does not. */
    public Task<Uri> getDownloadUrl() {
        if (file.isFile()) {
            return Tasks.forResult(Uri.fromFile(file));
        }
        return Tasks.forException(new FileNotFoundException("Object does not exist: " + file));
    }
}
