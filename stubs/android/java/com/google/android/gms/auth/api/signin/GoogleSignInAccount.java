/* Stand-in for Google sign-in's account (see GoogleSignIn for the id token's form). */
package com.google.android.gms.auth.api.signin;

public final class GoogleSignInAccount {
    private final String email;
    private final String displayName;

    GoogleSignInAccount(String email, String displayName) {
        this.email = email;
        this.displayName = displayName;
    }

    /**
     * Plain text here; Google's is a signed JWT, or null when not requested.
     */
    public String getIdToken() {
        return "stub-google:" + email + (displayName == null || displayName.trim().isEmpty() ? "" : ":" + displayName.trim());
    }

    public String getEmail() {
        return email;
    }

    public String getDisplayName() {
        return displayName;
    }
}
