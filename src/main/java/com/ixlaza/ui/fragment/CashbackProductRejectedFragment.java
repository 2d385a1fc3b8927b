/*
 * Shows a dialog saying a cashback product was rejected, with the reason, the product image and a
 * partly italic hint, plus buttons to close it or go to photo upload. newInstance packs the
 * campaign and product into arguments. onCreate reads them back, and onCreateView and the upload
 * click then use them. onCreateView reads cashbackProduct without a null check, so the fragment
 * must be built through newInstance. The window is centred from onCreateView, then sized, dimmed
 * and given a transparent background in onStart.
 */
package com.ixlaza.ui.fragment;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.ixlaza.ImageLoader;
import com.ixlaza.R;
import com.ixlaza.model.campaign.Campaign;
import com.ixlaza.model.campaign.activity.CashbackProduct;
import com.ixlaza.ui.activity.CashbackSubmitPhotoActivity;
import com.ixlaza.util.AppUtils;

import io.github.inflationx.calligraphy3.CalligraphyTypefaceSpan;
import io.github.inflationx.calligraphy3.TypefaceUtils;

public class CashbackProductRejectedFragment extends DialogFragment {

    @BindView(R.id.tv_status_reason) TextView tvStatusReason;
    @BindView(R.id.iv_product_image) ImageView ivProductImage;
    @BindView(R.id.tv_long_description) TextView tvLongDescription;

    private Unbinder unbinder;
    private Campaign campaign;
    private CashbackProduct cashbackProduct;

    /**
     * Values passed as Parcelable arguments survive re-creation of the fragment, unlike plain
     * fields; the keys must match the ones read in onCreate.
     */
    public static CashbackProductRejectedFragment newInstance(Campaign campaign, CashbackProduct cashbackProduct) {
        CashbackProductRejectedFragment fragment = new CashbackProductRejectedFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("campaign", campaign);
        bundle.putParcelable("cashbackProduct", cashbackProduct);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Only the gravity changes; the attributes are read and written back unchanged. This relies on
     * the dialog already existing when onCreateView calls it.
     */
    private void setDialogPosition() {
        Window dialogWindow = getDialog().getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setAttributes(lp);
    }

    @OnClick(R.id.iv_close)
    void onCloseClicked(View view) {
        this.dismiss();
    }

    @OnClick(R.id.b_upload_receipt)
    void onUploadReceiptClicked(View view) {
        // The photo screen is launched with the host activity, and the dialog is dismissed right
        // after.
        CashbackSubmitPhotoActivity.startActivityForResult(getActivity(), campaign, cashbackProduct);
        this.dismiss();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_FRAME, android.R.style.Theme_Material_Light_Dialog);
        // Without arguments both fields stay null, and onCreateView then dereferences
        // cashbackProduct.
        if (getArguments() != null) {
            this.campaign = getArguments().getParcelable("campaign");
            this.cashbackProduct = getArguments().getParcelable("cashbackProduct");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_cashback_product_rejected, container, false);
        unbinder = ButterKnife.bind(this, view);
        setDialogPosition();
        // Italic font from the first period up to the last character
        SpannableString spannableString = new SpannableString(getString(R.string.try_again_and_upload_another));
        // The end index is exclusive, so the final character stays upright. For example, in a
        // 40-character string whose first period is at index 12, indices 12 to 38 are italic. The
        // string resource must contain a period, or the start index is -1 and setSpan throws.
        spannableString.setSpan(new CalligraphyTypefaceSpan(TypefaceUtils.load(getContext().getAssets(), "fonts/OpenSans-Italic.ttf")), getString(R.string.try_again_and_upload_another).indexOf("."), spannableString.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvLongDescription.setText(spannableString, TextView.BufferType.SPANNABLE);

        // A null or empty reason leaves whatever text the layout defines.
        if (!TextUtils.isEmpty(cashbackProduct.statusReason)) {
            tvStatusReason.setText(cashbackProduct.statusReason);
        }

        // The load is skipped when the fragment is not attached or the image view was not bound.
        // The placeholder shows while loading and stays if loading fails.
        if (isAdded() && ivProductImage != null) {
            ImageLoader.with(this)
                    .load(cashbackProduct.product.small_image)
                    .placeholder(R.drawable.ic_placeholder_image)
                    .error(R.drawable.ic_placeholder_image)
                    .transform(new FitCenter())
                    .into(ivProductImage);
        }

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onStart() {
        super.onStart();

        Window window = getDialog().getWindow();
        WindowManager.LayoutParams windowParams = window.getAttributes();
        // Leaves 42 dp of width in total, 21 dp each side when centred; no height is set, so the
        // window keeps its current height setting.
        windowParams.width = AppUtils.getScreenWidth(getActivity()) - AppUtils.dpToPx(42);
        windowParams.dimAmount = 0.6f;
        window.setAttributes(windowParams);
        window.setBackgroundDrawableResource(android.R.color.transparent);
    }
}
