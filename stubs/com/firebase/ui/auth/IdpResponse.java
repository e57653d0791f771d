// Stand-in for FirebaseUI Auth (a sign-in service, not served here and not rebuilt).
package com.firebase.ui.auth;

import android.content.Intent;

public class IdpResponse {

    /** The sign-in screen's answer; none without a result Intent. */
    public static IdpResponse fromResultIntent(Intent data) {
        return data == null ? null : new IdpResponse();
    }
}
