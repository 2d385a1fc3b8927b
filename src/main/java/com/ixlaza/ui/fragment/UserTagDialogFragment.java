/*
 * Shows a floating list of users matching a search, so that one can be picked for tagging. The
 * host sets a listener and calls searchUser. Each Algolia result is turned into Author items and
 * passed through handleSearchResults into addNewlists, which creates the adapter on the first
 * non-empty result and later replaces or appends items according to pageNumber. Margin views above
 * or below the list are sized in onCreateView from the host activity type or the anchor position,
 * and a tap on either dismisses the dialog. The listener hears when the dialog resumes, when it is
 * dismissed, and when an author is picked; picking an author also dismisses it.
 */
package com.ixlaza.ui.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.algolia.search.saas.AlgoliaException;
import com.algolia.search.saas.CompletionHandler;
import com.algolia.search.saas.Index;
import com.algolia.search.saas.Query;
import com.ixlaza.Application;
import com.ixlaza.R;
import com.ixlaza.model.algolia.author.AlgoliaAuthor;
import com.ixlaza.model.algolia.author.AlgoliaAuthorResponse;
import com.ixlaza.model.marketplace.Author;
import com.ixlaza.ui.activity.QuestionDetailActivity;
import com.ixlaza.ui.activity.WriteQuestionActivity;
import com.ixlaza.ui.adapter.SocialAuthorsListAdapter;
import com.ixlaza.util.AppUtils;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

