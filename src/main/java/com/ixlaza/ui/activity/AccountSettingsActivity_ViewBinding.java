/*
 * Connects the account settings screen's layout to the activity and removes those connections
 * again. The constructor looks up each view by id under one root view with ButterKnife's Utils
 * helpers, stores some of them in the activity's fields, and gives every clickable one a listener
 * that calls a handler method on the activity. Each view that gets a listener is also kept in a
 * private field here, so that unbind can detach the listener later. The constructor must run after
 * the activity's content view is set, and unbind may run only once per binding.
 */
package com.ixlaza.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixlaza.R;

public class AccountSettingsActivity_ViewBinding implements Unbinder {
    /**
     * The activity whose fields and handlers are bound. unbind sets it to null, and a null value
     * means the bindings have already been cleared.
     */
    private AccountSettingsActivity target;

    /**
     * Every view that received a click listener has one of these fields. Some of them, from
     * viewAboutMe onward, have no matching field on the activity, so these references are the only
     * way unbind can reach them.
     */
    private View viewBookmarks;
    private View viewFollowers;
    private View viewBlockedUsers;
    private View viewPrivacyPolicy;
    private View viewLogout;
    private View viewLanguage;
    private View viewCcpa;
    private View viewGdprSettings;
    private View viewDirectMessagesSettings;
    private View viewAboutMe;
    private View viewPrivacySettings;
    private View viewNotificationSettings;
    private View viewDeactivate;
    private View viewImpactScore;
    private View viewInviteFriend;
    private View viewEmailAndPassword;
    private View viewFaq;
    private View viewTermsAndCondition;
    private View viewMyLists;
    private View viewMyHomepageFilters;
    private View viewAboutIxlaza;
    private View viewContactUs;

