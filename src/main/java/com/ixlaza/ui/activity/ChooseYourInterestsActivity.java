/*
 * Lets the user pick interest categories from a three-column grid and save them. onCreate binds
 * the views and calls getInterests. Its success callback seeds selectedInterests from items
 * already marked user_selected and installs the adapter. From then on, the adapter's click
 * callback replaces that set and updates the submit button. This code enables the button only once
 * at least MIN_INTEREST_FOR_SUBMIT ids are chosen. submitClicked posts the set; on success it
 * clears the pending-interests preference and closes the screen.
 */
package com.ixlaza.ui.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.Button;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.ixlaza.R;
import com.ixlaza.api.ApiServices;
import com.ixlaza.api.ApiError;
import com.ixlaza.model.account.InterestItem;
import com.ixlaza.model.account.InterestPost;
import com.ixlaza.ui.adapter.InterestsGridAdapter;
import com.ixlaza.util.PrefKeys;
import com.ixlaza.util.AppUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Map;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class ChooseYourInterestsActivity extends BaseActivity {

    /**
     * Both views are assigned by ChooseYourInterestsActivity_ViewBinding during ButterKnife.bind.
     * They are null before that call.
     */
    RecyclerView interestsContainer;
    Button submitButton;

    /**
     * Smallest number of selected ids that enables saving.
     */
    private static final int MIN_INTEREST_FOR_SUBMIT = 4;

    /**
     * Ids of the chosen categories. Being a set, each id counts once. The adapter's callback
     * replaces the whole set rather than merging into it.
     */
    private HashSet<Integer> selectedInterests = new HashSet<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_your_interests);
        setActionBarTitleWithBack("INTERESTS");
        // Must follow setContentView, because binding looks up views in the content. The next line
        // needs the bound RecyclerView.
        ButterKnife.bind(this);
        interestsContainer.setNestedScrollingEnabled(false);
        // The grid has no layout manager or adapter until this asynchronous request's success
        // callback runs.
        getInterests();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Logs a screen view on every resume, including when returning from another screen, with
        // no extra properties.
        com.ixlaza.util.AnalyticsTracker.trackScreen("Snaps Interests", (Map) null);
    }

    /**
     * Invoked by the binding's debounced listener on the submit button.
     */
    public void submitClicked() {
        postSelectedInterests();
    }

    private void getInterests() {
        showProgressDialog();
        ApiServices.ApiClient.getInstance().getInterests(new com.ixlaza.api.ApiCallback<ArrayList<InterestItem>>() {
            @Override
            public void onSuccess(ArrayList<InterestItem> interestItems, Response response) {
                hideProgressDialog();
                // A null list hides the progress dialog but leaves the grid empty and shows no
                // error.
                if (interestItems != null) {
                    GridLayoutManager gridLayoutManager = new GridLayoutManager(ChooseYourInterestsActivity.this, 3);
                    interestsContainer.setLayoutManager(gridLayoutManager);

                    // Seeding from server state lets a user who already saved four or more
                    // interests resave without tapping the grid.
                    for (InterestItem item : interestItems) {
                        if (item.user_selected) {
                            selectedInterests.add(item.id);
                        }
                    }
                    // Below the minimum, the button keeps its layout text and state until the
                    // first tap in the grid.
                    if (selectedInterests.size() >= MIN_INTEREST_FOR_SUBMIT) {
                        submitButton.setText("Save Your Interests");
                        submitButton.setEnabled(true);
                    }

                    InterestsGridAdapter adapter = new InterestsGridAdapter(ChooseYourInterestsActivity.this, interestItems, new InterestsGridAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(HashSet<Integer> interests) {
                            selectedInterests = interests;
                            // Example: with 2 selected, 4 - 2 = 2 gives "Pick 2 more interests".
                            // With 3 selected it shows "Pick 1 more interest" with no s. With 4
                            // selected the button reads "Save Your Interests" and is enabled.
                            if (selectedInterests.size() < MIN_INTEREST_FOR_SUBMIT) {
                                submitButton.setText("Pick " + (MIN_INTEREST_FOR_SUBMIT - selectedInterests.size()) + " more interest" + (MIN_INTEREST_FOR_SUBMIT - selectedInterests.size() > 1 ? "s" : ""));
                                submitButton.setEnabled(false);
                            } else {
                                submitButton.setText("Save Your Interests");
                                submitButton.setEnabled(true);
                            }
                        }
                    });
                    interestsContainer.setAdapter(adapter);
                }
            }

            @Override
            public void onFailure(RetrofitError error) {
                hideProgressDialog();
                // A failed fetch offers no retry: dismissing the dialog leaves the screen.
                showError("There was an error trying to fetch your preferences. Please try again later.", false, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        onBackPressed();
                    }
                });
            }
        });
    }

    private void postSelectedInterests() {
        InterestPost interestpost = new InterestPost();

        // Copies the ids in the HashSet's iteration order, which the set does not define.
        interestpost.category_ids.addAll(selectedInterests);
        showProgressDialog();
        ApiServices.ApiClient.getInstance().postInterests(interestpost, new com.ixlaza.api.ApiCallback<Response>() {
            @Override
            public void onSuccess(Response result, Response response) {
                // commit writes the preference synchronously, before the dialog is hidden and the
                // screen finishes.
                AppUtils.getEditor(ChooseYourInterestsActivity.this).putBoolean(PrefKeys.INTERESTS_PENDING, false).commit();
                hideProgressDialog();
                finish();
            }

            @Override
            public void onFailure(RetrofitError error) {
                hideProgressDialog();
                // A non-null response means the server answered. Its body is parsed as ApiError
                // and that message is shown, and dismissing the dialog keeps the user here to
                // retry.
                if (error.getResponse() != null) {
                    try {
                        ApiError apiError = (ApiError) error.getBodyAs(ApiError.class);

                        showError(apiError.getMessage(), false, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                            }
                        });
                    } catch (Exception e) {
                        // If the body cannot be parsed, or in the else branch with no response at
                        // all, a generic message is shown and its dismissal leaves the screen.
                        e.printStackTrace();
                        showError("There was an error trying to post your preferences. Please try again later.", false, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                onBackPressed();
                            }
                        });
                    }
                } else {
                    showError("There was an error trying to post your preferences. Please try again later.", false, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            onBackPressed();
                        }
                    });
                }

            }
        });
    }
}