public class UserTagDialogFragment extends DialogFragment implements SocialAuthorsListAdapter.UserItemClickListener {
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.rv_users)
    public RecyclerView rvUsers;
    private SocialAuthorsListAdapter socialAuthorsListAdapter;
    /**
     * Total hit count reported by the search (nbHits), shown in the title. It becomes 0 after an
     * empty first page.
     */
    private int resultCount;
    /**
     * Screen rectangle of the view the list is placed against, taken from the arguments or from
     * the setter. onCreateView needs it when the host is neither of the two question activities.
     */
    private Rect positionOfAnchor;
    @BindView(R.id.v_top_margin)
    View vTopMargin;
    @BindView(R.id.v_bottom_margin)
    View vBottomMargin;
    @BindView(R.id.fl_title_container)
    FrameLayout flTitleContainer;
    private Unbinder unbinder;
    private String lastSearchText;
    /**
     * Page asked for next, and also the replace-or-append switch in addNewlists. A non-empty query
     * resets it to 0.
     */
    private int pageNumber;
    private UserTagListener userTagListener;

    public static UserTagDialogFragment newInstance(Rect rectf) {
        UserTagDialogFragment fragment = new UserTagDialogFragment();
        Bundle args = new Bundle();
        args.putParcelable("rectf", rectf);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Returns early once the view is unbound. The first list creates the layout manager and
     * adapter and leaves pageNumber unchanged. Later lists replace the items when pageNumber is 0,
     * append them otherwise, and then advance pageNumber.
     */
    public void addNewlists(List<Author> handleLists) {
        if (rvUsers == null) {
            return;
        }
        if (socialAuthorsListAdapter == null) {
            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
            rvUsers.setLayoutManager(layoutManager);
            socialAuthorsListAdapter = new SocialAuthorsListAdapter(getActivity(), handleLists);
            socialAuthorsListAdapter.setUserItemClickListener(this);
            socialAuthorsListAdapter.setShowThreeDotSettings(false);
            rvUsers.setAdapter(socialAuthorsListAdapter);
        } else {
            if (pageNumber == 0) {
                socialAuthorsListAdapter.setAuthors(handleLists);
            } else {
                socialAuthorsListAdapter.addData(handleLists);
            }
            pageNumber++;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            positionOfAnchor = getArguments().getParcelable("rectf");
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final RelativeLayout root = new RelativeLayout(getActivity());
        root.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        // A transparent background and zero dim let the screen behind show through around the
        // list.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        dialog.getWindow().setDimAmount(0f);
        // The window does not take key focus, so key input stays with the window behind it.
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_user_tag, container, false);
        unbinder = ButterKnife.bind(this, view);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // Screen height in pixels, used only to decide which half of the screen the anchor lies
        // in.
        int height = displayMetrics.heightPixels;
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) vTopMargin.getLayoutParams();
        // The host activity picks the layout: each of the two question activities gets a fixed top
        // gap and no bottom margin, and any other host places the list from the anchor.
        if (getActivity() instanceof QuestionDetailActivity) {
            layoutParams.height = AppUtils.dpToPx(240);
            vTopMargin.setLayoutParams(layoutParams);
            vBottomMargin.setVisibility(View.GONE);
        } else if (getActivity() instanceof WriteQuestionActivity) {
            layoutParams.height = AppUtils.dpToPx(150);
            vTopMargin.setLayoutParams(layoutParams);
            vBottomMargin.setVisibility(View.GONE);
        } else {
            // anchor in the upper half: show the list below it, otherwise above it
            if (positionOfAnchor.bottom < height / 2) {
                // The top gap equals the anchor's bottom edge, so the list starts just below it.
                // For example, an anchor with its bottom at 400px on a 1920px screen (400 < 960)
                // gets a 400px gap.
                layoutParams.height = positionOfAnchor.bottom;
                vTopMargin.setLayoutParams(layoutParams);
                vBottomMargin.setVisibility(View.GONE);
            } else {
                // The params object taken from the top margin, now set to 50dp, is applied to the
                // bottom margin view, and the top margin is hidden.
                layoutParams.height = AppUtils.dpToPx(50);
                vBottomMargin.setLayoutParams(layoutParams);
                vTopMargin.setVisibility(View.GONE);
            }
        }
        // Runs the first search with no text. pageNumber is still 0 when the fragment is first
        // created.
        searchUser(null);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onDismiss(final DialogInterface dialog) {
        super.onDismiss(dialog);
        // userTagListener must be set before the dialog is shown, because it is called here, in
        // onResume and in onUserItemClicked without a null check.
        userTagListener.onDialogDismiss();
    }

    @OnClick({R.id.v_top_margin, R.id.v_bottom_margin})
    public void onMarginViewClicked() {
        dismiss();
    }

    @Override
    public void onResume() {
        super.onResume();
        userTagListener.onDialogVisible();
    }

    @Override
    public void onUserItemClicked(Author author) {
        userTagListener.onUserTagged(author);
        dismiss();
    }

    /**
     * A non-empty query resets paging to page 0 and records the text. A null or empty query keeps
     * the current pageNumber.
     */
    public void searchUser(String query) {
        if (!TextUtils.isEmpty(query)) {
            pageNumber = 0;
            lastSearchText = query;
        }
        Index index = Application.getAlgoliaClient().getIndex("prod_accounts_user");
        Query q = new Query(query)
                .setPage(pageNumber)
                .set("optionalFilters", "followedBy:" + AppUtils.getUserId(getActivity())).setHitsPerPage(20);
        if (!TextUtils.isEmpty(query)) {
            // Every word becomes optional, so a hit need not match them all; for example, "anna
            // lee" can match a record holding only "anna".
            q.setOptionalWords(query.split(" "));
        }
        index.searchAsync(q, new CompletionHandler() {
            @Override
            public void requestCompleted(JSONObject content, AlgoliaException e) {
                // Closes the app-wide progress dialog whether the search worked or failed. A
                // failed search (null content) changes nothing else.
                Application.dismissProgressDialog();
                if (content != null) {
                    AlgoliaAuthorResponse authorResponse = Application.getGson().fromJson(content.toString(), AlgoliaAuthorResponse.class);
                    List<Author> lists = new ArrayList<>();
                    if (authorResponse.hits != null) {
                        for (AlgoliaAuthor algoliaAuthor : authorResponse.hits) {
                            lists.add(algoliaAuthor.convertToListItem());
                        }
                    }
                    // nbHits is the total across all pages, not the size of this page.
                    handleSearchResults(lists, authorResponse.nbHits);
                }
            }
        });

    }

    private void handleSearchResults(List<Author> lists, int size) {
        if (tvTitle != null) {
            // An empty first page clears the list and hides the title; an empty later page leaves
            // them in place.
            if (lists != null && lists.size() > 0) {
                addNewlists(lists);
                resultCount = size;
                // The count is formatted with US grouping, so 1234 becomes "1,234", and the
                // results label follows it.
                tvTitle.setText(String.format("%s %s", NumberFormat.getNumberInstance(Locale.US).format(resultCount), getString(R.string.results_cap)));
                flTitleContainer.setVisibility(View.VISIBLE);
            } else if (pageNumber == 0 && socialAuthorsListAdapter != null) {
                socialAuthorsListAdapter.setAuthors(new ArrayList<Author>());
                resultCount = 0;
                flTitleContainer.setVisibility(View.GONE);
            }
        }
    }

    public void setPositionOfAnchor(Rect positionOfAnchor) {
        this.positionOfAnchor = positionOfAnchor;
    }

    public void setUserTagListener(UserTagListener userTagListener) {
        this.userTagListener = userTagListener;
    }

    public interface UserTagListener {
        void onDialogVisible();

        void onDialogDismiss();

        void onUserTagged(Author author);
    }
}
