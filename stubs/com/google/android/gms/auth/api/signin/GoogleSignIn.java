// Stand-in for Play services' com.google.android.gms.auth.api.signin.GoogleSignIn (host SDK, not built in here).
// There is no Google sign-in screen here: a sign-in completes only when the result handed to
// getSignedInAccountFromIntent names an account (AccountManager.KEY_ACCOUNT_NAME; the granted scopes under "scopes"),
// as a test sets it; any other result fails, and until then no one is signed in.
package com.google.android.gms.auth.api.signin;

import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public final class GoogleSignIn {

    static volatile GoogleSignInAccount lastSignedInAccount;

    private GoogleSignIn() {
    }

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient(options);
    }

    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        return lastSignedInAccount;
    }

    public static boolean hasPermissions(GoogleSignInAccount account, Scope... scopes) {
        return account != null && account.grantedScopes.containsAll(Arrays.asList(scopes));
    }

    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        String email = data == null ? null : data.getStringExtra(AccountManager.KEY_ACCOUNT_NAME);
        if (email == null) {
            return Tasks.forException(new ApiException("Sign-in did not complete"));
        }
        Set<Scope> granted = new HashSet<>();
        String[] scopes = data.getStringArrayExtra(GoogleSignInClient.EXTRA_SCOPES);
        if (scopes != null) {
            for (String scope : scopes) {
                granted.add(new Scope(scope));
            }
        }
        lastSignedInAccount = new GoogleSignInAccount(email, granted);
        return Tasks.forResult(lastSignedInAccount);
    }
}
