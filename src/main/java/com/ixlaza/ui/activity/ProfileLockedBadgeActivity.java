/*
 * Shows a locked badge's details: its image, name, formatted locked description, unlock steps and
 * an optional call-to-action button. onCreate starts a badge load, using either a deep link's
 * first path segment or the badge and user parcelled in the intent extras. The result arrives as a
 * BadgeLoadedEvent, which stores the badge. When no user is known, that handler first fetches the
 * signed-in user, and only then does handleBadgeData fill the views and hide the progress. A
 * BadgeErrorEvent hides the progress and shows a toast, and the action button opens the loaded
 * badge's ctaUrl.
 */
package com.ixlaza.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.ixlaza.R;
import com.ixlaza.ImageLoader;
import com.ixlaza.api.ApiCallback;
import com.ixlaza.api.ApiEvents;
import com.ixlaza.api.ApiServices.ApiClient;
import com.ixlaza.model.account.AccountUser;
import com.ixlaza.model.account.ProfileBadge;
import com.ixlaza.model.account.authorbadge.ProfileBadgeInstruction;
import com.ixlaza.model.campaign.activity.BadgeActivity;
import com.ixlaza.ui.adapter.BadgeUnlockStepsAdapter;
import com.ixlaza.util.AnalyticsTracker;
import com.ixlaza.util.AppUtils;
import com.ixlaza.util.text.TextFormatter;

