/*
 * Shows one marketplace homepage module, found by a deep-link path segment or by a Module passed
 * in the extras, in a fragment whose class depends on module.type. onCreate requests the module
 * info. The info event picks and configures the fragment and, for types 4, 6 and 8, requests the
 * items. The items event then fills the fragment and commits it into v_module_container, with the
 * requestInfo and requestItems flags deciding which of the two events does that final fill. Type 7
 * (photo contest) also runs a pick, tag, submit and reload flow through activity results,
 * resetting nextCursor before each reload.
 */
package com.ixlaza.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evernote.android.state.State;
import com.ixlaza.Application;
import com.ixlaza.R;
import com.ixlaza.api.ApiEvents;
import com.ixlaza.api.ApiServices.ApiClient2;
import com.ixlaza.model.marketplace.homepage.Module;
import com.ixlaza.model.marketplace.homepage.ModuleItem;
import com.ixlaza.ui.fragment.ModuleDiscussionsFragment;
import com.ixlaza.ui.fragment.ModuleFragment;
import com.ixlaza.ui.fragment.ModuleListsFragment;
import com.ixlaza.ui.fragment.PhotoContestModuleFragment;
import com.ixlaza.ui.view.WordImageView;
import com.ixlaza.util.AnalyticsTracker;
import com.ixlaza.util.AppUtils;
import com.ixlaza.util.DialogUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ModulesActivity extends BaseActivity {

    @BindView(R.id.v_module_container)
    FrameLayout v_module_container;

    /**
     * Set from the deep link or from module.id, and passed to every module and items request.
     */
    @State
    public Long moduleId;

    /**
     * Stays null unless the FIRST_ITEM_ID_KEY extra is present; it is handed to the fragment in
     * handleEventModule.
     */
    @State
    public Long firstItemId; // first item id of specific module

    @State
    public Module module;

    /**
     * Kept in saved state so the ADD_MY_OWN image picker opens once, not again after the activity
     * is recreated.
     */
    @State
    public boolean addMyOwnHandled;

    /**
     * results, nextCursor and itemsEvent cache the last items response until the fragment can be
     * filled.
     */
    private List<ModuleItem> results;
    private String nextCursor;
    private ApiEvents.ModuleLoadedEvent itemsEvent;

    private String moduleTitle;
    private String source;
    private ModuleFragment moduleFragment;
    /**
     * Set when HashtagSearchActivity is launched from here, so that onResume reloads the contest
     * items once on return.
     */
    private boolean reloadItemsAfterOnResume = false;

    /**
     * Request codes that onActivityResult uses to tell apart the pick, submit and update steps of
     * the contest photo flow.
     */
    public static final int PICK_A_PHOTO_FOR_CONTEST = 205;
    public static final int SUBMIT_PHOTO_REQUEST_CODE = 801;
    public static final int UPDATE_PHOTO_REQUEST_CODE = 802;

    /**
     * Intent extra keys; ADD_MY_OWN is only checked for presence, and its value is never read.
     */
    public static final String SOURCE_KEY = "SOURCE";
    public static final String ADD_MY_OWN = "ADD_MY_OWN";
    public static final String MODULE_KEY = "MODULE_KEY";
    public static final String FIRST_ITEM_ID_KEY = "FIRST_ITEM_ID_KEY";

    /**
     * Each flag is true while its request is outstanding; each response clears its own flag and
     * fills the fragment only when the other flag is already false.
     */
    private boolean requestItems = false;
    private boolean requestInfo = false;

    /**
     * True while a contest detail is shown; onBackPressed uses it to leave detail mode instead of
     * closing the screen.
     */
    private boolean contestModuleModeDetail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setFullscreen(true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modules);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        String action = intent.getAction();

        // A deep link carries the module id as its first path segment, so a path of "/42" gives
        // moduleId 42; spaces around it are trimmed before parsing.
        if (Intent.ACTION_VIEW.equals(action)) {
            Uri data = intent.getData();
            moduleId = Long.parseLong(data.getPathSegments().get(0).trim());
            source = "Deep Link";
        } else {
            // Extras are read only when there is no saved state, so a recreated activity does not
            // apply them again.
            if (savedInstanceState == null) {
                Bundle extras = getIntent().getExtras();
                if (extras != null) {
                    module = extras.getParcelable(MODULE_KEY);
                    if (extras.containsKey(FIRST_ITEM_ID_KEY)) {
                        firstItemId = extras.getLong(FIRST_ITEM_ID_KEY);
                    }
                    source = extras.getString(SOURCE_KEY, "");
                }
            }
        }

        if (module != null) {
            // The fragment is built, and its items requested, once the module info below has
            // loaded; handleEventModule then passes moduleId to getModuleItems.
            moduleId = (long) module.id;
            moduleTitle = module.title;
        }

        // With no id from either source, nothing is requested and the container stays empty.
        if (moduleId != null) {
            requestInfo = true;
            requestItems = true;
            ApiClient2.getInstance().getModule(moduleId);
        }
    }

    /**
     * Only types 6 and 7 send a screen event. For type 7 an empty source is replaced by "Homepage
     * Gallery Module" and kept in the field, so later calls from onResume report the same value.
     */
    private void callScreenTrack() {
        switch (module.type) {
            case 6:
                AnalyticsTracker.trackScreen("All Community Q&A", null);
                break;
            case 7:
                Map<String, Object> galleryDetails = new HashMap<>();
                galleryDetails.put("gallery_name", module.title);
                galleryDetails.put("gallery_id", module.id);
                if (TextUtils.isEmpty(source))
                    source = "Homepage Gallery Module";
                galleryDetails.put("source", source);
                AnalyticsTracker.trackScreen("Gallery Details", galleryDetails);
                break;
        }
    }

    public Long getModuleId() {
        return moduleId;
    }

    /**
     * The cursor is stored even for the contest fragment, which returns right after, so this event
     * never fills that fragment.
     */
    public void onEvent(ApiEvents.ModuleLoadedEvent event) {
        nextCursor = event.data.next;
        if (moduleFragment instanceof PhotoContestModuleFragment) return;
        hideShimmeringProgress();
        results = event.data.results;
        itemsEvent = event;
        requestItems = false;
        // While the info response is still outstanding, the cached results wait for the info event
        // to build the fragment; otherwise the fragment exists and is filled and committed here.
        if (!requestInfo) {
            moduleFragment.addItems(results);
            moduleFragment.setCursor(nextCursor);
            moduleFragment.getModule().tags = event.data.tags;
            getSupportFragmentManager().beginTransaction().replace(R.id.v_module_container, moduleFragment).commit();
        }
    }

    /**
     * Replaces any Module taken from the extras with the server's copy, so callScreenTrack and the
     * fragment use the loaded data.
     */
    public void onEvent(ApiEvents.ModuleInfoLoadedEvent event) {
        requestInfo = false;
        module = event.data;
        moduleTitle = event.data.title;
        // For types 4, 6 and 8 this builds a new fragment and requests items. Type 7 keeps its
        // existing fragment.
        handleEventModule(event.data);

        // Opens the contest image picker at once when the caller passed ADD_MY_OWN;
        // addMyOwnHandled is set first, so this happens at most once.
        if (!addMyOwnHandled && getIntent().getExtras() != null && getIntent().getExtras().containsKey(ADD_MY_OWN)) {
            addMyOwnHandled = true;
            openImagePicker(getString(R.string.choose_a_photo), PICK_A_PHOTO_FOR_CONTEST, null, null);
        }
        callScreenTrack();

        // Reached only when the items response came first; the new fragment is filled from the
        // cache, and its tags come from the stored items event.
        if (!requestItems) {
            moduleFragment.addItems(results);
            moduleFragment.setCursor(nextCursor);
            moduleFragment.getModule().tags = itemsEvent.data.tags;
            getSupportFragmentManager().beginTransaction().replace(R.id.v_module_container, moduleFragment).commit();
        }
    }

    /**
     * Handle single module type.
     */
    public void handleEventModule(Module module) {
        // Types 4, 6 and 8 create a new fragment and request the first page of items with all
        // cursors null, type 6 sorted by "timestamp". Type 7 commits its contest fragment at once
        // and requests no items. Any other type leaves moduleFragment as it was.
        switch (module.type) {
            case 8:
                setStatusBarTranslucent(true);
                moduleFragment = new ModuleListsFragment();
                ApiClient2.getInstance().getModuleItems(moduleId, null, null, null, null);
                break;

            case 6:
                showActionBar(getString(R.string.all_discussions));
                moduleFragment = new ModuleDiscussionsFragment();
                ApiClient2.getInstance().getModuleItems(moduleId, null, null, "timestamp", null);
                break;

            case 4:
                showNavigationBar();
                showActionBar(module.title);
                moduleFragment = new ModuleListsFragment();
                ApiClient2.getInstance().getModuleItems(moduleId, null, null, null, null);
                break;

            case 7:
                setStatusBarTranslucent(true);
                if (moduleFragment == null) {
                    moduleFragment = new PhotoContestModuleFragment();
                    getSupportFragmentManager().beginTransaction().replace(R.id.v_module_container, moduleFragment).commit();
                }
                break;
        }
        // moduleFragment is still null here for an unlisted type on first load, so this guard
        // skips configuring it.
        if (moduleFragment != null) {
            moduleFragment.setModule(module);
            moduleFragment.setFirstitemId(firstItemId);
        }
    }

    /**
     * A contest module that fails to load falls back to a hashtag search for its title and closes
     * this screen. Other failures show an error dialog that goes back when dismissed.
     */
    public void onEvent(ApiEvents.ModuleErrorEvent event) {
        hideShimmeringProgress();
        if (module != null && module.type == 7) {
            HashtagSearchActivity.startActivity(this, module.title);
            finish();
        } else {
            if (event != null && event.data != null && !TextUtils.isEmpty(event.data.getErrorMessage())) {
                showError(event.data.getErrorMessage(), false, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        onBackPressed();
                    }
                });
            } else {
                showError(getString(R.string.error_on_module_get), false, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        onBackPressed();
                    }
                });
            }
        }
    }

    /**
     * A non-empty cursor means a later page is loading, shown with a progress dialog; a first load
     * shows the shimmer instead.
     */
    public void onEvent(ApiEvents.ModuleLoadingEvent event) {
        if (!TextUtils.isEmpty(nextCursor))
            showProgressDialog();
        else
            showShimmeringProgress();
    }

    /**
     * Any items failure ends the screen once the dialog is dismissed, using the server's message
     * when one is present.
     */
    public void onEvent(ApiEvents.ModuleItemsErrorEvent event) {
        hideShimmeringProgress();
        if (event != null && event.data != null && !TextUtils.isEmpty(event.data.getErrorMessage())) {
            showError(event.data.getErrorMessage(), false, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    onBackPressed();
                }
            });
        } else {
            showError(getString(R.string.error_on_module_items), false, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    onBackPressed();
                }
            });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is cleared before the reload, so it runs once per return from the hashtag
        // search; nextCursor is reset so the reload counts as a first load.
        if (reloadItemsAfterOnResume) {
            reloadItemsAfterOnResume = false;
            nextCursor = null;
            ((PhotoContestModuleFragment) moduleFragment).reloadItems();
        }
        // Screen tracking repeats on every resume once the module is known, not only on the first
        // load.
        if (module != null) {
            callScreenTrack();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Dismissed for every result code, including cancelled ones, before the code is checked.
        hideProgressDialog();
        if (resultCode == RESULT_OK) {
            // Photo flow: pick, then TagProductsOnPhotoActivity, then SUBMIT_PHOTO_REQUEST_CODE,
            // then reload. moduleTitle is set once a module is known.
            if (requestCode == PICK_A_PHOTO_FOR_CONTEST) {
                // Passes the picked image, the module id and the title to the tagging screen,
                // whose OK result comes back as SUBMIT_PHOTO_REQUEST_CODE.
                Intent imageIntent = new Intent(this, TagProductsOnPhotoActivity.class);
                imageIntent.putExtra("imageUri", data.getData());
                imageIntent.putExtra("moduleId", moduleId);
                imageIntent.putExtra("moduleTitle", moduleTitle);
                startActivityForResult(imageIntent, SUBMIT_PHOTO_REQUEST_CODE);
            } else if (requestCode == SUBMIT_PHOTO_REQUEST_CODE) {
                DialogUtils.showMessage(this, getString(R.string.photo_has_been_posted));
                // The fragment receives the result intent before the reload starts from the first
                // page.
                if (moduleFragment != null) {
                    nextCursor = null;
                    ((PhotoContestModuleFragment) moduleFragment).setNewImageIntent(data);
                    ((PhotoContestModuleFragment) moduleFragment).reloadItems();
                }
            } else if (requestCode == UPDATE_PHOTO_REQUEST_CODE) {
                DialogUtils.showMessage(this, getString(R.string.photo_has_been_updated));
                nextCursor = null;
                ((PhotoContestModuleFragment) moduleFragment).reloadItems();
            }
        }
    }

    /**
     * Opening a contest detail shows the action bar titled with the module title; onBackPressed
     * undoes this.
     */
    public void onEvent(ApiEvents.ContestDetailEvent e) {
        showActionBar(moduleTitle);
        contestModuleModeDetail = true;
    }

    @Override
    public void onBackPressed() {
        // In detail mode, Back hides the bar and posts ContestModeResetEvent to leave detail mode,
        // and the activity stays open.
        if (contestModuleModeDetail) {
            mActionBar.hide();
            Application.getEventBus().post(new ApiEvents.ContestModeResetEvent());
            contestModuleModeDetail = false;
        } else
            super.onBackPressed();
    }

    /**
     * Each call inflates a new custom view that replaces the previous one, with a back button on
     * the left and the title centred at 18sp.
     */
    public void showActionBar(CharSequence title) {
        customActionBarView = LayoutInflater.from(this).inflate(R.layout.view_base_actionbar, null);
        mActionBar.setCustomView(customActionBarView);
        mActionBar.setDisplayShowCustomEnabled(true);
        ((Toolbar) customActionBarView.getParent()).setContentInsetsAbsolute(0, 0);

        final WordImageView back = new WordImageView(this);
        back.setImageResource(R.drawable.back_arrow);
        back.setText(getString(R.string.label_back));
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        back.setPadding(AppUtils.dpToPx(15), AppUtils.dpToPx(5), AppUtils.dpToPx(5), AppUtils.dpToPx(5));
        RelativeLayout container = ((RelativeLayout) customActionBarView.findViewById(R.id.container_actionbar_left));
        container.addView(back);

        final TextView titleCenter = (TextView) customActionBarView.findViewById(R.id.tv_titleCenter);

        titleCenter.setText(title.toString());
        titleCenter.setVisibility(View.VISIBLE);
        titleCenter.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        mActionBar.show();
    }

    /**
     * Restarts the contest items from the first page; for any other fragment type it does nothing.
     */
    public void reloadPhotoContestPage() {
        if (moduleFragment instanceof PhotoContestModuleFragment) {
            nextCursor = null;
            ((PhotoContestModuleFragment) moduleFragment).reloadItems();
        }
    }

    @Override
    public void startActivity(Intent intent) {
        // Each part is null-checked because an implicit intent has no component.
        if (intent != null && intent.getComponent() != null && intent.getComponent().getClassName() != null) {
            if (intent.getComponent().getClassName().equals(HashtagSearchActivity.class.getName())) {
                reloadItemsAfterOnResume = true;
            }
        }
        super.startActivity(intent);
    }
}
