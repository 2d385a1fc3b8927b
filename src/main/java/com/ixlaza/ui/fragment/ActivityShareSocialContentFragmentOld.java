/*
 * Shows the image choices of a social-share activity in a grid; the user picks one, and Next opens
 * ActivitySubmitSocialShareFragmentOld with the activity and the chosen URL inside
 * ActivityOldDetailActivity. If the activity data holds exactly one image URL, that URL is chosen
 * without the grid and the next fragment loads at once. The saved alreadyOpenedShare flag makes a
 * later return to this screen press back instead of reopening the next screen.
 */
package com.ixlaza.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixlaza.R;
import com.ixlaza.model.campaign.activity.ActivityRequest;
import com.ixlaza.model.campaign.activity.ActivityShareSocial;
import com.ixlaza.ui.activity.ActivityOldDetailActivity;
import com.ixlaza.ui.adapter.SocialContentGridAdapter;

import java.util.ArrayList;
import java.util.List;

public class ActivityShareSocialContentFragmentOld extends ActivityFragmentOld {
    @BindView(R.id.rv_image_container)
    RecyclerView imageContainer;
    @BindView(R.id.b_next)
    Button nextButton;
    private String selectedImageUrl;
    private boolean alreadyOpenedShare;

    public ActivityShareSocialContentFragmentOld() {

    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {

        final View view = inflater.inflate(R.layout.fragment_activity_share_social_content_old, container, false);
        ButterKnife.bind(this, view);

        if (savedInstanceState != null) {
            // Must come before fillImageContainer, which casts this field to ActivityShareSocial
            // and reads its image slots.
            activity = (ActivityShareSocial) savedInstanceState.getParcelable("activity");
            alreadyOpenedShare = savedInstanceState.getBoolean("alreadyOpenedShare");
        }

        fillImageContainer();

        // Only a non-null grid selection enables the button again.
        nextButton.setEnabled(false);

        return view;
    }

    private void fillImageContainer() {
        ActivityShareSocial activity = (ActivityShareSocial) this.activity;

        List<String> data = new ArrayList<>();

        // Null slots are skipped and order is kept; for example slots 1, 3 and 6 filled give a
        // three-item list.
        if (activity.data.image_1 != null) data.add(activity.data.image_1);
        if (activity.data.image_2 != null) data.add(activity.data.image_2);
        if (activity.data.image_3 != null) data.add(activity.data.image_3);
        if (activity.data.image_4 != null) data.add(activity.data.image_4);
        if (activity.data.image_5 != null) data.add(activity.data.image_5);
        if (activity.data.image_6 != null) data.add(activity.data.image_6);

        // Worked values: 2 images use 2 columns, 3 use 3, 4 fall back to 2 for a square 2x2
        // layout, and 5 or 6 use 3; fewer than 2 keep the default 2.
        int listSize = 2;
        if (data.size() >= 3) {
            listSize = 3;
        }
        if (data.size() == 4)
            listSize = 2;

        // A single image needs no choice, so it is chosen directly.
        if (data.size() == 1) {
            // The flag being set means the next screen was already opened from here, so this visit
            // leaves the screen.
            if (alreadyOpenedShare)
                getActivity().onBackPressed();
            else {
                selectedImageUrl = data.get(0);
                // Recorded before loading the next fragment; it is saved in onSaveInstanceState,
                // so a recreated fragment will not forward a second time.
                alreadyOpenedShare = true;
                nextButtonClicked();
            }
        } else {
            GridLayoutManager llm = new GridLayoutManager(getActivity(), listSize);
            imageContainer.setLayoutManager(llm);


            SocialContentGridAdapter adapter = new SocialContentGridAdapter(getActivity(), new SocialContentGridAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(String item) {
                    // A non-null item enables Next with the choose-social-networks label; null
                    // disables it and shows the choose-an-image prompt.
                    if (item != null) {
                        nextButton.setEnabled(true);
                        nextButton.setText(R.string.choose_social_networks);
                        nextButton.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(2131231331), null);
                    } else {
                        nextButton.setEnabled(false);
                        nextButton.setText(R.string.choose_an_image);
                        nextButton.setCompoundDrawables(null, null, null, null);
                    }
                    selectedImageUrl = item;
                }
            });
            imageContainer.setAdapter(adapter);
            adapter.addData(data);
        }
    }

    @OnClick(R.id.b_next)
    public void nextButtonClicked() {
        // The next fragment gets the activity and the currently selected URL, which is null if
        // nothing was picked.
        final ActivitySubmitSocialShareFragmentOld fragment = new ActivitySubmitSocialShareFragmentOld();
        fragment.setActivity(activity);
        fragment.setTopImageUrl(selectedImageUrl);

        ((ActivityOldDetailActivity)getActivity()).loadFragment(fragment);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Written under the same keys that onCreateView reads.
        outState.putParcelable("activity", activity);
        outState.putBoolean("alreadyOpenedShare", alreadyOpenedShare);
        super.onSaveInstanceState(outState);
    }

    @Override
    public ActivityRequest getRequest() {
        // No request object is produced for this screen.
        return null;
    }
}
