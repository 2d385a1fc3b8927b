/*
 * Shows a sign-in screen with email and password fields and a connect button, all bound by id, and
 * sets the action bar title through setActionBarTitleWithBack.
 */
package com.ixlaza.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixlaza.R;

public class AmazonReceiptLoginActivity extends BaseActivity {

    @BindView(R.id.tv_learn_more)
    TextView tvLearnMore;
    @BindView(R.id.ll_root_container)
    LinearLayout llRootContainer;
    @BindView(R.id.et_email_input)
    EditText etEmailInput;
    @BindView(R.id.et_password_input)
    EditText etPasswordInput;
    @BindView(R.id.b_connect_amazon)
    Button bConnectAmazon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_amazon_receipt_login);
        // Binding comes after setContentView, because the views are looked up in the inflated
        // layout.
        ButterKnife.bind(this);

        setActionBarTitleWithBack(getString(R.string.connect_amazon_cap));
    }

    @OnClick({R.id.ll_root_container, R.id.b_connect_amazon})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_root_container:
                break;
            case R.id.b_connect_amazon:
                break;
        }
    }
}
