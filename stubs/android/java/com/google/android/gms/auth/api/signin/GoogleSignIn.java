/*
 * Stand-in for Google sign-in (play-services-auth), which needs Google's servers and these machines
 * lack. The sign-in step is SignInHubActivity, where the user names an account (an email and,
 * optionally, a name); the account's id token is "stub-google:" + email [+ ":" + name], the form
 * the backend stand-in accepts on auth/google.
 */
package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class GoogleSignIn {
    /** GoogleSignInStatusCodes.SIGN_IN_CANCELLED. */
    static final int SIGN_IN_CANCELLED = 12501;

    private GoogleSignIn() {}

    public static GoogleSignInClient getClient(Context context, GoogleSignInOptions options) {
        return new GoogleSignInClient(context);
    }

    /** The account the sign-in step returned; no account (the user cancelled) fails with 12501. */
    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        String email = data == null ? null : data.getStringExtra("email");
        if (email == null || email.trim().isEmpty()) {
            return Tasks.forException(new ApiException(new Status(SIGN_IN_CANCELLED)));
        }
        String name = data.getStringExtra("display_name");
        return Tasks.forResult(new GoogleSignInAccount(email.trim(), name));
    }
}
