/*
 * Binds ChooseVideoTopicActivity's annotated fields to their views by id. It also attaches
 * debounced click listeners that call onSwatchSelectionClicked and onNextClicked. unbind reverses
 * this by clearing the fields and detaching both listeners, and it can run only once.
 */
package com.ixlaza.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixlaza.R;
import com.ixlaza.ui.view.FiveStarsView;
import com.ixlaza.ui.view.ProductSummaryRecycler;

public class ChooseVideoTopicActivity_ViewBinding implements Unbinder
{
	private ChooseVideoTopicActivity	target;
	
	public ChooseVideoTopicActivity_ViewBinding(ChooseVideoTopicActivity target)
	{
		// With no source view given, views are looked up from the activity window's decor view.
		this(target, target.getWindow().getDecorView());
	}
	
	public ChooseVideoTopicActivity_ViewBinding(final ChooseVideoTopicActivity target, View source)
	{
		this.target = target;
		View view;

		target.topicsRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_topics, "field 'topicsRecyclerView'", RecyclerView.class);

		target.llStarRatingContainer = Utils.findRequiredViewAsType(source, R.id.ll_star_rating_container, "field 'llStarRatingContainer'", LinearLayout.class);

		target.productSummaryRecycler = Utils.findRequiredViewAsType(source, R.id.psv_product_summary, "field 'productSummaryRecycler'", ProductSummaryRecycler.class);

		target.preStars = Utils.findRequiredViewAsType(source, R.id.pre_five_stars, "field 'preStars'", FiveStarsView.class);

		target.swatchSelectionContainer = Utils.findRequiredViewAsType(source, R.id.ll_swatch_selection_container, "field 'swatchSelectionContainer'", LinearLayout.class);

		target.tvSelectSwatchText = Utils.findRequiredViewAsType(source, R.id.tv_select_swatch_text, "field 'tvSelectSwatchText'", TextView.class);

		// One lookup serves both the field and the click handler; the view is kept so unbind can
		// detach the listener.
		view = Utils.findRequiredView(source, R.id.fl_select_swatch_button, "field 'flSelectSwatchButton' and method 'onSwatchSelectionClicked'");
		target.flSelectSwatchButton = Utils.castView(view, R.id.fl_select_swatch_button, "field 'flSelectSwatchButton'", FrameLayout.class);
		flSelectSwatchButtonView = view;
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View v)
			{
				target.onSwatchSelectionClicked();
			}
		});

		// The next button has no field in the activity; it is looked up only to attach the click
		// handler.
		view = Utils.findRequiredView(source, R.id.b_next, "method 'onNextClicked'");
		nextButtonView = view;
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View v)
			{
				target.onNextClicked();
			}
		});
	}
	
	@Override
	public void unbind()
	{
		ChooseVideoTopicActivity target = this.target;
		// Clearing target first makes any second unbind call fail with this exception.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;
		
		target.topicsRecyclerView = null;
		target.llStarRatingContainer = null;
		target.productSummaryRecycler = null;
		target.preStars = null;
		target.swatchSelectionContainer = null;
		target.tvSelectSwatchText = null;
		target.flSelectSwatchButton = null;

		// Detaching the listeners stops them from holding the activity through target after
		// unbinding.
		flSelectSwatchButtonView.setOnClickListener(null);
		flSelectSwatchButtonView = null;
		nextButtonView.setOnClickListener(null);
		nextButtonView = null;
	}
	
	private View	flSelectSwatchButtonView;
	private View	nextButtonView;
}
