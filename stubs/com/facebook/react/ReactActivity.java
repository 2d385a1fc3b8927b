// Stand-in for React Native's com.facebook.react.ReactActivity (host program, not served here): the activity that
// hosts the JavaScript app. There is no JavaScript engine here, so it shows nothing of its own; onNewIntent is
// public, as in React Native, and makes the new intent the activity's intent (the one the JavaScript side reads
// its link from).
package com.facebook.react;

import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

public abstract class ReactActivity extends AppCompatActivity {

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
    }
}
