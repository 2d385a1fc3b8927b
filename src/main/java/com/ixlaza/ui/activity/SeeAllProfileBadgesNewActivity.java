/*
 * Shows a user's profile badges in two grids: a 4-column featured grid and a 3-column grid for the
 * other badges. The user comes from the intent extras on first launch and from the saved state
 * after recreation, and onSaveInstanceState writes it back under the same key. When the viewed
 * user is the logged-in user, fetched badges are split into featured and the rest, and a Save
 * action posts the featured grid's badge ids and closes with RESULT_OK. For anyone else, the app
 * bar is hidden and every badge goes into the main grid. Each onResume reports a screen view with
 * the viewed id and the owner flag.
 */
package com.ixlaza.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.appbar.AppBarLayout;
import com.ixlaza.Application;
import com.ixlaza.R;
import com.ixlaza.api.ApiCallback;
import com.ixlaza.api.ApiServices;
import com.ixlaza.model.account.AccountUser;
import com.ixlaza.model.account.ProfileBadge;
import com.ixlaza.model.marketplace.Author;
import com.ixlaza.ui.adapter.ProfileBadgesAdapter;
import com.ixlaza.ui.fragment.ProfileBadgeHowToDialogFragment;
import com.ixlaza.ui.util.UnscrollableGridLayoutManager;
import com.ixlaza.ui.view.tooltip.TooltipStateHelper;
import com.ixlaza.util.AnalyticsTracker;
import com.ixlaza.util.AppUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class SeeAllProfileBadgesNewActivity extends BaseActivity {

    @BindView(R.id.rv_all_badges)
    RecyclerView rvBadges;

    @BindView(R.id.rv_featured_badges)
    RecyclerView rvFeaturedBadges;

    @BindView(R.id.ll_featured_container)
    LinearLayout llFeaturedContainer;

    @BindView(R.id.ll_header_container)
    LinearLayout llHeaderContainer;

    @BindView(R.id.ll_appbar)
    AppBarLayout llAppBar;

    /**
     * Key used both for the intent extra and for the saved-state entry that carry the viewed user.
     */
    public static String TAG_USER = "user";

    private AccountUser mUser;

    private int width;



    /**
     * Featured-grid adapter, created empty in onCreate so its drag listener and the Save handler
     * have a list before the network response fills it.
     */
    private ProfileBadgesAdapter adapterTop;

    private boolean isDestroyed;

    /**
     * Runs from onResume, so the screen is reported on every return to it. mUser is already set
     * here because finishing inside onCreate skips onResume.
     */
    private void callScreenTrack() {
        Map<String, Object> params = new HashMap<>();
        params.put("viewed_profile_id", mUser.id);
        params.put("profile_is_owner", isLoggedinUser);

        AnalyticsTracker.trackScreen("User Badges", params);
    }

    /**
     * Becomes true only when the viewed id equals the stored current user id. It decides the
     * featured/other split, the Save button and whether the app bar is shown.
     */
    private boolean isLoggedinUser = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        super.setContentView(R.layout.activity_all_badges_new);

        ButterKnife.bind(this);

        // Any exception while reading the parcelable ends the screen, for example extras that are
        // null.
        try {
            if (savedInstanceState == null) {
                mUser = getIntent().getExtras().getParcelable(TAG_USER);
            } else {
                mUser = savedInstanceState.getParcelable(TAG_USER);

            }
        } catch (Exception e) {
            finish();
            return;
        }

        if (mUser == null) {
            finish();
            return;
        }

        // Owner case: own title and visible header. For another user with an empty short name, the
        // title is left unchanged.
        if (mUser.id.equals(AppUtils.getUserId(this))) {
            setActionBarTitleWithBack(getString(R.string.my_badges_ucase));
            isLoggedinUser = true;
            llHeaderContainer.setVisibility(View.VISIBLE);

        } else if (!TextUtils.isEmpty(mUser.get_short_name)) {
            setActionBarTitleWithBack(String.format(getString(R.string.badges_of_a_user), mUser.get_short_name));
            llHeaderContainer.setVisibility(View.GONE);
        }

        rvBadges.setHasFixedSize(true);
        rvFeaturedBadges.setHasFixedSize(true);

        width = AppUtils.getScreenWidth(this);

        rvBadges.setLayoutManager(new GridLayoutManager(this, 3));

        rvFeaturedBadges.setLayoutManager(new UnscrollableGridLayoutManager(this, 4));

        adapterTop = new ProfileBadgesAdapter(this, new ArrayList<ProfileBadge>(), mUser, false);
        rvFeaturedBadges.setAdapter(adapterTop);
        // The featured grid gets a drag listener for every viewer, not only the owner.
        rvFeaturedBadges.setOnDragListener(adapterTop.getDragInstance());


        if (isLoggedinUser) {
            TextView tvEdit = new TextView(getContext());
            tvEdit.setText(R.string.save);
            tvEdit.setPadding(0, 0, AppUtils.dpToPx(15), 0);

            tvEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Ids are collected in the adapter list's current order, each badge id widened
                    // to long.
                    ArrayList<Long> listId = new ArrayList<Long>();

                    for (ProfileBadge pb : adapterTop.getList()) {
                        listId.add((long) pb.badge.id);
                    }

                    showProgressDialog();

                    ApiServices.ApiClient.getInstance().updateFeaturedBadges(
                            listId,
                            new ApiCallback<Void>() {
                                @Override
                                public void onFailure(RetrofitError error) {
                                    hideProgressDialog();
                                }

                                @Override
                                public void onSuccess(Void result, Response response) {
                                    hideProgressDialog();
                                    // RESULT_OK lets the caller know the featured set was saved
                                    // before this screen closes.
                                    setResult(Activity.RESULT_OK);
                                    finish();
                                }
                            }
                    );
                }
            });
            addRightViewToActionBar(tvEdit);

            tvEdit.setTextColor(ContextCompat.getColor(getContext(), R.color.blue));
        }
        else {
            // Visitors get no Save action and no app bar.
            llAppBar.setVisibility(View.GONE);
        }

        // The how-to dialog keeps appearing until the tooltip helper reports it as done.
        if (!TooltipStateHelper.isProfileBadgeHowtoDone(getContext())) {
            new ProfileBadgeHowToDialogFragment()
                    .show(getSupportFragmentManager(), "profile_badge_howto");
        }

        // Badges are fetched only when shouldShowAuthor returns false for this user's id.
        // Otherwise both grids stay empty.
        if (!Application.shouldShowAuthor(new Author(mUser.id))) {
            showShimmeringProgress();

            ApiServices.ApiClient.getInstance().getUser(mUser.id, new ApiCallback<AccountUser>() {
                @Override
                public void onFailure(RetrofitError error) {
                    // A failed fetch closes the screen instead of showing empty grids.
                    hideProgressDialog();
                    finish();
                }

                @Override
                public void onSuccess(AccountUser result, Response response) {
                    hideProgressDialog();

                    ArrayList<ProfileBadge> listAll = new ArrayList<ProfileBadge>();
                    ArrayList<ProfileBadge> listFeatured = new ArrayList<ProfileBadge>();

                    // A null featured flag counts as not featured. Example: the owner with
                    // A(true), B(null), C(false) gets featured [A] and others [B, C], while a
                    // visitor gets [A, B, C] in one grid.
                    for (ProfileBadge pb : result.user_badges) {
                        if (isLoggedinUser) {
                            if (pb.featured != null && pb.featured) {
                                listFeatured.add(pb);
                            }
                            else {
                                listAll.add(pb);
                            }
                        }
                        else {
                            listAll.add(pb);
                        }
                    }

                    // Sorted by ProfileBadge's natural ordering before display.
                    Collections.sort(listAll);
                    ProfileBadgesAdapter adapter = new ProfileBadgesAdapter(SeeAllProfileBadgesNewActivity.this, listAll, mUser, false);
                    rvBadges.setAdapter(adapter);

                    if (isLoggedinUser) {
                        Collections.sort(listFeatured);
                        adapterTop.updateList(listFeatured);
                        adapterTop.notifyDataSetChanged();

                        // The main grid's drag listener comes from the adapter just created for
                        // it, so it can only be attached here, after the response.
                        rvBadges.setOnDragListener(adapter.getDragInstance());
                    }
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        isDestroyed = true;
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();

        callScreenTrack();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stored so that the savedInstanceState branch in onCreate restores the same user.
        outState.putParcelable(TAG_USER, mUser);
    }
}
