/*
 * Walks the user through a list of profile question groups, one page at a time. onCreate takes the
 * starting page id and the group list from the intent, or from saved state, and asks the API for
 * that group. PageLoadedEvent finds the group's position in the list and shows a
 * ProfilePageFragment for it. A save result event calls loadNext, which requests the following
 * group or, after the last one, finishes with RESULT_OK.
 */
package com.ixlaza.ui.activity;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.transition.Slide;
import android.view.Gravity;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evernote.android.state.State;
import com.ixlaza.R;
import com.ixlaza.api.ApiEvents;
import com.ixlaza.api.ApiServices.ApiClient;
import com.ixlaza.model.account.reviewer_profile.ProfileQuestionGroup;
import com.ixlaza.ui.fragment.ProfilePageFragment;
import com.ixlaza.util.AppUtils;

import java.util.ArrayList;

public class AccountSettingsProfileActivity extends BaseActivity {

    @BindView(R.id.fragment_container)
    FrameLayout container;

    @State
    protected Long pageId;
    @State
    protected ArrayList<ProfileQuestionGroup> profileQuestionGroups;

    /**
     * Index of the shown group in profileQuestionGroups; loadNext steps forward from it.
     */
    private int currentPagePos;
    /**
     * True while a load started by loadNext is pending, so that page enters with slide
     * transitions; it is cleared once the page is shown.
     */
    public boolean goToNext;

    public boolean reviewTutorialAlreadyShowed;
    public ProfilePageFragment currentPage;
    private boolean returnBackAfterSave;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);        setContentView(R.layout.activity_account_settings_profile);
        ButterKnife.bind(this);
        Bundle extras = getIntent().getExtras();
        // Extras are read only on a fresh start; after recreation the state saver supplies pageId
        // and the list. The group is reloaded in both cases.
        if (extras != null && savedInstanceState == null) {
            pageId = extras.getLong("PAGE_ID");
            profileQuestionGroups = extras.getParcelableArrayList("PAGES");
        }

        showProgressDialog();
        ApiClient.getInstance().loadQuestionGroup(pageId);
    }

    public void loadFragment(Fragment fragment) {
        androidx.fragment.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Slide transitions need API 21; on older devices the fragment is replaced without them.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            fragment.setEnterTransition(new Slide(Gravity.RIGHT));
            fragment.setExitTransition(new Slide(Gravity.LEFT));
        }
        transaction.replace(R.id.fragment_container, fragment);
        transaction.commit();
    }

    @Override
    public void onEvent(ApiEvents.SaveCompletedEvent event) {
        hideProgressDialog();
        if (returnBackAfterSave) {
            finish();
        }
    }

    public void onEvent(ApiEvents.PageLoadedEvent event) {
        hideProgressDialog();
        if (returnBackAfterSave) {
            finish();
        } else if (event.data != null) {
            // The position is found by matching ids. If ids repeat, the last match wins; with no
            // match, the previous position stays.
            for (ProfileQuestionGroup profileQuestionGroup : profileQuestionGroups) {
                if (profileQuestionGroup.id.equals(event.data.id)) {
                    currentPagePos = profileQuestionGroups.indexOf(profileQuestionGroup);
                }
            }

            setActionBarTitleWithBack(event.data.getName());
            currentPage = new ProfilePageFragment();
            currentPage.setPageInf(event.data);
            // Example with 3 groups: at position 1 the next name is group 2's name; at position 2
            // it is null.
            currentPage.setNextGroupName(currentPagePos < profileQuestionGroups.size() - 1 ? profileQuestionGroups.get(currentPagePos + 1).getName() : null);
            if (goToNext) {
                loadFragment(currentPage);
                goToNext = false;
            } else {
                getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, currentPage).commit();
            }
        }
    }

    public void loadNext() {
        int nextPage = currentPagePos + 1;
        // Example with 3 groups: from position 2, nextPage is 3, which is not less than 3, so the
        // flow shows the completion toast and returns RESULT_OK.
        if (nextPage < profileQuestionGroups.size()) {
            showProgressDialog();
            pageId = profileQuestionGroups.get(nextPage).id;
            ApiClient.getInstance().loadQuestionGroup(pageId);
            goToNext = true;
        } else {
            AppUtils.showToast(this, getString(R.string.completed_beauty_profile));
            setResult(RESULT_OK);
            finish();
        }
    }

    // error callback
    public void onEvent(ApiEvents.ProfileErrorEvent event) {
        hideProgressDialog();
        if (returnBackAfterSave) {
            finish();
        } else if (event != null && event.error != null && !TextUtils.isEmpty(event.error.getMessage())) {
            showError(event.error.getMessage(), false, null);
        } else {
            showError(getResources().getString(R.string.settings_fail_error), false, null);
        }
    }

    public void onEvent(ApiEvents.BeautyProfileSavedEvent event) {
        loadNext();
    }

    /**
     * A failed save still advances to the next group after hiding the dialog.
     */
    public void onEvent(ApiEvents.BeautyProfileFailedEvent event) {
        hideProgressDialog();
        loadNext();
    }

    @Override
    public void onBackPressed() {
        // Back does not leave at once. It asks the page to save, and the next save, load or error
        // event finishes the activity. Before any page has loaded, it finishes at once.
        returnBackAfterSave = true;

        if (currentPage != null) {
            currentPage.clickedNext();
        } else {
            finish();
        }
    }
}
