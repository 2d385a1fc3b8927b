/*
 * Shows one user's media as a three-column thumbnail grid that loads page by page. newInstance
 * stores the private-profile flag and user key, and onCreate reads them back. onCreateView builds
 * the grid and asks for the first page, and the scroll listener asks for each later page. Each
 * request sends the current cursor. A null cursor makes the response replace the adapter's items,
 * any other cursor makes it append them, and the returned next cursor is then stored. The
 * mediaLoading flag and a null cursor together stop the scroll listener from sending overlapping
 * or past-the-end requests.
 */
package com.ixlaza.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ixlaza.R;
import com.ixlaza.api.ApiCallback;
import com.ixlaza.api.ApiServices.ApiClient;
import com.ixlaza.model.account.AccountUser;
import com.ixlaza.model.marketplace.product.MediaListWithCursor;
import com.ixlaza.ui.adapter.MediaThumbsGridAdapter;
import com.ixlaza.ui.util.EndlessRecyclerViewScrollListener;

import java.util.ArrayList;

import timber.log.Timber;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class UserProfileMediaTabFragment extends BaseFragment {
    @BindView(R.id.rv_media)
    RecyclerView rvMedia;
    @BindView(R.id.pb_progress)
    ProgressBar pbProgress;
    private Unbinder unbinder;
    /**
     * Typed as Object, but onCreate sets it only from the String stored by newInstance, so a
     * numeric key 42 arrives here as "42".
     */
    private Object userPk;
    private boolean isPrivateProfile;
    private boolean mediaLoading;
    /**
     * Null before the first page and again once the server returns no next cursor. onSuccess reads
     * null as "replace", and the scroll listener reads it as "nothing more to load".
     */
    private String mediaCursor;
    private AccountUser user;
    private MediaThumbsGridAdapter memberPhotosPreviewAdapter;

    public static UserProfileMediaTabFragment newInstance(boolean isPrivateProfile, Object userPk) {
        UserProfileMediaTabFragment fragment = new UserProfileMediaTabFragment();
        Bundle args = new Bundle();
        args.putBoolean("isPrivateProfile", isPrivateProfile);
        // String.valueOf turns a null key into the text "null", so this argument is never a null
        // string.
        args.putString("userPk", String.valueOf(userPk));
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            isPrivateProfile = getArguments().getBoolean("isPrivateProfile");
            userPk = getArguments().getString("userPk");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_user_profile_media_tab, container, false);
        unbinder = ButterKnife.bind(this, view);

        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 3, GridLayoutManager.VERTICAL, false);
        rvMedia.setLayoutManager(gridLayoutManager);
        memberPhotosPreviewAdapter = new MediaThumbsGridAdapter(getBaseActivity(), new ArrayList<>(), false, null);
        rvMedia.setAdapter(memberPhotosPreviewAdapter);
        EndlessRecyclerViewScrollListener scrollListener = new EndlessRecyclerViewScrollListener(gridLayoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                // Skips while a request is in flight, and also when the cursor is null, which
                // after the first page means the server reported no further page.
                if (!mediaLoading && mediaCursor != null) {
                    getUserMedia();
                }
            }
        };
        rvMedia.addOnScrollListener(scrollListener);
        // Reset so the first response replaces the adapter's items instead of appending to them,
        // including when the view is recreated for the same fragment.
        mediaCursor = null;
        pbProgress.setVisibility(View.VISIBLE);
        getUserMedia();
        return view;
    }

    private void getUserMedia() {
        // The onSuccess and onFailure callbacks clear this flag.
        mediaLoading = true;
        ApiClient.getInstance().getUserMedia(userPk, mediaCursor, new ApiCallback<MediaListWithCursor>() {
            @Override
            public void onFailure(RetrofitError retrofitError) {
                Timber.d(String.valueOf(retrofitError.getBody()));
                mediaLoading = false;
                // The callback can arrive after unbind has nulled the bound views, hence the
                // check.
                if (pbProgress != null) {
                    pbProgress.setVisibility(View.GONE);
                }
            }

            @Override
            public void onSuccess(MediaListWithCursor mediaListWithCursor, Response response) {
                // The view is already unbound, so the result is dropped and no field changes.
                if (rvMedia == null) {
                    return;
                }
                mediaLoading = false;
                pbProgress.setVisibility(View.GONE);
                // The cursor sent with this request picks the mode, because it is overwritten only
                // after this check: null means this was the first page.
                if (mediaCursor == null) {
                    memberPhotosPreviewAdapter.setMediaItems(mediaListWithCursor.results);
                } else {
                    memberPhotosPreviewAdapter.addMediaItems(mediaListWithCursor.results);
                }
                mediaCursor = mediaListWithCursor.next;
            }
        });
    }

    @Override
    public void onDestroyView() {
        // Must run before unbind, because unbind sets rvMedia to null.
        rvMedia.setAdapter(null);
        unbinder.unbind();
        super.onDestroyView();
    }
}
