/*
 * Wires a DiscussionModuleActivity to its layout. The constructor looks up each required view
 * under a root view and assigns it to the matching activity field, and for five views it installs
 * a debounced click listener that calls an activity handler method. The one-argument constructor
 * uses the activity window's decor view as that root. The clickable views are also kept in this
 * object, so unbind can first clear the activity's fields and then detach those listeners. unbind
 * may run only once.
 */
package com.ixlaza.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixlaza.R;

public class DiscussionModuleActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields and handlers are wired here; unbind sets it to null, which is how a
   * second unbind call is detected.
   */
  private DiscussionModuleActivity target;

  /**
   * This field and the four below hold each view that got a click listener, so unbind can still
   * reach those views after the activity fields are nulled.
   */
  private View view7f0a04c4;

  private View view7f0a0688;

  private View view7f0a0b6a;

  private View view7f0a0b61;

  private View view7f0a00ed;

  /**
   * Searches the window's decor view, so it only works once the activity's content view is set;
   * otherwise the required lookups below throw.
   */
  public DiscussionModuleActivity_ViewBinding(DiscussionModuleActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup is required: a missing id, or a view of the wrong class, throws
   * IllegalStateException with the quoted field or method description. The layout and the field
   * types must therefore match.
   */
  public DiscussionModuleActivity_ViewBinding(final DiscussionModuleActivity target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the click handler: the view is fetched once, cast to
    // ImageView for the field and kept in view7f0a04c4 for unbind.
    view = Utils.findRequiredView(source, R.id.iv_delete_question_text, "field 'ivDeleteQuestionText' and method 'onRemoveSearchTextClicked'");
    target.ivDeleteQuestionText = Utils.castView(view, R.id.iv_delete_question_text, "field 'ivDeleteQuestionText'", ImageView.class);
    view7f0a04c4 = view;
    // DebouncingOnClickListener suppresses a tap that follows too quickly on the previous one; the
    // tapped view is not passed to the handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(final View v) {
        target.onRemoveSearchTextClicked();
      }
    });
    // vColoredBar is typed as a plain View, so no cast is needed.
    target.vColoredBar = Utils.findRequiredView(source, R.id.v_colored_bar, "field 'vColoredBar'");
    target.tvDiscussionTopicName = Utils.findRequiredViewAsType(source, R.id.tv_discussion_topic_name, "field 'tvDiscussionTopicName'", TextView.class);
    target.tvDiscussionTopicDescription = Utils.findRequiredViewAsType(source, R.id.tv_discussion_topic_description, "field 'tvDiscussionTopicDescription'", TextView.class);
    target.tvTotalItemCount = Utils.findRequiredViewAsType(source, R.id.tv_total_item_count, "field 'tvTotalItemCount'", TextView.class);
    target.llTotalItemCountContainer = Utils.findRequiredViewAsType(source, R.id.ll_total_item_count_container, "field 'llTotalItemCountContainer'", LinearLayout.class);
    target.tvTotalSubscriberCount = Utils.findRequiredViewAsType(source, R.id.tv_total_subscriber_count, "field 'tvTotalSubscriberCount'", TextView.class);
    target.llTotalSubscribedUserCount = Utils.findRequiredViewAsType(source, R.id.ll_total_subscribed_user_count, "field 'llTotalSubscribedUserCount'", LinearLayout.class);
    // Same pattern as the delete icon: the subscribe container is the field, the click target and
    // the entry in view7f0a0688.
    view = Utils.findRequiredView(source, R.id.ll_subscribe_button, "field 'llSubscribeButton' and method 'onSubscribeDiscussionClicked'");
    target.llSubscribeButton = Utils.castView(view, R.id.ll_subscribe_button, "field 'llSubscribeButton'", LinearLayout.class);
    view7f0a0688 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(final View v) {
        target.onSubscribeDiscussionClicked();
      }
    });
    target.flSearchQaInputContainer = Utils.findRequiredViewAsType(source, R.id.fl_search_qa_input_container, "field 'flSearchQaInputContainer'", FrameLayout.class);
    target.llTopicMetricsContainer = Utils.findRequiredViewAsType(source, R.id.ll_topic_metrics_container, "field 'llTopicMetricsContainer'", LinearLayout.class);
    // The two see-all labels each get their own handler, onSeeAllTopClicked here and
    // onSeeAllMoreClicked below.
    view = Utils.findRequiredView(source, R.id.tv_see_all_top, "field 'tvSeeAllTop' and method 'onSeeAllTopClicked'");
    target.tvSeeAllTop = Utils.castView(view, R.id.tv_see_all_top, "field 'tvSeeAllTop'", TextView.class);
    view7f0a0b6a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(final View v) {
        target.onSeeAllTopClicked();
      }
    });
    target.rvTop = Utils.findRequiredViewAsType(source, R.id.rv_top, "field 'rvTop'", RecyclerView.class);
    target.rvAllDiscussions = Utils.findRequiredViewAsType(source, R.id.rv_all_discussions, "field 'rvAllDiscussions'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_see_all_more, "field 'tvSeeAllMore' and method 'onSeeAllMoreClicked'");
    target.tvSeeAllMore = Utils.castView(view, R.id.tv_see_all_more, "field 'tvSeeAllMore'", TextView.class);
    view7f0a0b61 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(final View v) {
        target.onSeeAllMoreClicked();
      }
    });
    target.flTopDiscussionsHeader = Utils.findRequiredViewAsType(source, R.id.fl_top_discussions_header, "field 'flTopDiscussionsHeader'", FrameLayout.class);
    target.topDiscussionsListContainer = Utils.findRequiredViewAsType(source, R.id.ll_top_discussions_list_container, "field 'topDiscussionsListContainer'", LinearLayout.class);
    target.ivSubscribe = Utils.findRequiredViewAsType(source, R.id.iv_subscribe, "field 'ivSubscribe'", ImageView.class);
    // The id and the field name differ, so error messages name the field etSearchInput while the
    // lookup uses et_search_qa.
    target.etSearchInput = Utils.findRequiredViewAsType(source, R.id.et_search_qa, "field 'etSearchInput'", EditText.class);
    target.llDiscussionHeaderContainer = Utils.findRequiredViewAsType(source, R.id.ll_discussion_header_container, "field 'llDiscussionHeaderContainer'", LinearLayout.class);
    target.svRootScrollContainer = Utils.findRequiredViewAsType(source, R.id.sv_root_scroll_container, "field 'svRootScrollContainer'", NestedScrollView.class);
    target.flMoreDiscussionsHeader = Utils.findRequiredViewAsType(source, R.id.fl_more_discussions_header, "field 'flMoreDiscussionsHeader'", FrameLayout.class);
    target.llMoreDiscussionsListContainer = Utils.findRequiredViewAsType(source, R.id.ll_more_discussions_list_container, "field 'llMoreDiscussionsListContainer'", LinearLayout.class);
    target.llArticlesContainer = Utils.findRequiredViewAsType(source, R.id.ll_articles_container, "field 'llArticlesContainer'", LinearLayout.class);
    target.rvArticles = Utils.findRequiredViewAsType(source, R.id.rv_articles, "field 'rvArticles'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.sw_refresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    // b_start_discussion has no activity field; only its click method is bound, so view7f0a00ed is
    // the sole reference to it.
    view = Utils.findRequiredView(source, R.id.b_start_discussion, "method 'startDiscussionClicked'");
    view7f0a00ed = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(final View v) {
        target.startDiscussionClicked();
      }
    });
  }

  @Override
  public void unbind() {
    // target is nulled before anything else, so a repeated call throws here instead of touching
    // views that are already cleared.
    if (this.target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    DiscussionModuleActivity target = this.target;
    this.target = null;

    // After this block the activity must not use any bound field, since all of them become null.
    target.ivDeleteQuestionText = null;
    target.vColoredBar = null;
    target.tvDiscussionTopicName = null;
    target.tvDiscussionTopicDescription = null;
    target.tvTotalItemCount = null;
    target.llTotalItemCountContainer = null;
    target.tvTotalSubscriberCount = null;
    target.llTotalSubscribedUserCount = null;
    target.llSubscribeButton = null;
    target.flSearchQaInputContainer = null;
    target.llTopicMetricsContainer = null;
    target.tvSeeAllTop = null;
    target.rvTop = null;
    target.rvAllDiscussions = null;
    target.tvSeeAllMore = null;
    target.flTopDiscussionsHeader = null;
    target.topDiscussionsListContainer = null;
    target.ivSubscribe = null;
    target.etSearchInput = null;
    target.llDiscussionHeaderContainer = null;
    target.svRootScrollContainer = null;
    target.flMoreDiscussionsHeader = null;
    target.llMoreDiscussionsListContainer = null;
    target.llArticlesContainer = null;
    target.rvArticles = null;
    target.swipeRefreshLayout = null;

    // Listeners are detached through the kept views, because the activity fields for four of them
    // are already null and the start-discussion button never had one.
    view7f0a04c4.setOnClickListener(null);
    view7f0a04c4 = null;
    view7f0a0688.setOnClickListener(null);
    view7f0a0688 = null;
    view7f0a0b6a.setOnClickListener(null);
    view7f0a0b6a = null;
    view7f0a0b61.setOnClickListener(null);
    view7f0a0b61 = null;
    view7f0a00ed.setOnClickListener(null);
    view7f0a00ed = null;
  }
}
