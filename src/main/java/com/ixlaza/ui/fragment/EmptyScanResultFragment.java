/*
 * Shows the screen for a scan that matched nothing and offers two ways out: submitting a new
 * product or scanning again. Both handlers start the next activity and then finish the host
 * activity, so pressing back from there does not return to this result.
 */
package com.ixlaza.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixlaza.R;
import com.ixlaza.ui.activity.ScanActivity;
import com.ixlaza.ui.activity.SnapSubmitProductActivity;

public class EmptyScanResultFragment extends BaseFragment {

    private static final String ARG_SEARCH_TEXT = "doSearch";

    @BindView(R.id.tv_submit_new_product)
    TextView tvSubmitNewProduct;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_empty_scan_result, container, false);
        // baseUnbinder is a BaseFragment field, and this class holds no unbind call of its own.
        baseUnbinder = ButterKnife.bind(this, contentView);
        return contentView;
    }

    @OnClick({R.id.tv_submit_new_product})
    public void onClick() {
        startActivity(new Intent(getActivity(), SnapSubmitProductActivity.class));
        getActivity().finish();
    }

    @OnClick(R.id.btn_scan_again)
    public void onScanAgainClicked() {
        Intent intent = new Intent(getActivity(), ScanActivity.class);
        // Starts ScanActivity with returnProduct set to false and an empty from extra.
        intent.putExtra("returnProduct", false);
        intent.putExtra("from", "");
        startActivity(intent);
        getActivity().finish();
    }
}
