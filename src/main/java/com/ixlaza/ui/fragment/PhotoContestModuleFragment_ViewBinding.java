/*
 * Binds the photo contest fragment's views from an inflated layout into its fields, wires seven
 * click listeners and one touch listener to the fragment's handlers, and undoes all of it in
 * unbind. The constructor first lets the parent binding bind the fields it owns. It then looks up
 * each id under source, and fails with an IllegalStateException naming the field when an id is
 * absent or its view has the wrong type. Each view that gets a listener is also kept in a private
 * field, so unbind can still detach the listener after the fragment's own fields are cleared.
 */
package com.ixlaza.ui.fragment;

import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixlaza.R;

public class PhotoContestModuleFragment_ViewBinding extends ModuleFragment_ViewBinding {
  /**
   * Fragment being bound. Unbind sets it to null, and that null is how a second unbind call is
   * detected.
   */
  private PhotoContestModuleFragment target;

  /**
   * Kept apart from target.btnAddMyLook so its click listener can still be removed in unbind. The
   * other private view fields below do the same for their views.
   */
  private View viewBtnAddMyLook;

  private View viewTvEmptyAddMyOwn;

  private View viewTvHyperLink;

  private View viewRlActionBar;

  private View viewIvBack;

  private View viewIvSearchHashtag;

  private View viewIvAddNewFromHeader;

  private View viewIvShare;