    /**
     * Uses the window's decor view as the search root, so ids are looked up across the whole
     * window. If the layout has not been inflated yet, the required lookups fail.
     */
    public AccountSettingsActivity_ViewBinding(AccountSettingsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * For each id, the lookup helpers throw if the view is missing or has the wrong type. Because
     * binding happens in order, a failure part way through leaves the earlier fields assigned and
     * the later ones untouched.
     */
    public AccountSettingsActivity_ViewBinding(final AccountSettingsActivity target, View source) {
        this.target = target;

        // A scratch variable, reused for every view that is both a field and a click target.
        View view;
        // Only the id and class decide the result. The quoted text is used only in the error
        // message when the lookup fails.
        target.btn_about_me = Utils.findRequiredViewAsType(source, R.id.btn_about_me, "field 'btn_about_me'", Button.class);
        target.btn_impact_score = Utils.findRequiredViewAsType(source, R.id.btn_impact_score, "field 'btn_impact_score'", Button.class);
        target.btn_invite_friend = Utils.findRequiredViewAsType(source, R.id.btn_invite_friend, "field 'btn_invite_friend'", Button.class);
        // Views that are both a field and a click target are found once and then cast, so the same
        // View instance gets the field assignment, the private reference and the listener.
        view = Utils.findRequiredView(source, R.id.bookmarks, "field 'bookmarks' and method 'bookmarks'");
        target.bookmarks = Utils.castView(view, R.id.bookmarks, "field 'bookmarks'", LinearLayout.class);
        viewBookmarks = view;
        // A DebouncingOnClickListener ignores further clicks on any bound view until the main
        // looper re-enables them. A quick double tap therefore runs the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The listener calls the final constructor parameter, not this.target, so clearing
                // the field alone would not stop calls. That is why unbind also removes each
                // listener.
                target.bookmarks();
            }
        });
        view = Utils.findRequiredView(source, R.id.followers, "field 'followers' and method 'onFollowersClicked'");
        target.followers = Utils.castView(view, R.id.followers, "field 'followers'", LinearLayout.class);
        viewFollowers = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onFollowersClicked();
            }
        });
        // This view is only read or updated by the activity and gets no click handling.
        target.tvFollowersCount = Utils.findRequiredViewAsType(source, R.id.tv_followers_count, "field 'tvFollowersCount'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_blocked_users, "field 'llBlockedUsers' and method 'openBlockedUsersList'");
        target.llBlockedUsers = Utils.castView(view, R.id.ll_blocked_users, "field 'llBlockedUsers'", LinearLayout.class);
        viewBlockedUsers = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.openBlockedUsersList();
            }
        });
        target.tv_impact_score = Utils.findRequiredViewAsType(source, R.id.tv_impact_score, "field 'tv_impact_score'", TextView.class);
        target.tv_bookmarks = Utils.findRequiredViewAsType(source, R.id.tv_bookmarks, "field 'tv_bookmarks'", TextView.class);
        target.tv_about_me = Utils.findRequiredViewAsType(source, R.id.tv_about_me, "field 'tv_about_me'", TextView.class);
        target.tvBlockedUsers = Utils.findRequiredViewAsType(source, R.id.tv_blocked_users, "field 'tvBlockedUsers'", TextView.class);
        target.tvTerms = Utils.findRequiredViewAsType(source, R.id.tv_terms, "field 'tvTerms'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_privacy_policy, "field 'privacyPolicyContainer' and method 'onPrivacyPolicyClicked'");
        target.privacyPolicyContainer = Utils.castView(view, R.id.ll_privacy_policy, "field 'privacyPolicyContainer'", LinearLayout.class);
        viewPrivacyPolicy = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onPrivacyPolicyClicked();
            }
        });
        // The lookup uses R.id.iv_bookmarks, while the activity field is named iv_bookmarks_arrow.
        // Only the id matters for the lookup.
        target.iv_bookmarks_arrow = Utils.findRequiredViewAsType(source, R.id.iv_bookmarks, "field 'iv_bookmarks_arrow'", ImageView.class);
        target.container_about_me = Utils.findRequiredViewAsType(source, R.id.container_about_me, "field 'container_about_me'", LinearLayout.class);
        target.container_social = Utils.findRequiredViewAsType(source, R.id.container_social, "field 'container_social'", LinearLayout.class);
        target.container_impact_score = Utils.findRequiredViewAsType(source, R.id.container_impact_score, "field 'container_impact_score'", LinearLayout.class);
        // Clicking the view with id logout calls btn_logout(), and the view is stored as
        // logoutButton.
        view = Utils.findRequiredView(source, R.id.logout, "field 'logoutButton' and method 'btn_logout'");
        target.logoutButton = Utils.castView(view, R.id.logout, "field 'logoutButton'", LinearLayout.class);
        viewLogout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.btn_logout();
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_language, "field 'llLanguage' and method 'onLanguageClicked'");
        target.llLanguage = Utils.castView(view, R.id.ll_language, "field 'llLanguage'", LinearLayout.class);
        viewLanguage = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onLanguageClicked();
            }
        });
        target.tvAppVersion = Utils.findRequiredViewAsType(source, R.id.tv_app_version, "field 'tvAppVersion'", TextView.class);
        // This view has id b_ccpa. Clicks go to dontSellMyInfoClicked(), and the view is stored as
        // llCCPAbutton.
        view = Utils.findRequiredView(source, R.id.b_ccpa, "field 'llCCPAbutton' and method 'dontSellMyInfoClicked'");
        target.llCCPAbutton = Utils.castView(view, R.id.b_ccpa, "field 'llCCPAbutton'", LinearLayout.class);
        viewCcpa = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.dontSellMyInfoClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_gdpr_settings, "field 'llGdprSettings' and method 'onGdprSettingsClicked'");
        target.llGdprSettings = Utils.castView(view, R.id.ll_gdpr_settings, "field 'llGdprSettings'", LinearLayout.class);
        viewGdprSettings = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onGdprSettingsClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_direct_messages_settings, "field 'llDirectMessagesSettings' and method 'onDirectMessagesSettingsClicked'");
        target.llDirectMessagesSettings = Utils.castView(view, R.id.ll_direct_messages_settings, "field 'llDirectMessagesSettings'", LinearLayout.class);
        viewDirectMessagesSettings = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onDirectMessagesSettingsClicked();
            }
        });
        // From here on, the views are bound only for clicks. They set no activity field, so the
        // matching private field is their only reference.
        view = Utils.findRequiredView(source, R.id.about_me, "method 'about_me'");
        viewAboutMe = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.about_me();
            }
        });
        view = Utils.findRequiredView(source, R.id.privacy_settings, "method 'privacy_settings'");
        viewPrivacySettings = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.privacy_settings();
            }
        });
        view = Utils.findRequiredView(source, R.id.notification_settings, "method 'notification_settings'");
        viewNotificationSettings = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.notification_settings();
            }
        });
        view = Utils.findRequiredView(source, R.id.b_deactivate, "method 'deactivateAccountClicked'");
        viewDeactivate = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.deactivateAccountClicked();
            }
        });
        // This container (R.id.impact_score) is separate from the btn_impact_score button bound
        // earlier. Clicking the container calls the activity method btn_impact_score(), and the
        // button itself gets no listener here.
        view = Utils.findRequiredView(source, R.id.impact_score, "method 'btn_impact_score'");
        viewImpactScore = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.btn_impact_score();
            }
        });
        view = Utils.findRequiredView(source, R.id.invite_friend, "method 'btn_invite_friend'");
        viewInviteFriend = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.btn_invite_friend();
            }
        });
        view = Utils.findRequiredView(source, R.id.email_and_password, "method 'email_and_password'");
        viewEmailAndPassword = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.email_and_password();
            }
        });
        view = Utils.findRequiredView(source, R.id.faq, "method 'faq'");
        viewFaq = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.faq();
            }
        });
        view = Utils.findRequiredView(source, R.id.terms_and_condition, "method 'termsAndConditions'");
        viewTermsAndCondition = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.termsAndConditions();
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_my_lists, "method 'onMyListsClicked'");
        viewMyLists = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onMyListsClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_my_homepage_filters, "method 'onMyHomepageFiltersClicked'");
        viewMyHomepageFilters = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onMyHomepageFiltersClicked();
            }
        });
        // Clicks on this view go to aboutIxlaza().
        view = Utils.findRequiredView(source, R.id.about_ixlaza, "method 'aboutIxlaza'");
        viewAboutIxlaza = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.aboutIxlaza();
            }
        });
        // This is the last listener. After it, all 22 private view fields are non-null, which
        // unbind relies on.
        view = Utils.findRequiredView(source, R.id.ll_contact_us, "method 'onContactUsClicked'");
        viewContactUs = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onContactUsClicked();
            }
        });
    }

    /**
     * Clears the activity's view fields first and then detaches and drops each listened-to view.
     * After this, the activity holds no bound views and no listener can call it.
     */
    @Override
    public void unbind() {
        AccountSettingsActivity target = this.target;
        // A second call fails here before touching anything, because target was nulled by the
        // first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the field first makes the cleared state visible even if a later step throws.
        this.target = null;

        // Only the 23 views that were assigned to activity fields are cleared. The click-only
        // views were never stored on the activity.
        target.btn_about_me = null;
        target.btn_impact_score = null;
        target.btn_invite_friend = null;
        target.bookmarks = null;
        target.followers = null;
        target.tvFollowersCount = null;
        target.llBlockedUsers = null;
        target.tv_impact_score = null;
        target.tv_bookmarks = null;
        target.tv_about_me = null;
        target.tvBlockedUsers = null;
        target.tvTerms = null;
        target.privacyPolicyContainer = null;
        target.iv_bookmarks_arrow = null;
        target.container_about_me = null;
        target.container_social = null;
        target.container_impact_score = null;
        target.logoutButton = null;
        target.llLanguage = null;
        target.tvAppVersion = null;
        target.llCCPAbutton = null;
        target.llGdprSettings = null;
        target.llDirectMessagesSettings = null;

        // Setting the listener to null breaks the link from the view back to the activity.
        // Otherwise a click after unbinding would still reach a handler. None of these calls can
        // hit null, because the constructor either assigned every field or threw.
        viewBookmarks.setOnClickListener(null);
        viewBookmarks = null;
        viewFollowers.setOnClickListener(null);
        viewFollowers = null;
        viewBlockedUsers.setOnClickListener(null);
        viewBlockedUsers = null;
        viewPrivacyPolicy.setOnClickListener(null);
        viewPrivacyPolicy = null;
        viewLogout.setOnClickListener(null);
        viewLogout = null;
        viewLanguage.setOnClickListener(null);
        viewLanguage = null;
        viewCcpa.setOnClickListener(null);
        viewCcpa = null;
        viewGdprSettings.setOnClickListener(null);
        viewGdprSettings = null;
        viewDirectMessagesSettings.setOnClickListener(null);
        viewDirectMessagesSettings = null;
        viewAboutMe.setOnClickListener(null);
        viewAboutMe = null;
        viewPrivacySettings.setOnClickListener(null);
        viewPrivacySettings = null;
        viewNotificationSettings.setOnClickListener(null);
        viewNotificationSettings = null;
        viewDeactivate.setOnClickListener(null);
        viewDeactivate = null;
        viewImpactScore.setOnClickListener(null);
        viewImpactScore = null;
        viewInviteFriend.setOnClickListener(null);
        viewInviteFriend = null;
        viewEmailAndPassword.setOnClickListener(null);
        viewEmailAndPassword = null;
        viewFaq.setOnClickListener(null);
        viewFaq = null;
        viewTermsAndCondition.setOnClickListener(null);
        viewTermsAndCondition = null;
        viewMyLists.setOnClickListener(null);
        viewMyLists = null;
        viewMyHomepageFilters.setOnClickListener(null);
        viewMyHomepageFilters = null;
        viewAboutIxlaza.setOnClickListener(null);
        viewAboutIxlaza = null;
        // The last of the 22 listener views, matching the final binding in the constructor.
        viewContactUs.setOnClickListener(null);
        viewContactUs = null;
    }
}
