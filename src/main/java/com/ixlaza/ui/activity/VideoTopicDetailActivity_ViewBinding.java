/*
 * Links views in VideoTopicDetailActivity's content to its fields and sends taps on three of them
 * to its handler methods. The two-argument constructor looks each view up by id under source,
 * casts it to the field's type and assigns it on the activity. The one-argument form searches the
 * window's decor view, so the activity's layout must already be set. The three clickable views are
 * also kept in private fields, so that unbind can detach their listeners after it has nulled the
 * activity's fields.
 */
package com.ixlaza.ui.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixlaza.R;
import com.ixlaza.ui.view.FiveStarsView;

/**
 * Binds the activity's views and its three click handlers (question container, next question,
 * ready). unbind reverses both.
 */
public class VideoTopicDetailActivity_ViewBinding implements Unbinder
{
	private VideoTopicDetailActivity	target;

	public VideoTopicDetailActivity_ViewBinding(VideoTopicDetailActivity target)
	{
		// Requires setContentView to have run already; otherwise the lookups in the other
		// constructor find nothing and throw.
		this(target, target.getWindow().getDecorView());
	}

	public VideoTopicDetailActivity_ViewBinding(final VideoTopicDetailActivity target, View source)
	{
		this.target = target;
		View view;

		// Each required lookup throws IllegalStateException, naming the quoted field, when the id
		// is absent from source. A layout that lacks any of these views therefore fails here
		// rather than later with a null field.
		target.tvTopDescription = Utils.findRequiredViewAsType(source, R.id.tv_top_description, "field 'tvTopDescription'", TextView.class);
		target.dynamicContent = Utils.findRequiredViewAsType(source, R.id.dynamic_content, "field 'dynamicContent'", WebView.class);
		target.svStaticTips = Utils.findRequiredViewAsType(source, R.id.sv_static_tips_container, "field 'svStaticTips'", ScrollView.class);

		// The view is first found as a plain View so that one reference can be both cast into the
		// field and kept for unbind. The description names the field and the handler because a
		// missing view breaks both.
		view = Utils.findRequiredView(source, R.id.ll_question_container, "field 'llQuestionContainer' and method 'onQuestionsTapped'");
		target.llQuestionContainer = Utils.castView(view, R.id.ll_question_container, "field 'llQuestionContainer'", LinearLayout.class);
		llQuestionContainerView = view;
		// The debouncing listener ignores further clicks until the main thread re-enables it, so a
		// fast double tap calls the handler once.
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View v)
			{
				target.onQuestionsTapped();
			}
		});

		target.ivBlurryQuestion = Utils.findRequiredViewAsType(source, R.id.iv_blurry_question_mark, "field 'ivBlurryQuestion'", ImageView.class);
		target.tvQuestionText = Utils.findRequiredViewAsType(source, R.id.tv_question_text, "field 'tvQuestionText'", TextView.class);
		target.tvQuestionTapDescription = Utils.findRequiredViewAsType(source, R.id.tv_question_tap_description, "field 'tvQuestionTapDescription'", TextView.class);
		target.flQuestionHeaderStars = Utils.findRequiredViewAsType(source, R.id.fl_question_header_stars_container, "field 'flQuestionHeaderStars'", FrameLayout.class);

		view = Utils.findRequiredView(source, R.id.ll_next_button, "field 'llNextQuestionButton' and method 'onNextQuestionCLicked'");
		target.llNextQuestionButton = Utils.castView(view, R.id.ll_next_button, "field 'llNextQuestionButton'", LinearLayout.class);
		llNextQuestionButtonView = view;
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View v)
			{
				target.onNextQuestionCLicked();
			}
		});

		target.flStarRatingContainer = Utils.findRequiredViewAsType(source, R.id.fl_star_rating_screen_container, "field 'flStarRatingContainer'", FrameLayout.class);
		target.preStars = Utils.findRequiredViewAsType(source, R.id.pre_stars, "field 'preStars'", FiveStarsView.class);

		view = Utils.findRequiredView(source, R.id.b_ready, "field 'bReady' and method 'onReadyClicked'");
		target.bReady = Utils.castView(view, R.id.b_ready, "field 'bReady'", Button.class);
		bReadyView = view;
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View v)
			{
				target.onReadyClicked();
			}
		});
	}

	@Override
	public void unbind()
	{
		VideoTopicDetailActivity target = this.target;
		// A second unbind fails here instead of acting on views that were already released.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		// Cleared first, so this binding no longer refers to the activity.
		this.target = null;

		target.tvTopDescription = null;
		target.dynamicContent = null;
		target.svStaticTips = null;
		target.llQuestionContainer = null;
		target.ivBlurryQuestion = null;
		target.tvQuestionText = null;
		target.tvQuestionTapDescription = null;
		target.flQuestionHeaderStars = null;
		target.llNextQuestionButton = null;
		target.flStarRatingContainer = null;
		target.preStars = null;
		target.bReady = null;

		// The listeners are removed because each anonymous listener captures target, and leaving
		// one attached would keep the activity reachable from its view.
		llQuestionContainerView.setOnClickListener(null);
		llQuestionContainerView = null;
		llNextQuestionButtonView.setOnClickListener(null);
		llNextQuestionButtonView = null;
		bReadyView.setOnClickListener(null);
		bReadyView = null;
	}

	/**
	 * Set only in the constructor and read only in unbind, which needs them to detach the
	 * listeners.
	 */
	private View	llQuestionContainerView;
	private View	llNextQuestionButtonView;
	private View	bReadyView;
}
