/*
 * Displays a no-results message for a search, with an optional title and a button that navigates
 * back. The message is either caller-supplied spannable text or a formatted default that puts the
 * search term in bold. Arguments from newInstance are read in onCreate. setCustomMessage and
 * hideTitle only set fields, so they take effect only when called before onCreateView, and a
 * fragment recreated by the system loses them because they are not in the arguments.
 */
package com.ixlaza.ui.fragment;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixlaza.R;
import com.ixlaza.util.text.TextFormatter;

public class EmptySearchResultFragment extends BaseFragment {

    private static final String ARG_SEARCH_TEXT = "doSearch";
    private static final String ARG_DISABLE_CATEGORY_BUTTON = "disableCategoryButton";

    @BindView(R.id.tv_description)
    TextView tvDescription;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.b_open_category)
    Button bOpenCategory;

    private String searchText;
    private SpannableString customMessage;
    private boolean hideTitle;
    private boolean disableCategoryButton;

    public static EmptySearchResultFragment newInstance(String searchText, boolean disableCategoryButton) {

        EmptySearchResultFragment fragment = new EmptySearchResultFragment();
        Bundle args = new Bundle();
        args.putString(ARG_SEARCH_TEXT, searchText);
        args.putBoolean(ARG_DISABLE_CATEGORY_BUTTON, disableCategoryButton);
        fragment.setArguments(args);
        return fragment;
    }

    public void setCustomMessage(SpannableString customMessage) {
        this.customMessage = customMessage;
    }

    public void hideTitle() {
        hideTitle = true;
    }

    /**
     * Despite the view name, the button only triggers the activity's back handling.
     */
    @OnClick({R.id.b_open_category})
    public void onClick() {
        getActivity().onBackPressed();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            searchText = getArguments().getString(ARG_SEARCH_TEXT);
            disableCategoryButton = getArguments().getBoolean(ARG_DISABLE_CATEGORY_BUTTON);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_empty_search_result, container, false);
        baseUnbinder = ButterKnife.bind(this, contentView);

        // The term is wrapped in b tags and inserted into the we_cant_find_anything format string;
        // a null searchText becomes the text null. This string is used, through TextFormatter,
        // only when no custom message is set.
        String result = getActivity().getResources().getString(R.string.we_cant_find_anything, "<b>" + searchText + "</b>");
        // TextUtils.isEmpty treats both null and zero-length messages as absent.
        // LinkMovementMethod is set so link spans in the custom message respond to taps.
        if (!TextUtils.isEmpty(customMessage)) {
            tvDescription.setText(customMessage);
            tvDescription.setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            tvDescription.setText(new TextFormatter().format(result));
        }

        // When the flag is false, the button keeps the visibility set in the layout.
        if (disableCategoryButton) {
            bOpenCategory.setVisibility(View.GONE);
        }

        tvTitle.setVisibility(hideTitle ? View.GONE : View.VISIBLE);

        return contentView;
    }
}
