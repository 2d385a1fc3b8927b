/*
 * Dialog button listener that ignores which button was pressed and forwards every click to the
 * held CheckinTrackingActivity's onBackPressed.
 */
package com.ixlaza.ui.activity;

import android.content.DialogInterface;

class BackPressedListener implements DialogInterface.OnClickListener {
  final CheckinTrackingActivity activity;

  BackPressedListener(CheckinTrackingActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    activity.onBackPressed();
  }
}
