/*
 * Shows the retailers for a review as a pickable list and reports the pick to the host activity
 * through RetailerTaggingFragmentListener. newInstance puts four values into the arguments, and
 * onCreate copies them into the @State fields. onCreateView binds the views, registers on the
 * event bus, shows a progress dialog and requests the review's retailers. The RetailersLoadedEvent
 * handler fills the list and loads the product image. Choosing a row, or clicking close, skip or
 * next, calls onRetailerDoneClicked.
 */
package com.ixlaza.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.evernote.android.state.State;
import com.ixlaza.Application;
import com.ixlaza.ImageLoader;
import com.ixlaza.R;
import com.ixlaza.api.ApiServices;
import com.ixlaza.api.ApiEvents;
import com.ixlaza.api.ApiServices.ApiClient;
import com.ixlaza.model.marketplace.review.ReviewRetailer;
import com.ixlaza.ui.adapter.ReviewRetailerPickerAdapter;
import com.ixlaza.util.AppUtils;

import java.util.List;

public class RetailerTaggingFragment extends BaseFragment implements ReviewRetailerPickerAdapter.RetailerPickerListener {
    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.iv_product_image)
    ImageView ivProductImage;
    @BindView(R.id.fl_popup_header)
    FrameLayout flPopupHeader;
    @BindView(R.id.ll_skip)
    LinearLayout llSkip;
    @BindView(R.id.tv_header_next)
    TextView tvHeaderNext;
    @BindView(R.id.fl_fullscreen_header)
    FrameLayout flFullscreenHeader;
    @BindView(R.id.rv_retailers)
    RecyclerView rvRetailers;
    @BindView(R.id.v_list_shadow_at_bottom)
    View vListShadowAtBottom;
    @BindView(R.id.v_list_shadow_at_top)
    View vListShadowAtTop;
    @BindView(R.id.tv_total_popup_count)
    TextView tvTotalPopupCount;
    @BindView(R.id.fl_recycler_container)
    FrameLayout flRecyclerContainer;

    /**
     * These four fields are handled by the StateSaver under their own field names, which are
     * separate from the argument keys used in newInstance.
     */
    @State
    protected Long reviewId;
    @State
    protected String productImageUrl;
    @State
    protected boolean fullscreen;
    @State
    protected int totalPopupCount;
    /**
     * Stays null until onRetailerChoice, so a close or skip click before any choice reports null.
     */
    private ReviewRetailer selectedRetailer;
    private Unbinder unbinder;

    /**
     * Set only when the hosting context implements the interface, and the handlers below call it
     * with no null check, so they rely on that.
     */
    private RetailerTaggingFragmentListener retailerTaggingFragmentListener;

    public interface RetailerTaggingFragmentListener {
        void onRetailerDoneClicked(ReviewRetailer retailer);
    }

    /**
     * reviewId is unboxed by putLong, so the caller must pass a non-null id.
     */
    public static RetailerTaggingFragment newInstance(Long reviewId, String imageUrl, boolean fullscreen, int totalPopupCount) {
        RetailerTaggingFragment fragment = new RetailerTaggingFragment();
        Bundle args = new Bundle();
        args.putLong("review_id", reviewId);
        args.putString("image_url", imageUrl);
        args.putBoolean("fullscreen", fullscreen);
        args.putInt("totalPopupCount", totalPopupCount);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof RetailerTaggingFragmentListener) {
            retailerTaggingFragmentListener = (RetailerTaggingFragmentListener) context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reread on every creation, including recreation, so these values always come from
        // newInstance's arguments.
        if (getArguments() != null) {
            reviewId = getArguments().getLong("review_id");
            productImageUrl = getArguments().getString("image_url");
            fullscreen = getArguments().getBoolean("fullscreen");
            totalPopupCount = getArguments().getInt("totalPopupCount");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_retailer_tagging, container, false);
        unbinder = ButterKnife.bind(this, view);

        // The check avoids a double registration when the view is recreated; onDestroyView
        // unregisters.
        if (!Application.getEventBus().isRegistered(this)) {
            Application.getEventBus().register(this);
        }

        // Runs only when the saved bundle has the argument-style "review_id" key, and it restores
        // three values; totalPopupCount is left as set above.
        if (savedInstanceState != null && savedInstanceState.containsKey("review_id")) {
            reviewId = savedInstanceState.getLong("review_id");
            productImageUrl = savedInstanceState.getString("image_url");
            fullscreen = savedInstanceState.getBoolean("fullscreen");
        }

        // Next stays unclickable until onRetailerChoice enables it.
        tvHeaderNext.setClickable(false);

        tvTotalPopupCount.setText(String.format(getString(R.string.page_number_of_10_pages), totalPopupCount));

        // In fullscreen, the list container takes the remaining height (height 0, weight 1) with a
        // 10dp top margin, and the fullscreen header replaces the popup header. Otherwise the
        // layout's own settings stand.
        if (fullscreen) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, 0, 1.0F);
            params.setMargins(0, AppUtils.dpToPx(10),0, 0);
            flRecyclerContainer.setLayoutParams(params);

            flFullscreenHeader.setVisibility(View.VISIBLE);
            flPopupHeader.setVisibility(View.GONE);
        }

        // Each shadow hides when its end of the list is visible. For example, with 5 items and a
        // last visible position of 4, 4 == 5 - 1, so the bottom shadow hides. The cast relies on
        // the LinearLayoutManager that is set when retailers load, and the adapter check skips
        // scrolls before then.
        rvRetailers.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (null != recyclerView.getAdapter()) {
                    if (((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition() == 0){
                        vListShadowAtTop.setVisibility(View.GONE);
                    } else {
                        vListShadowAtTop.setVisibility(View.VISIBLE);
                    }
                    if (((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition() == recyclerView.getAdapter().getItemCount() - 1) {
                        vListShadowAtBottom.setVisibility(View.GONE);
                    } else {
                        vListShadowAtBottom.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        // Only the event handlers below dismiss this dialog; the list is filled only when
        // RetailersLoadedEvent arrives.
        getBaseActivity().showProgressDialog();

        ApiServices.ApiClient2.getInstance().getReviewRetailers(this.reviewId);

        return view;
    }

    @Override
    public void onDestroyView() {
        // Unregistering comes before unbind, so no event handler runs against views that are about
        // to be cleared.
        Application.getEventBus().unregister(this);
        super.onDestroyView();
        unbinder.unbind();
    }

    public void onEvent(ApiEvents.ReviewSavedEvent event) {
        // A saved review is reported as done with no retailer.
        Application.dismissProgressDialog();
        retailerTaggingFragmentListener.onRetailerDoneClicked(null);
    }

    @Override
    public void onRetailerChoice(ReviewRetailer retailer) {
        // The choice is reported to the host at once, and next is also turned blue and made
        // clickable, so a later next click reports the same retailer again.
        this.selectedRetailer = retailer;
        tvHeaderNext.setTextColor(getResources().getColor(R.color.action_blue));
        tvHeaderNext.setClickable(true);
        retailerTaggingFragmentListener.onRetailerDoneClicked(this.selectedRetailer);
    }

    @OnClick({R.id.iv_close, R.id.ll_skip, R.id.tv_header_next})
    public void onViewClicked(View view) {
        // All three views report whatever is selected at the moment, which is null if nothing has
        // been chosen yet.
        retailerTaggingFragmentListener.onRetailerDoneClicked(this.selectedRetailer);
    }

    public void onEvent(ApiEvents.RetailersLoadedEvent event) {
        Application.dismissProgressDialog();
        // event.data is changed in place below, so it must be a mutable list.
        List<ReviewRetailer> retailers = event.data;
        // Make sure the list always offers an "Other" choice
        boolean shouldAddMyOwnEntry = false;
        // The match is exact and case-sensitive. For example, ["A","B"] gets a new "Other"
        // appended, while ["A","Other"] is left as it is.
        for (ReviewRetailer r : retailers) {
            if ("Other".equals(r.option)) {
                shouldAddMyOwnEntry = true;
                break;
            }
        }
        if (!shouldAddMyOwnEntry) {
            retailers.add(new ReviewRetailer("Other", true));
        }
        // Setting the LinearLayoutManager here is what makes the cast in the scroll listener
        // valid.
        rvRetailers.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvRetailers.setAdapter(new ReviewRetailerPickerAdapter(getActivity(), retailers, this));

        // The event can arrive after the fragment is detached or unbound, so the image loads only
        // while it is added and the view is still bound. The memory cache is skipped, and the
        // placeholder also stands in on error.
        if (isAdded() && ivProductImage != null) {
            ImageLoader.with(this).load(productImageUrl)
                    .skipMemoryCache(true)
                    .transform(new CenterCrop())
                    .placeholder(R.drawable.ic_placeholder_image)
                    .error(R.drawable.ic_placeholder_image)
                    .into(ivProductImage);
        }
    }
}