  public PhotoContestModuleFragment_ViewBinding(final PhotoContestModuleFragment target,
      View source) {
    // The parent binding runs first so its fields are bound before this class touches the layout.
    // Unbind reverses this order by calling the parent last.
    super(target, source);

    this.target = target;

    // Every lookup here is required. A missing iv_header id, or a view that is not an ImageView,
    // aborts construction with an exception whose message includes the quoted field description.
    target.ivHeader = Utils.findRequiredViewAsType(source, R.id.iv_header, "field 'ivHeader'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'tvDescription'", TextView.class);
    // Reused for each view that also gets a listener, so the found view can be cast into the
    // fragment field and stored for unbind in one step.
    View view;
    // Found once and used twice: it is cast to Button for the fragment field and then given a
    // click listener.
    target.btnAddMyLook = Utils.castView((view = Utils.findRequiredView(source, R.id.btn_add_my_look, "field 'btnAddMyLook' and method 'onViewClicked'")), R.id.btn_add_my_look, "field 'btnAddMyLook'", Button.class);
    viewBtnAddMyLook = view;
    // The debouncing listener suppresses clicks that arrive before the main thread has run the
    // re-enable step posted after the previous click. That suppression is shared by all such
    // listeners, not kept per view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All seven clickable views share this single handler and pass in the clicked view. The
        // fragment therefore has to tell them apart by the view it receives.
        target.onViewClicked(v);
      }
    });
    target.tvTrending = Utils.findRequiredViewAsType(source, R.id.tv_trending, "field 'tvTrending'", TextView.class);
    target.llTrendingContainer = Utils.findRequiredViewAsType(source, R.id.ll_trending_container, "field 'llTrendingContainer'", LinearLayout.class);
    target.rvTrending = Utils.findRequiredViewAsType(source, R.id.rv_trending, "field 'rvTrending'", RecyclerView.class);
    target.tvSponsoredTitle = Utils.findRequiredViewAsType(source, R.id.tv_sponsored_title, "field 'tvSponsoredTitle'", TextView.class);
    target.llSponsoredContainer = Utils.findRequiredViewAsType(source, R.id.ll_sponsored_container, "field 'llSponsoredContainer'", LinearLayout.class);
    target.rvSponsored = Utils.findRequiredViewAsType(source, R.id.rv_sponsored, "field 'rvSponsored'", RecyclerView.class);
    target.llTopPostsContainer = Utils.findRequiredViewAsType(source, R.id.ll_top_posts_container, "field 'llTopPostsContainer'", LinearLayout.class);
    // Field names and layout ids differ here: llRecyclerHeader comes from container_top, and below
    // rvFullSizeItems comes from rv_detail_medias and rlActionBar from abc_action_bar.
    target.llRecyclerHeader = Utils.findRequiredViewAsType(source, R.id.container_top, "field 'llRecyclerHeader'", LinearLayout.class);
    target.rvTopPosts = Utils.findRequiredViewAsType(source, R.id.rv_top_posts, "field 'rvTopPosts'", RecyclerView.class);
    target.rvFullSizeItems = Utils.findRequiredViewAsType(source, R.id.rv_detail_medias, "field 'rvFullSizeItems'", RecyclerView.class);
    target.flDetailedMediasContainer = Utils.findRequiredViewAsType(source, R.id.fl_detailed_medias_container, "field 'flDetailedMediasContainer'", FrameLayout.class);
    target.tvEmptyAddMyOwn = Utils.castView((view = Utils.findRequiredView(source, R.id.tv_empty_add_my_own, "field 'tvEmptyAddMyOwn' and method 'onViewClicked'")), R.id.tv_empty_add_my_own, "field 'tvEmptyAddMyOwn'", TextView.class);
    viewTvEmptyAddMyOwn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llEmptyContestGuide = Utils.findRequiredViewAsType(source, R.id.ll_empty_contest_guide, "field 'llEmptyContestGuide'", LinearLayout.class);
    target.tvEmptyDescription = Utils.findRequiredViewAsType(source, R.id.tv_empty_description, "field 'tvEmptyDescription'", TextView.class);
    target.tvHyperLink = Utils.castView((view = Utils.findRequiredView(source, R.id.tv_hyperlink, "field 'tvHyperLink' and method 'onViewClicked'")), R.id.tv_hyperlink, "field 'tvHyperLink'", TextView.class);
    viewTvHyperLink = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvSponsored = Utils.findRequiredViewAsType(source, R.id.tv_sponsored, "field 'tvSponsored'", TextView.class);
    target.tvFeatured = Utils.findRequiredViewAsType(source, R.id.tv_featured, "field 'tvFeatured'", TextView.class);
    // The action bar gets a touch listener rather than a click listener, so it reacts to every
    // touch event and not only to completed taps.
    target.rlActionBar = Utils.castView((view = Utils.findRequiredView(source, R.id.abc_action_bar, "field 'rlActionBar' and method 'onTouchToHeader'")), R.id.abc_action_bar, "field 'rlActionBar'", RelativeLayout.class);
    viewRlActionBar = view;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        // The handler's result is returned for every touch event. True consumes the event so the
        // action bar's own touch handling does not run; false lets that handling proceed.
        return target.onTouchToHeader();
      }
    });
    target.ivBack = Utils.castView((view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'")), R.id.iv_back, "field 'ivBack'", ImageView.class);
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivSearchHashtag = Utils.castView((view = Utils.findRequiredView(source, R.id.iv_search_hashtag, "field 'ivSearchHashtag' and method 'onViewClicked'")), R.id.iv_search_hashtag, "field 'ivSearchHashtag'", ImageView.class);
    viewIvSearchHashtag = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivAddNewFromHeader = Utils.castView((view = Utils.findRequiredView(source, R.id.iv_add_new_from_header, "field 'ivAddNewFromHeader' and method 'onViewClicked'")), R.id.iv_add_new_from_header, "field 'ivAddNewFromHeader'", ImageView.class);
    viewIvAddNewFromHeader = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivShare = Utils.castView((view = Utils.findRequiredView(source, R.id.iv_share, "field 'ivShare' and method 'onViewClicked'")), R.id.iv_share, "field 'ivShare'", ImageView.class);
    viewIvShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvHeaderTitle = Utils.findRequiredViewAsType(source, R.id.tv_header_title, "field 'tvHeaderTitle'", TextView.class);
    // Looked up without a cast, so vHeaderBottomLine accepts any View subtype.
    target.vHeaderBottomLine = Utils.findRequiredView(source, R.id.v_header_bottom_line, "field 'vHeaderBottomLine'");
  }

  @Override
  public void unbind() {
    PhotoContestModuleFragment target = this.target;
    // Because target is cleared before anything else, a repeated unbind fails here instead of
    // nulling fields a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops every fragment reference to the bound views, so those views are no longer reachable
    // through the fragment after unbind.
    target.ivHeader = null;
    target.tvTitle = null;
    target.tvDescription = null;
    target.btnAddMyLook = null;
    target.tvTrending = null;
    target.llTrendingContainer = null;
    target.rvTrending = null;
    target.tvSponsoredTitle = null;
    target.llSponsoredContainer = null;
    target.rvSponsored = null;
    target.llTopPostsContainer = null;
    target.llRecyclerHeader = null;
    target.rvTopPosts = null;
    target.rvFullSizeItems = null;
    target.flDetailedMediasContainer = null;
    target.tvEmptyAddMyOwn = null;
    target.llEmptyContestGuide = null;
    target.tvEmptyDescription = null;
    target.tvHyperLink = null;
    target.tvSponsored = null;
    target.tvFeatured = null;
    target.rlActionBar = null;
    target.ivBack = null;
    target.ivSearchHashtag = null;
    target.ivAddNewFromHeader = null;
    target.ivShare = null;
    target.tvHeaderTitle = null;
    target.vHeaderBottomLine = null;

    // Listeners are detached through the saved views, since the fragment fields were just nulled.
    // Each anonymous listener holds the fragment, so a listener left attached would keep the
    // fragment reachable from its view.
    viewBtnAddMyLook.setOnClickListener(null);
    viewBtnAddMyLook = null;
    viewTvEmptyAddMyOwn.setOnClickListener(null);
    viewTvEmptyAddMyOwn = null;
    viewTvHyperLink.setOnClickListener(null);
    viewTvHyperLink = null;
    // The action bar's touch listener is removed with setOnTouchListener, the same call that
    // attached it.
    viewRlActionBar.setOnTouchListener(null);
    viewRlActionBar = null;
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewIvSearchHashtag.setOnClickListener(null);
    viewIvSearchHashtag = null;
    viewIvAddNewFromHeader.setOnClickListener(null);
    viewIvAddNewFromHeader = null;
    viewIvShare.setOnClickListener(null);
    viewIvShare = null;

    // Parent bindings are cleared last, the reverse of the constructor's order.
    super.unbind();
  }
}
