/*
 * Binds the views of a RetailerShoppingTypeFragment layout to the fragment's fields and routes
 * clicks on six views to its onViewClicked; unbind undoes both. The constructor looks up each view
 * by id in source and keeps its own reference to every clickable view, so unbind can detach the
 * listeners after clearing the fragment's fields. A binding can be released only once.
 */
package com.ixlaza.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixlaza.R;

public class RetailerShoppingTypeFragment_ViewBinding implements Unbinder {
	/**
	 * Cleared by unbind; a null value here marks the binding as already released.
	 */
	private RetailerShoppingTypeFragment target;

	/**
	 * These hold the clickable views separately from the fragment's fields, because unbind nulls
	 * those fields before removing the listeners.
	 */
	private View viewIvClose;
	private View viewLlSkip;
	private View viewTvDone;
	private View viewBInStore;
	private View viewBOnline;
	private View viewLlBack;

	public RetailerShoppingTypeFragment_ViewBinding(final RetailerShoppingTypeFragment target, View source) {
		this.target = target;

		View view;
		// findRequiredView fails if iv_close is missing from source; the description string names
		// the field and method in that error.
		view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onViewClicked'");
		target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
		viewIvClose = view;
		// Every clickable view gets the same kind of listener, and all of them call one
		// onViewClicked with the clicked view, so the fragment has to tell the views apart itself.
		// The debouncing listener ignores rapid repeat clicks.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
		// findRequiredViewAsType checks both that the view exists and that it is of the given
		// class.
		target.ivProductImage = Utils.findRequiredViewAsType(source, R.id.iv_product_image, "field 'ivProductImage'", ImageView.class);
		target.flPopupHeader = Utils.findRequiredViewAsType(source, R.id.fl_popup_header, "field 'flPopupHeader'", FrameLayout.class);
		view = Utils.findRequiredView(source, R.id.ll_skip, "field 'llSkip' and method 'onViewClicked'");
		target.llSkip = Utils.castView(view, R.id.ll_skip, "field 'llSkip'", LinearLayout.class);
		viewLlSkip = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
		view = Utils.findRequiredView(source, R.id.tv_done, "field 'tvDone' and method 'onViewClicked'");
		target.tvDone = Utils.castView(view, R.id.tv_done, "field 'tvDone'", TextView.class);
		viewTvDone = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
		target.flFullscreenHeader = Utils.findRequiredViewAsType(source, R.id.fl_fullscreen_header, "field 'flFullscreenHeader'", FrameLayout.class);
		view = Utils.findRequiredView(source, R.id.b_in_store, "field 'bInStore' and method 'onViewClicked'");
		target.bInStore = Utils.castView(view, R.id.b_in_store, "field 'bInStore'", Button.class);
		viewBInStore = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
		view = Utils.findRequiredView(source, R.id.b_online, "field 'bOnline' and method 'onViewClicked'");
		target.bOnline = Utils.castView(view, R.id.b_online, "field 'bOnline'", Button.class);
		viewBOnline = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
		// vShadow is bound as a plain View, so no cast class is given.
		target.vShadow = Utils.findRequiredView(source, R.id.v_shadow, "field 'vShadow'");
		target.tvTotalPopupCount = Utils.findRequiredViewAsType(source, R.id.tv_total_popup_count, "field 'tvTotalPopupCount'", TextView.class);
		// ll_back only gets a click handler and has no fragment field, so this binding's
		// viewLlBack is the only reference to it.
		view = Utils.findRequiredView(source, R.id.ll_back, "method 'onViewClicked'");
		viewLlBack = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
	}

	@Override
	public void unbind() {
		RetailerShoppingTypeFragment target = this.target;
		// A second unbind finds target already null and throws, rather than dereferencing the
		// nulled view references below.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		// Nulling the fragment's fields stops it from keeping references to views of a destroyed
		// layout.
		target.ivClose = null;
		target.ivProductImage = null;
		target.flPopupHeader = null;
		target.llSkip = null;
		target.tvDone = null;
		target.flFullscreenHeader = null;
		target.bInStore = null;
		target.bOnline = null;
		target.vShadow = null;
		target.tvTotalPopupCount = null;

		// Each listener captures target, so it is removed before the stored view reference is
		// dropped.
		viewIvClose.setOnClickListener(null);
		viewIvClose = null;
		viewLlSkip.setOnClickListener(null);
		viewLlSkip = null;
		viewTvDone.setOnClickListener(null);
		viewTvDone = null;
		viewBInStore.setOnClickListener(null);
		viewBInStore = null;
		viewBOnline.setOnClickListener(null);
		viewBOnline = null;
		viewLlBack.setOnClickListener(null);
		viewLlBack = null;
	}
}
