/*
 * Base activity that, on creation, starts LoginActivity for a result when isAuthenticated() is
 * false, and finishes itself unless that login returns RESULT_OK. Subclass onCreate code still
 * runs after the login screen is launched.
 */
package com.ixlaza.ui.activity;

import android.content.Intent;
import android.os.Bundle;

public class SecuredActivity extends BaseActivity {

    public static final int LOGIN_REQUEST_CODE = 150;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == LOGIN_REQUEST_CODE && resultCode != RESULT_OK) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!isAuthenticated()) {
            startActivityForResult(new Intent(this, LoginActivity.class), LOGIN_REQUEST_CODE);
        }
    }

}