import java.util.ArrayList;
import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class ProfileLockedBadgeActivity extends BaseActivity {

	/**
	 * Keys shared by the intent extras and the saved-instance bundle; TAG_USER holds the
	 * AccountUser parcel and TAG_BADGE the ProfileBadge parcel.
	 */
	public static String TAG_USER = "user";
	public static String TAG_BADGE = "badge";
	
	@BindView(R.id.badge_image)
	ImageView badge_image;
	@BindView(R.id.badge_name)
	TextView badgeName;
	@BindView(R.id.description)
	TextView description;
	@BindView(R.id.rv_steps)
	RecyclerView rvSteps;
	@BindView(R.id.b_action)
    Button bAction;
	@BindView(R.id.fl_action_container)
	FrameLayout flActionContainer;
	
	/**
	 * A null mUser means the signed-in user, and onEvent fills it in before rendering; badge
	 * starts as the extra and is replaced by the loaded badge.
	 */
	private AccountUser mUser;
	private ProfileBadge badge;
	private Long badgeId;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.activity_locked_badge_detail);
		ButterKnife.bind(this);
		
		// In the deep-link case the id is the first path segment of the intent data, so a path
		// "/42" loads badge "42". mUser stays null here, so the loaded event will fetch the
		// signed-in user.
		if (Intent.ACTION_VIEW.equals(getIntent().getAction())) {
			List<String> segments = getIntent().getData().getPathSegments();
	    	String badgeId  = segments.get(0).trim();
	    	showShimmeringProgress();
	    	ApiClient.getInstance().loadBadge(badgeId);
		} else {
			// Any exception while reading the extras, such as absent extras or a badge without an
			// inner badge, ends in the catch and closes the screen.
			try {			
				if (savedInstanceState == null) {
					mUser = (AccountUser) getIntent().getExtras().getParcelable(TAG_USER);
					badge = (ProfileBadge) getIntent().getExtras().getParcelable(TAG_BADGE);
				} else {
					mUser = savedInstanceState.getParcelable(TAG_USER);
					// On recreation the user comes from the saved bundle, but the badge is still
					// read from the intent extras rather than from the TAG_BADGE value saved in
					// onSaveInstanceState.
					badge = (ProfileBadge) getIntent().getExtras().getParcelable(TAG_BADGE);
				}
				
				showShimmeringProgress();
				// Without a badge there is nothing to load, so the progress shown just above is
				// hidden before the activity closes.
				if (badge == null) {
					hideProgressDialog();
					finish();
					return;
				}
				// The plain badge endpoint is used when no user is given or the ids match the
				// signed-in user; any other user gets the per-user variant, which passes that
				// user's id.
				if (mUser == null || mUser.id.equals(AppUtils.getUserId(this))) {
					ApiClient.getInstance().loadBadge(badge.badge.id);
				} else {
					ApiClient.getInstance().loadBadgeForUser(badge.badge.id, mUser.id);
				}
			} catch(Exception e) {
				finish();
				return;
			}
		}		
	}

	/**
	 * Events with no badge are ignored and leave the progress showing. If getUser fails, an error
	 * dialog appears and handleBadgeData never runs, so the views stay empty.
	 */
	public void onEvent(ApiEvents.BadgeLoadedEvent event) {
		if (event != null && event.badge != null) {
			badge = event.badge;
			if (mUser == null) {
				ApiClient.getInstance().getUser(AppUtils.getUserId(this), new ApiCallback<AccountUser>(){

					@Override
					public void onFailure(RetrofitError error) {
						hideProgressDialog();
						showError(getString(R.string.error_on_badge_profile_info), false, new DialogInterface.OnClickListener() {
							
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
							}
						});
					}

					@Override
					public void onSuccess(AccountUser user, Response response) {
						mUser = user;
						handleBadgeData();
					}});
			} else {
				handleBadgeData();
			}	
		}
	}
	
	/**
	 * Builds the step list, loads the image, sets the texts and decides the action's visibility.
	 * It hides the progress as its last step, so the shimmer stays until the content is in place.
	 */
	private void handleBadgeData() {
		rvSteps.setHasFixedSize(true);
		rvSteps.setNestedScrollingEnabled(false);
		rvSteps.setLayoutManager(new LinearLayoutManager(this));
		
		rvSteps.setAdapter(new BadgeUnlockStepsAdapter(fillInstructionListWithActivities(badge.badge.instructions, badge.badge.activities)));

		// The locked artwork is preferred, and the regular image is used only when lockedImage is
		// null or empty; a center crop followed by a circle crop gives a round thumbnail.
		ImageLoader.with(this).load(TextUtils.isEmpty(badge.badge.lockedImage) ? badge.badge.image : badge.badge.lockedImage).transform(new CenterCrop(), new CircleCrop()).placeholder(R.drawable.ic_placeholder_image)
				.error(R.drawable.bg_placeholder_image).into(badge_image);
		badgeName.setText(badge.badge.name);
		if (badge != null && badge.badge != null && !TextUtils.isEmpty(badge.badge.lockedDescription)) {
			description.setText(new TextFormatter().format(badge.badge.lockedDescription));
		}
		
		setActionBarTitleWithExit(badge.badge.name);
		// Without ctaText the button keeps the text from its layout.
		if (!TextUtils.isEmpty(badge.badge.ctaText)) {
			bAction.setText(badge.badge.ctaText);
		}
		// The action is shown only for app links that some activity can open, or for web links
		if (!TextUtils.isEmpty(badge.badge.ctaUrl)) {
			boolean isAppUri = false;
			if (badge.badge.ctaUrl.contains("sampleapp://")) {
				Intent hasApp = new Intent(Intent.ACTION_VIEW, Uri.parse(badge.badge.ctaUrl));
		        ActivityInfo hasActivity = hasApp.resolveActivityInfo(getPackageManager(), 0);
		        if (hasActivity != null) {
		        	isAppUri = true;
		        }
			}
			// The scheme is compared without case, so "HTTPS" shows the container while "ftp", or
			// an app link no activity handles, hides it.
			if (isAppUri || "http".equalsIgnoreCase(Uri.parse(badge.badge.ctaUrl).getScheme()) || "https".equalsIgnoreCase(Uri.parse(badge.badge.ctaUrl).getScheme())) {
				flActionContainer.setVisibility(View.VISIBLE);
			} else {
				flActionContainer.setVisibility(View.GONE);
			}
		} else {
			flActionContainer.setVisibility(View.GONE);
		}
		
		hideProgressDialog();
	}
	
	/**
	 * Returns the instructions when they are non-empty. A null list becomes a new empty one, and
	 * an empty list is filled in place with one step per activity, in order. For example, null
	 * instructions with 3 activities give 3 steps, while 2 instructions with 3 activities give the
	 * 2 instructions.
	 */
	private List<ProfileBadgeInstruction> fillInstructionListWithActivities(List<ProfileBadgeInstruction> instructions, List<BadgeActivity> activities) {
		if (instructions == null) {
			instructions = new ArrayList<ProfileBadgeInstruction>();
		}
		if (activities != null && instructions.size() == 0) {
			for (BadgeActivity mActivity:activities) {
				instructions.add(new ProfileBadgeInstruction(mActivity));
			}
		}
		return instructions;
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// The screen is reported on every resume, not only on first creation.
		AnalyticsTracker.trackScreen("Locked Badge" , null);
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putParcelable(TAG_USER, mUser);
		outState.putParcelable(TAG_BADGE, badge);
	}
	/**
	 * The generated binding routes b_action clicks here; the URL is opened with ACTION_VIEW, the
	 * same action handleBadgeData checked.
	 */
	@OnClick(R.id.b_action)
    public void onViewClicked() {
		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(badge.badge.ctaUrl)));
    }

	/**
	 * Hides whichever progress is showing and shows the error's message in a long toast.
	 */
	public void onEvent(ApiEvents.BadgeErrorEvent event) {
		hideProgressDialog();
		Toast.makeText(this, event.error.getMessage(), Toast.LENGTH_LONG).show();
	}
	
}
