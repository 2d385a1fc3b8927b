/*
 * Lets a user propose a product by entering its name and a retail URL, then sends the pair to the
 * survey API. Two text watchers keep the buttons in step with the fields, so submit only appears
 * when both have text. submitProduct checks the same condition before it builds a
 * SnapSubmitProduct, shows progress and passes the shared callback to the request. The callback
 * hides the progress, then either thanks the user and closes the screen or shows an error whose
 * dismissal goes back.
 */
package com.ixlaza.ui.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixlaza.R;
import com.ixlaza.api.ApiCallback;
import com.ixlaza.api.ApiError;
import com.ixlaza.api.ApiServices.SurveyApi;
import com.ixlaza.model.survey.SnapSubmitProduct;
import com.ixlaza.util.DialogUtils;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class SnapSubmitProductActivity extends BaseActivity {

    @BindView(R.id.name)
    EditText name;

    @BindView(R.id.url)
    EditText url;

    @BindView(R.id.addUrlButton)
    TextView addUrlButton;

    @BindView(R.id.submitButton)
    TextView submitButton;

    /**
     * The failure message comes from the first source that applies: the ApiError parsed from the
     * response body, a fixed string when that body cannot be parsed, or the error's own message
     * when there is no response at all.
     */
    Callback<Object> callback = new ApiCallback<Object>() {
        @Override
        public void onFailure(RetrofitError error) {
            hideProgressDialog();
            hideProgressDialog();
            if (error.getResponse() != null) {
                try {
                    // getBodyAs or the cast can throw on an unexpected body, and the catch below
                    // then shows the fixed message.
                    ApiError message = (ApiError) error.getBodyAs(ApiError.class);
                    showError(message.getErrorMessage(), false, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            onBackPressed();
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    showError(getString(R.string.error_on_snap_submit_product), false,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    onBackPressed();
                                }
                            });
                }
            } else {
                showError(error.getMessage(), false, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        onBackPressed();
                    }
                });
            }
        }

        @Override
        public void onSuccess(Object success, Response response) {
            hideProgressDialog();
            // The activity finishes right after it asks for the thanks message, so this screen
            // does not stay open once a product is accepted.
            DialogUtils.showMessage(SnapSubmitProductActivity.this, "Thanks for adding your product! We'll work on adding it soon.");
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.snap_submit_product);
        // Binding must run before the watchers are added, because the watchers use the bound
        // fields.
        ButterKnife.bind(this);

        setActionBarTitleWithBack(getString(R.string.submit_a_product));
        // The watcher reads both fields again instead of using s, so the rule stays the same
        // whichever field changed. For example, name "Mug" with an empty URL shows add-URL only,
        // and typing a URL then swaps it for submit.
        name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // With a name, either add-URL or submit is visible, never both. With no name,
                // add-URL and submit are both hidden.
                if (name.getText().length() != 0) {
                    addUrlButton.setVisibility(View.VISIBLE);
                    if (url.getText().length() != 0) {
                        addUrlButton.setVisibility(View.GONE);
                        submitButton.setVisibility(View.VISIBLE);
                    } else {
                        submitButton.setVisibility(View.GONE);
                    }
                } else {
                    addUrlButton.setVisibility(View.GONE);
                    submitButton.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        url.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Submit is shown only when both fields have text. Otherwise add-URL replaces it
                // once a name is entered.
                if (url.getText().length() != 0 && name.getText().length() != 0) {
                    addUrlButton.setVisibility(View.GONE);
                    submitButton.setVisibility(View.VISIBLE);
                } else if (name.getText().length() != 0) {
                    addUrlButton.setVisibility(View.VISIBLE);
                    submitButton.setVisibility(View.GONE);
                } else {
                    addUrlButton.setVisibility(View.GONE);
                    submitButton.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @OnClick(R.id.submitButton)
    public void submitProduct() {
        // Repeats the visibility rule, so nothing is sent if either field is empty when the click
        // arrives.
        if (url.getText().length() != 0 && name.getText().length() != 0) {
            SnapSubmitProduct p = new SnapSubmitProduct();
            p.retail_url = url.getText().toString();
            p.title = name.getText().toString();

            showProgressDialog();
            // Progress is shown before the request, and both callback paths hide it again.
            SurveyApi.getInstance().submitProduct(p, callback);
        }
    }
}
