/*
 * Shows the email connection screen. onCreate inflates its layout, binds views with ButterKnife
 * and sets a back-enabled title, and taps on ll_google_button arrive in onViewClicked through the
 * binding class.
 */
package com.ixlaza.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixlaza.R;

public class EmailReceiptLoginActivity extends BaseActivity {

  @BindView(R.id.ll_root_container)
  LinearLayout llRootContainer;

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_email_receipt_login);
    // Binding must follow setContentView, because the binding searches the window's decor view for
    // this layout's views.
    ButterKnife.bind(this);
    setActionBarTitleWithBack(getString(R.string.connect_email));
  }

  /**
   * The binding class routes taps on ll_google_button here, passing the tapped view.
   */
  @OnClick
  public void onViewClicked(View view) {
  }
}
