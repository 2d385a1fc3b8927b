/*
 * Shows one product list: its title, author, product strip, comments, likes and related lists, and
 * lets the list's owner edit it, add products and set a cover photo. onCreate takes the list id
 * either from a VIEW link's first path segment or from the intent extras, then asks ApiClient2 for
 * the list; the results come back as ApiEvents to the onEvent methods. ProductListLoaded fills
 * productList and the header views, then requests the captions, and ProductCaptionsLoaded builds
 * the product strip whose selection drives posSelected. Likes, posted comments, product removals
 * and edits trigger a fresh fetch of the list. A cover photo takes three calls in order: get an
 * upload URL, upload the file, then update the list with the returned filename.
 */
package com.ixlaza.ui.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.InputType;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.webkit.MimeTypeMap;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.PopupMenu;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.evernote.android.state.State;
import com.ixlaza.Application;
import com.ixlaza.ImageLoader;
import com.ixlaza.R;
import com.ixlaza.api.ApiCallback;
import com.ixlaza.api.ApiEvents;
import com.ixlaza.api.httpinterface.AmazonS3UploadService;
import com.ixlaza.api.ApiServices.ApiClient;
import com.ixlaza.api.ApiServices.ApiClient2;
import com.ixlaza.api.ApiServices.ServiceFactory;
import com.ixlaza.model.account.ImageUploadUrlResponse;
import com.ixlaza.model.marketplace.MarketPlaceListItem;
import com.ixlaza.model.marketplace.homepage.ProductListModuleData;
import com.ixlaza.model.marketplace.product.ProductListItem;
import com.ixlaza.model.marketplace.productlist.ProductAddedResponse;
import com.ixlaza.model.marketplace.productlist.ProductCaptionLists;
import com.ixlaza.model.marketplace.productlist.RelatedProductListObject;
import com.ixlaza.model.marketplace.productlist.UpdateListRequest;
import com.ixlaza.ui.adapter.LikesProductListAdapter;
import com.ixlaza.ui.adapter.ProductListItemsBottomAdapter;
import com.ixlaza.ui.adapter.RepliesAdapter;
import com.ixlaza.ui.adapter.SimilarProductListAdapter;
import com.ixlaza.ui.util.ShortCut;
import com.ixlaza.util.AnalyticsTracker;
import com.ixlaza.util.AppUtils;
import com.ixlaza.util.DialogUtils;
import com.ixlaza.util.FileUtils;
import com.ixlaza.util.ProgressRequestBody;

import okhttp3.RequestBody;
import okhttp3.MediaType;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit.RetrofitError;
import retrofit.client.Response;

import retrofit2.Call;
import retrofit2.Callback;

/**
 * Shared state is productList (the loaded list) and products (its captions), both filled by load
 * events. posSelected and isAdded track the selected product across the strip, the edit menu and
 * activity results.
 */
public class ProductListDetailActivity extends BaseActivity {

    @BindView(R.id.rv_products)
    RecyclerView rv_products;

    @BindView(R.id.container_prods)
    LinearLayout container_prods;

    @BindView(R.id.btn_see_all_comments)
    Button btn_see_all_comments;

    @BindView(R.id.rv_similar_list)
    RecyclerView rv_similar_list;

    @BindView(R.id.rv_users_likes)
    RecyclerView rv_users_likes;

    @BindView(R.id.container_ask_add)
    LinearLayout container_ask_add;

    @BindView(R.id.rv_comments)
    RecyclerView rv_comments;

    @BindView(R.id.container_leave_comment)
    LinearLayout container_leave_comment;

    @BindView(R.id.et_leave_comment)
    EditText et_leave_comment;

    @BindView(R.id.tv_see_all_comments)
    TextView tv_see_all_comments;

    @BindView(R.id.tv_comments)
    TextView tv_commments;

    @BindView(R.id.container_comments)
    LinearLayout container_comments;

    @BindView(R.id.tv_add_list)
    TextView tv_add_list;

    @BindView(R.id.tv_ask_question)
    TextView tv_ask_question;

    @BindView(R.id.tv_user_likes)
    TextView tv_user_likes;

    @BindView(R.id.tv_see_all_likes)
    TextView tv_see_all_likes;

    @BindView(R.id.tv_product_title)
    TextView tv_product_title;

    @BindView(R.id.tv_description)
    TextView tv_description;

    @BindView(R.id.tv_title_list)
    TextView tv_title_list;

    @BindView(R.id.tv_author)
    TextView tv_author;

    @BindView(R.id.iv_author_photo)
    ImageView iv_author_photo;

    @BindView(R.id.iv_profile_photo)
    ImageView iv_profile_photo;

    @BindView(R.id.sv_container)
    ScrollView sv_container;

    @BindView(R.id.container_add_product)
    FrameLayout containerAddProd;

    @BindView(R.id.btnAddProd)
    Button btnAddProd;

    @BindView(R.id.container_no_cover)
    LinearLayout container_no_cover;

    @BindView(R.id.addCover)
    FrameLayout coverView;

    @BindView(R.id.container_author_photo)
    RelativeLayout container_author_photo;

    @BindView(R.id.iv_cover_photo)
    ImageView ivCoverPhoto;

    /**
     * Four image slots handed to ProductListItemsBottomAdapter, together with ivCoverPhoto and
     * container_no_cover, when the caption strip is built.
     */
    @BindViews(value = {R.id.iv_cover_photo1,
            R.id.iv_cover_photo2,
            R.id.iv_cover_photo3,
            R.id.iv_cover_photo4})
    List<ImageView> noCoverPhoto;

    @BindView(R.id.content)
    RelativeLayout content;

    @BindView(R.id.editList)
    TextView editList;

    public LikesProductListAdapter likesProductListAdapter;
    public RepliesAdapter repliesAdapter;
    public SimilarProductListAdapter similarAdapter;
    /**
     * Request codes passed to startActivityForResult. onActivityResult has branches for these
     * three and for the literal codes 200 and 660.
     */
    public static final int ADD_COVER_PHOTO = 750;
    public static final int ADD_NEW_PRODUCT = 550;
    public static final int EDIT_LIST = 650;
    public ProductListItemsBottomAdapter adapterProducts;

    private boolean bFirstTime = true;
    /**
     * Saved and restored through the generated StateSaver. After recreation onCreate does not read
     * extras again, so this saved value is the id every later reload uses.
     */
    @State
    protected Long listId;
    /**
     * When true, onCreate shows the cover prompt in place of the content; skipCover switches back.
     */
    @State
    protected boolean showAddCover;
    /**
     * Indexed by adapter position: position p maps to results.get(p), while posSelected holds p -
     * 1, so code that reads results through posSelected adds 1 back.
     */
    private ProductCaptionLists products;
    /**
     * -1 while adapter position 0 (the list header) is selected, otherwise the adapter position
     * minus one. For example, tapping position 3 sets 2, and the edit menu then reads
     * results.get(3). Also used as the index into isAdded.
     */
    private int posSelected = -1;
    /**
     * Name of the list each product was added to during this visit, or null if it was not added.
     * It is re-created at the size of productList.products on every load, so a reload clears it.
     */
    private String[] isAdded;
    /**
     * Picked cover image, set in onActivityResult and read by submitPhoto and uploadProfileImage.
     */
    private Uri uriPhoto;
    /**
     * Result of the upload-URL call: its url receives the file, and its filename is sent in the
     * list update.
     */
    private ImageUploadUrlResponse photoResponse;
    /**
     * Set only after a successful upload response; until then checkAndFinalizeIfReady does
     * nothing.
     */
    private boolean uploadImageSucceed;
    private ProductListModuleData productList;
    /**
     * Built in ProductListLoaded from the author id and slug, and handed to the share button as
     * plain text.
     */
    private String shareUrl;
    /**
     * Search query id from the caller. When it is present, a like is also reported as a conversion
     * to Algolia Insights.
     */
    @State
    protected String algoliaQueryId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setFullscreen(true);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_user_product_list_detail);
        // Binding has to come after setContentView because the bound views are looked up in that
        // layout.
        ButterKnife.bind(this);

        setActionBarTitleWithBack(getString(R.string.lists_cap));

        et_leave_comment.setInputType(InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
        DialogUtils.setUpInput(this, et_leave_comment);

        // Installs the action bar with zero counts and no share target or listener, so the bar
        // exists before any data arrives; ProductListLoaded calls this again with the real values.
        showNavBarLikeCommentShare(0, 0, false, null, null, null);

        Intent intent = getIntent();
        // A deep link carries the list id as its first path segment; for example, a path starting
        // with /42 gives listId 42. A link with no segments has nothing to show, so the activity
        // closes.
        if (Intent.ACTION_VIEW.equals(intent.getAction())) {
            Uri uri = intent.getData();
            List<String> pathSegments = uri.getPathSegments();
            if (pathSegments.size() == 0) {
                finish();
                return;
            }
            listId = Long.parseLong(pathSegments.get(0).trim());
        } else if (savedInstanceState == null) {
            listId = getIntent().getExtras().getLong("listId");
            showAddCover = getIntent().getExtras().getBoolean("showAddCover", false);
            algoliaQueryId = getIntent().getExtras().getString("algoliaQueryId", null);
        }

        // The product strip scrolls horizontally, related lists use a two-column grid, comments
        // stack vertically and likers scroll horizontally.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(),
                LinearLayoutManager.HORIZONTAL, false);
        rv_products.setLayoutManager(linearLayoutManager);
        rv_products.setHasFixedSize(true);

        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2);
        rv_similar_list.setLayoutManager(gridLayoutManager);
        rv_similar_list.setHasFixedSize(true);
        // Nested scrolling is turned off on the grid and the comments list so they do not scroll
        // on their own inside the page.
        rv_similar_list.setNestedScrollingEnabled(false);

        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(getContext(),
                LinearLayoutManager.VERTICAL, false);
        rv_comments.setLayoutManager(linearLayoutManager2);
        rv_comments.setHasFixedSize(true);
        rv_comments.setNestedScrollingEnabled(false);

        LinearLayoutManager linearLayoutManager3 = new LinearLayoutManager(getContext(),
                LinearLayoutManager.HORIZONTAL, false);
        rv_users_likes.setLayoutManager(linearLayoutManager3);
        rv_users_likes.setHasFixedSize(true);

        // Current user's avatar beside the comment input. Disk caching is off, so a changed photo
        // is fetched again rather than read from disk.
        ImageLoader.with(getContext())
                .load(AppUtils.getProfileImageUrl())
                .transform(new CenterCrop(), new CircleCrop())
                .placeholder(R.drawable.ic_placeholder_image)
                .error(R.drawable.ic_placeholder_image)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(iv_profile_photo);

        // The result is expected as ProductListLoaded or ProductListLoadFailed; the shimmer covers
        // the screen until then.
        showShimmeringProgress();
        ApiClient2.getInstance().getProductList(String.valueOf(listId));

        // On each scroll this swaps the bottom bar. getLocalVisibleRect returns true while any
        // part of the comments section is on screen, and then the comment input shows and the
        // product strip hides; otherwise the reverse.
        sv_container.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                Rect scrollBounds = new Rect();
                sv_container.getHitRect(scrollBounds);

                if (container_comments.getLocalVisibleRect(scrollBounds)) {
                    container_leave_comment.setVisibility(View.VISIBLE);
                    container_prods.setVisibility(View.GONE);
                } else {
                    container_leave_comment.setVisibility(View.GONE);
                    container_prods.setVisibility(View.VISIBLE);
                }
            }
        });

        // The keyboard's Done action posts the comment by the same path as the send button; other
        // actions fall through to default handling.
        et_leave_comment.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    sendComment();
                    return true;
                }

                return false;
            }
        });

        // A caller that sets showAddCover gets the cover prompt first; skipCover or a chosen cover
        // moves on from it.
        if (showAddCover) {
            coverView.setVisibility(View.VISIBLE);
            content.setVisibility(View.GONE);
        }

        // productList is null until the first load, so taps on the author before then do nothing.
        iv_author_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (productList != null && productList.author != null) {
                    ShortCut.goToPublicProfile(ProductListDetailActivity.this, productList.author.id);
                }
            }
        });

        tv_author.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (productList != null && productList.author != null) {
                    ShortCut.goToPublicProfile(ProductListDetailActivity.this, productList.author.id);
                }
            }
        });
    }

    /**
     * Rebuilds the custom action bar from scratch on each call by inflating a fresh view, so
     * listeners from an earlier call are dropped with the old view. Only ShareType.LIST shares
     * anything, and in that case shareItem must be a String. A null shareType or listener leaves
     * the share, like and comment buttons inert.
     */
    public void showNavBarLikeCommentShare(int likes, int comments, boolean liked, final ShareType shareType,
                                           final Object shareItem, final LikeCommentListener listener) {
        mActionBar = getSupportActionBar();
        mActionBar.setDisplayShowHomeEnabled(false);
        mActionBar.setDisplayShowTitleEnabled(false);
        customActionBarView = LayoutInflater.from(this).inflate(R.layout.layout_navbar_like_comment_share, null);
        mActionBar.setCustomView(customActionBarView);
        mActionBar.setDisplayShowCustomEnabled(true);
        ((Toolbar) customActionBarView.getParent()).setContentInsetsAbsolute(0, 0);

        final TextView likesCount = (TextView) customActionBarView.findViewById(R.id.likesCount);
        final ImageView iv_like = (ImageView) customActionBarView.findViewById(R.id.iv_like);
        final ImageView iv_comment = (ImageView) customActionBarView.findViewById(R.id.iv_comment);
        // A count of zero shows as empty text; for example, 0 likes shows nothing and 5 likes
        // shows "5". The comment count is formatted the same way.
        likesCount.setText(likes == 0 ? "" : String.valueOf(likes));
        ((TextView) customActionBarView.findViewById(R.id.commentsCount)).setText(comments != 0 ? String.valueOf(comments) : "");
        // A liked list also swaps the like icon and colours the count in the primary colour.
        // setSelected below marks the liked state on the icon either way.
        if (liked) {
            ImageLoader.with(this).load(2131231418).skipMemoryCache(true).into(iv_like);
            likesCount.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary));
        }
        iv_like.setSelected(liked);

        customActionBarView.findViewById(R.id.iv_cross).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        customActionBarView.findViewById(R.id.share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (shareType == null) {
                    return;
                }
                switch (shareType) {
                    case LIST:
                        // Sends shareUrl as plain text through the system chooser.
                        Intent intent = new Intent(Intent.ACTION_SEND);
                        intent.setType("text/plain");
                        intent.putExtra(Intent.EXTRA_TEXT, (String) shareItem);
                        startActivity(Intent.createChooser(intent, getString(R.string.share_using)));
                        break;
                    default:
                        break;
                }
            }
        });

        iv_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.commentClicked(iv_comment);
                }
            }
        });

        iv_like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.likeClicked(iv_like, likesCount);
                }
            }
        });

        mActionBar.show();
    }

    /**
     * Another screen reported a change to this list, so it is reloaded behind a blocking progress
     * dialog.
     */
    public void onEvent(ApiEvents.ProductListChanged event) {
        showProgressDialog();
        ApiClient2.getInstance().getProductList(String.valueOf(listId));
    }

    public void onEvent(ApiEvents.ProductRemoveFailed event) {
        hideProgressDialog();
        AppUtils.showToast(getContext(), "There was a problem deleting Product...");
    }

    /**
     * Reloads without opening a new dialog. The dialog opened by remove_product stays up through
     * this reload until ProductCaptionsLoaded hides it.
     */
    public void onEvent(ApiEvents.ProductRemoved event) {
        AppUtils.showToast(getContext(), getString(R.string.product_deleted_succeed));
        ApiClient2.getInstance().getProductList(String.valueOf(listId));
    }

    /**
     * Every failure handler here works the same way: hide the progress dialog, show the server's
     * message if the payload has a non-empty one, otherwise show a fixed string, and leave the
     * screen when the dialog is dismissed.
     */
    public void onEvent(ApiEvents.ProductListLoadFailed event) {
        hideProgressDialog();

        if (event != null && event.payload != null &&
                !TextUtils.isEmpty(event.payload.getMessage())) {

            showError(event.payload.getMessage(), false, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    onBackPressed();
                }
            });

        } else {
            showError(getString(R.string.error_on_product_list_get), false, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    onBackPressed();
                }
            });

        }
    }

    /**
     * A captions failure also leaves the screen, even though the list header itself has already
     * loaded.
     */
    public void onEvent(ApiEvents.ProductCaptionsLoadFailed event) {
        hideProgressDialog();
        if (event != null && event.payload != null &&
                !TextUtils.isEmpty(event.payload.getMessage())) {

            showError(event.payload.getMessage(), false, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    onBackPressed();
                }
            });
        } else {
            showError(getString(R.string.error_on_product_list_caption), false, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    onBackPressed();
                }
            });
        }
    }

    /**
     * A failed comment post closes the whole screen once the error dialog is dismissed, not just
     * the comment input.
     */
    public void onEvent(ApiEvents.ProductListCommentFailed event) {
        hideProgressDialog();
        if (event != null && event.payload != null &&
                !TextUtils.isEmpty(event.payload.getMessage())) {

            showError(event.payload.getMessage(), false, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    onBackPressed();
                }
            });
        } else {
            showError(getString(R.string.error_on_product_list_comment_get), false, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    onBackPressed();
                }
            });
        }
    }
    
    /**
     * A failed like also ends in onBackPressed after the dialog is dismissed.
     */
    public void onEvent(ApiEvents.ProductListLikeFailed event) {
        hideProgressDialog();
        if (event != null && event.payload != null &&
                !TextUtils.isEmpty(event.payload.getMessage())) {

            showError(event.payload.getMessage(), false, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    onBackPressed();
                }
            });
        } else {
            showError(getString(R.string.error_on_like_product_list), false, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    onBackPressed();
                }
            });
        }
    }

    /**
     * When deletion fails, the dialog dismissal also leaves the screen.
     */
    public void onEvent(ApiEvents.ProductListDeleteFailed event) {
        hideProgressDialog();
        if (event != null && event.payload != null &&
                !TextUtils.isEmpty(event.payload.getMessage())) {

            showError(event.payload.getMessage(), false, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    onBackPressed();
                }
            });
        } else {
            showError(getString(R.string.error_on_delete_product_list), false, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    onBackPressed();
                }
            });
        }
    }

    /**
     * Successful deletion goes back, since the list no longer exists to show.
     */
    public void onEvent(ApiEvents.ProductListDeleted event) {
        hideProgressDialog();
        onBackPressed();
    }

    public void onEvent(ApiEvents.ProductListDeleting event) {
        showProgressDialog();
    }

    /**
     * Every reload ends up here: it rebuilds the nav bar, header texts and all three adapters from
     * the new payload, then chains the captions request. A null payload leaves the previous
     * content on screen.
     */
    public void onEvent(ApiEvents.ProductListLoaded event) {

        if (event.payload == null) return;

        // The payload becomes productList, and author is used below without a null
        // check, so the loaded list is expected to carry an author.
        productList = event.payload;
        callScreenTrack();
        // For example, author id 7 and slug my-list give a link ending in /7/my-list.
        shareUrl = "https://www.productlists.example/" + productList.author.id + "/" + productList.slug;
        // Guests are sent to the welcome screen. Signed-in users send the user_liked value from
        // the last load, and the resulting ProductListLiked event reloads the list to refresh the
        // counts.
        showNavBarLikeCommentShare(productList.like_count, productList.comment_count, productList.user_liked, ShareType.LIST, shareUrl, new LikeCommentListener() {
                    @Override
                    public void likeClicked(final ImageView iv_like, final TextView tv_likesCount) {
                        if (!isAuthenticated()) {
                            WelcomeGuestActivity.startActivity(ProductListDetailActivity.this);
                        } else {
                            showProgressDialog();
                            AnalyticsTracker.trackLike(AppUtils.getUserId(ProductListDetailActivity.this), "product_list", listId);
                            // The object id is prefixed with the list id; for example, listId 42
                            // becomes "marketplace_productlist_42".
                            if (!TextUtils.isEmpty(algoliaQueryId)) {
                                com.algolia.instantsearch.insights.Insights.shared().convertedObjectIDsAfterSearch("prod_marketplace_productlist",
                                        algoliaQueryId, new com.algolia.instantsearch.insights.event.EventObjects.IDs("marketplace_productlist_" + listId));
                            }
                            ApiClient2.getInstance().likeProductList(listId, productList.user_liked);
                        }
                    }

                    @Override
                    public void commentClicked(ImageView view) {
                        Intent intent = new Intent(ProductListDetailActivity.this, ArticleCommentsDetailsActivity.class);
                        intent.putExtra("listId", listId);
                        // onActivityResult has no branch for request 600, so returning from the
                        // comments screen does not reload anything by itself.
                        startActivityForResult(intent, 600);
                    }
                });
        // Re-created on every load, which forgets any "added to" labels from before the reload.
        isAdded = new String[productList.products.size()];

        // Author avatar cropped to a circle. The memory cache is skipped so a reload picks up a
        // changed picture.
        ImageLoader.with(ProductListDetailActivity.this)
                .load(productList.author.getPictureUrl())
                .transform(new CenterCrop(), new CircleCrop())
                .placeholder(R.drawable.avatar2)
                .error(R.drawable.avatar2)
                .skipMemoryCache(true)
                .into(iv_author_photo);

        tv_author.setText(String.format(getString(R.string.by_brand_name), productList.author.get_short_name));
        tv_title_list.setText(productList.title);
        tv_description.setText(productList.text);

        // Each related list becomes its id, title and its products' image URLs; a related list
        // with null products gets an empty image list.
        List<RelatedProductListObject> list = new ArrayList<>();
        for (ProductListModuleData prodList : productList.related_lists) {
            ArrayList<String> mMNAssets = new ArrayList<String>();
            if (prodList.products != null) {
                for (ProductListItem p : prodList.products)
                    mMNAssets.add(p.image);
            }
            RelatedProductListObject related = new RelatedProductListObject(prodList.id, prodList.title, mMNAssets);
            list.add(related);
        }

        similarAdapter = new SimilarProductListAdapter(ProductListDetailActivity.this, list);
        rv_similar_list.setAdapter(similarAdapter);

        // Both labels count comment_count, all the comments stored, not only the top_comments sent.
        tv_commments.setText(String.format(getString(R.string.x_amont_of_comments), productList.comment_count));
        // The {X} token in the string resource is replaced with the count; for example,
        // comment_count 12 puts "12" there.
        btn_see_all_comments.setText(getString(R.string.see_all_comments).replace("{X}", String.valueOf(productList.comment_count)));

        // Only the top_comments sent with the list are shown here; the full thread opens from
        // seeAllComments.
        repliesAdapter = new RepliesAdapter(ProductListDetailActivity.this, productList.top_comments, RepliesAdapter.CommentType.PRODUCT_LIST, listId);
        rv_comments.setAdapter(repliesAdapter);

        // "View All Likes"
        likesProductListAdapter = new LikesProductListAdapter(ProductListDetailActivity.this, productList.liked_users, productList.user_liked, productList);
        rv_users_likes.setAdapter(likesProductListAdapter);

        // With two or more likers, the text names the first and counts the rest from like_count;
        // for example, like_count 5 gives the first name and 4 others. Exactly one liker names
        // only that user. A null or empty list leaves the previous text in place.
        if (productList.liked_users != null && productList.liked_users.size() > 1) {
            tv_user_likes.setText(String.format(getString(R.string.username_and_x_others_like_this), productList.liked_users.get(0).get_short_name, productList.like_count - 1));
        } else if (productList.liked_users != null && productList.liked_users.size() == 1) {
            tv_user_likes.setText(String.format(getString(R.string.username_likes_this), productList.liked_users.get(0).get_short_name));
        }
        // Only the list's author sees the add-product and edit controls. getUserId's result is the
        // receiver of equals, so it must not be null here.
        if(AppUtils.getUserId(getContext()).equals(productList.author.id)){
            containerAddProd.setVisibility(View.VISIBLE);
            editList.setVisibility(View.VISIBLE);
        }else{
            containerAddProd.setVisibility(View.GONE);
            editList.setVisibility(View.GONE);
        }
        // Retrieve the products of this ProductList
        ApiClient2.getInstance().getProductCaptions(listId);

        if (bFirstTime) {
            bFirstTime = false;
        }
    }

    /**
     * Sends a screen view with the list id, name, owner id, owner flag and counts. A missing
     * author gives 0 as the owner id and false as the owner flag. Nothing is sent while
     * productList is null.
     */
    private void callScreenTrack() {
        if (productList != null) {
            Map<String, Object> props = new HashMap<>();
            props.put("product_list_id", productList.id);
            props.put("product_list_name", productList.title);
            props.put("product_list_user_id", productList.author != null ? productList.author.id : 0);
            props.put("product_list_is_owner", productList.author != null && productList.author.id.equals(AppUtils.getUserId(this)));
            props.put("like_count", productList.like_count);
            props.put("comment_count", productList.comment_count);
            AnalyticsTracker.trackScreen("Product List", props);
        }
    }

    /**
     * On a fresh start productList is still null at the first resume, so the first screen event
     * comes from ProductListLoaded; later resumes each record another view.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (productList != null) {
            callScreenTrack();
        }
    }

    /**
     * The dialog is hidden before the checks so it closes even on an empty result. A null or empty
     * result keeps the previous strip, adapter and products.
     */
    public void onEvent(ApiEvents.ProductCaptionsLoaded event) {
        hideProgressDialog();
        if (event.payload == null || event.payload.results.size() == 0) {
            return;
        }

        products = event.payload;
        // The list's own photo is passed as the cover image URL, or an empty string when there is
        // no photo or its image is empty.
        adapterProducts = new ProductListItemsBottomAdapter(getContext(), event.payload.results, ivCoverPhoto, noCoverPhoto, container_no_cover, productList.photo!= null && !TextUtils.isEmpty(productList.photo.image) ? productList.photo.image : "");
        rv_products.setAdapter(adapterProducts);
        rv_products.setVisibility(View.VISIBLE);
        // Position 0 restores the list header (title, author, description). Any other position
        // switches to product view and updates posSelected for the edit menu and the add-to-list
        // result.
        adapterProducts.setUpdateListener(new ProductListItemsBottomAdapter.UpdateListener() {
            @Override
            public void updateContent(int positionSelected, ProductCaptionLists.ProductCaption pC) {

                if (positionSelected == 0) {
                    posSelected = -1;

                    tv_product_title.setVisibility(View.GONE);
                    container_ask_add.setVisibility(View.GONE);
                    tv_title_list.setVisibility(View.VISIBLE);
                    tv_author.setVisibility(View.VISIBLE);
                    container_author_photo.setVisibility(View.VISIBLE);
                    tv_title_list.setText(productList.title);
                    tv_description.setText(productList.text);
                } else {
                    posSelected = positionSelected - 1;

                    tv_product_title.setVisibility(View.VISIBLE);
                    container_ask_add.setVisibility(View.VISIBLE);
                    tv_title_list.setVisibility(View.GONE);
                    tv_author.setVisibility(View.GONE);
                    container_author_photo.setVisibility(View.GONE);
                    // The "more info" label is appended to the name, and only that suffix is
                    // coloured. The span starts at the name's length; for example, the name "Lamp"
                    // colours from index 4 (the space) to the end.
                    String prodName = pC.product.name + " " + getString(R.string.more_info);
                    SpannableString spannablePName = new SpannableString(prodName);
                    spannablePName.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.colorPrimary)), pC.product.name.length(), prodName.length(), 0);
                    tv_product_title.setText(spannablePName);
                    // The description is read at the adapter position itself, not at posSelected,
                    // and a null description shows as empty.
                    String description = products.results.get(positionSelected).description == null ? "" : products.results.get(positionSelected).description;
                    tv_description.setText(description);
                    // The length check covers isAdded, which is sized from productList.products,
                    // being shorter than the caption results. An added product shows the target
                    // list's name with the button disabled.
                    if (isAdded.length > posSelected && isAdded[posSelected] != null) {
                        tv_add_list.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(getContext(), R.drawable.ic_add_green_24dp), null, null, null);
                        tv_add_list.setTextColor(ContextCompat.getColor(getContext(), R.color.inf_black));
                        String strAdded = "Added to '" + isAdded[posSelected] + "'";
                        tv_add_list.setText(strAdded);
                        tv_add_list.setEnabled(false);
                    } else {
                        tv_add_list.setText(getString(R.string.add_to_list));
                        tv_add_list.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                        tv_add_list.setTextColor(ContextCompat.getColor(getContext(), R.color.light_text));
                        tv_add_list.setEnabled(true);
                    }
                }
            }
        });
    }

    /**
     * Records the posted comment's id for analytics, then reloads so the counts and top comments
     * include it.
     */
    public void onEvent(ApiEvents.ProductListCommentPosted event) {
        hideProgressDialog();
        if (event.payload == null) return;

        AnalyticsTracker.trackCommentPosted(listId, AppUtils.getUserId(this), event.payload.id);
        DialogUtils.showMessage(getContext(), getString(R.string.comment_posted));
        ApiClient2.getInstance().getProductList(String.valueOf(listId));
    }

    /**
     * Reloading is how the like count, the liked icon and the likers list get updated.
     */
    public void onEvent(ApiEvents.ProductListLiked event) {
        ApiClient2.getInstance().getProductList(String.valueOf(listId));
    }

    /**
     * Final step of the cover upload: sends the uploaded filename as the list image. On success
     * the activity restarts with its own intent, so every view reloads from scratch; finish runs
     * before startActivity. On failure only a short toast is shown.
     */
    private void checkAndFinalizeIfReady() {
        if (uploadImageSucceed) {
            UpdateListRequest request = new UpdateListRequest();
            request.image = photoResponse.filename;
            ApiClient2.getInstance().updateProductList(listId, request, new ApiCallback<Response>() {
                @Override
                public void onSuccess(Response model, Response response) {
                    Toast.makeText(ProductListDetailActivity.this, getString(R.string.list_modified), Toast.LENGTH_LONG).show();

                    // Refresh activity
                    Intent intent = getIntent();
                    finish();
                    hideProgressDialog();
                    startActivity(intent);
                }

                @Override
                public void onFailure(RetrofitError error) {
                    hideProgressDialog();
                    Toast.makeText(ProductListDetailActivity.this, "ERROR", Toast.LENGTH_LONG).show();
                }
            });
        }
    }

    /**
     * Second step of the cover upload: PUTs the picked file to photoResponse.url. Success sets
     * uploadImageSucceed and moves to the final step; failure or a non-2xx response shows a toast
     * and hides the dialog.
     */
    private void uploadProfileImage() {
        String fileLocalPath = FileUtils.getPath(getContext(), uriPhoto);
        AmazonS3UploadService amazonS3UploadService = ServiceFactory.createService(AmazonS3UploadService.class);
        String extension = MimeTypeMap.getFileExtensionFromUrl(fileLocalPath);
        // The MIME type is guessed from the path's extension; for example, a .jpg path gives
        // image/jpeg. An unknown extension leaves the media type null.
        String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        MediaType mediaType = mimeType != null ? MediaType.parse(mimeType) : null;
        RequestBody fileRequestBody = RequestBody.create(mediaType, new File(fileLocalPath));
        // The progress listener is empty, so the body only wraps the file.
        ProgressRequestBody requestBody = new ProgressRequestBody(fileRequestBody,
                new ProgressRequestBody.ProgressListener() {
                    @Override
                    public void onRequestProgress(long bytesWritten, long contentLength,
                                                  boolean done) {
                    }
                });
        amazonS3UploadService.uploadFile(photoResponse.url, requestBody)
                .enqueue(new Callback<Void>() {

                    @Override
                    public void onFailure(Call<Void> call, Throwable t) {
                        AppUtils.showToast(getContext(), "There was an error occurred when uploading your profile image");
                        hideProgressDialog();
                    }

                    @Override
                    public void onResponse(Call<Void> call, retrofit2.Response<Void> response) {
                        if (response.isSuccessful()) {
                            uploadImageSucceed = true;
                            checkAndFinalizeIfReady();
                        } else {
                            AppUtils.showToast(getContext(), "There was an error occurred when uploading your profile image");
                            hideProgressDialog();
                        }
                    }

                });
    }

    /**
     * First step of the cover upload: requests an upload URL for a name made of "cover_" and the
     * path's last segment. For example, /storage/pics/IMG_1.jpg becomes cover_IMG_1.jpg. Failure
     * dismisses the app-level dialog and shows an error.
     */
    public void submitPhoto() {
        // 1 - obtain temporary upload URL
        String fileLocalPath = FileUtils.getPath(getContext(), uriPhoto);
        String extractedFilename = "cover_" + fileLocalPath.substring(fileLocalPath.lastIndexOf("/") + 1);

        ApiClient2.getInstance().getImageUploadUrl(
                extractedFilename, new ApiCallback<ImageUploadUrlResponse>() {
                    @Override
                    public void onSuccess(ImageUploadUrlResponse model, Response response) {
                        // Stored before the upload because the upload reads its url and the final
                        // update reads its filename.
                        photoResponse = model;
                        // 2 - upload file to S3
                        if (uriPhoto != null) {
                            uploadProfileImage();
                        }
                    }

                    @Override
                    public void onFailure(RetrofitError error) {
                        Application.dismissProgressDialog();
                        showError(getString(R.string.error_on_prodlist_media_upload), false, null);
                    }
                }
        );
    }

    /**
     * Opens the same picker as the menu's cover item; the chosen image returns under
     * ADD_COVER_PHOTO.
     */
    @OnClick
    public void btnAddCover() {
        openImagePicker("Choose a Cover", ADD_COVER_PHOTO, null, null);
    }

    /**
     * Builds the owner's popup from posSelected. With the header selected (-1) it shows edit
     * details, add cover and delete, with delete in red. With a product selected it shows caption
     * edit and remove. Product actions index results with posSelected + 1, the adapter position.
     * Cancel has no case, so choosing it just closes the popup.
     */
    @OnClick
    public void editList(){
        PopupMenu popup = new PopupMenu(this, editList);
        Menu menu = popup.getMenu();

        popup.getMenuInflater().inflate(R.menu.menu_edit_list_actions, menu);

        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                Intent intent;
                switch (item.getItemId()) {
                    case R.id.edit_name_and_description:
                        intent = new Intent(getContext(), UserProductListEditActivity.class);
                        intent.putExtra("listId", listId);
                        startActivityForResult(intent, EDIT_LIST);
                        break;
                    case R.id.add_cover_photo:
                        openImagePicker("Choose a Cover", ADD_COVER_PHOTO, null, null);
                        break;
                    case R.id.delete_list:
                        showProgressDialog();
                        // Its outcome comes back as the ProductListDeleted or
                        // ProductListDeleteFailed events.
                        ApiClient2.getInstance().deleteProductList(productList.id);
                        break;

                    case R.id.edit_photo_caption:
                        intent = new Intent(ProductListDetailActivity.this, AddACaptionActivity.class);
                        intent.putExtra("productEntryId", products.results.get(posSelected + 1).id);
                        intent.putExtra("listId", listId);
                        intent.putExtra("product", products.results.get(posSelected + 1).product);
                        startActivity(intent);
                        break;
                    case R.id.remove_product:
                        showProgressDialog();
                        // Success comes back as ProductRemoved, which reloads the list.
                        ApiClient2.getInstance().removeProductFromList(products.results.get(posSelected + 1).id);
                        break;
                }
                return false;
            }
        });

        if(posSelected == -1){
            menu.findItem(R.id.add_cover_photo).setVisible(true);
            menu.findItem(R.id.edit_name_and_description).setVisible(true);

            menu.findItem(R.id.delete_list).setVisible(true);
            // The delete title is rebuilt as a SpannableString so it can be coloured red.
            SpannableString s = new SpannableString(menu.findItem(R.id.delete_list).getTitle().toString());
            s.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.red)), 0, s.length(), 0);
            menu.findItem(R.id.delete_list).setTitle(s);

            menu.findItem(R.id.edit_photo_caption).setVisible(false);
            menu.findItem(R.id.remove_product).setVisible(false);

            SpannableString s2 = new SpannableString(menu.findItem(R.id.remove_product).getTitle().toString());
            s2.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.red)), 0, s2.length(), 0);
            menu.findItem(R.id.remove_product).setTitle(s2);
        }else{
            menu.findItem(R.id.add_cover_photo).setVisible(false);
            menu.findItem(R.id.edit_name_and_description).setVisible(false);

            menu.findItem(R.id.delete_list).setVisible(false);
            menu.findItem(R.id.edit_photo_caption).setVisible(true);
            menu.findItem(R.id.remove_product).setVisible(true);
        }
        // Cancel is shown in both modes and coloured black.
        menu.findItem(R.id.cancel).setVisible(true);
        SpannableString s = new SpannableString(menu.findItem(R.id.cancel).getTitle().toString());
        s.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.inf_black)), 0, s.length(), 0);
        menu.findItem(R.id.cancel).setTitle(s);
        popup.show();
    }

    /**
     * Dismisses the cover prompt and shows the list content.
     */
    @OnClick
    public void skipCover() {
        content.setVisibility(View.VISIBLE);
        coverView.setVisibility(View.GONE);
    }

    /**
     * The picked product returns under ADD_NEW_PRODUCT with a "product" extra.
     */
    @OnClick
    public void addProduct() {
        SearchProductActivity.startActivity(this,"for_list",getString(R.string.add_prod),ADD_NEW_PRODUCT);
    }


    @OnClick
    public void onSendCommentClicked() {
        sendComment();
    }

    /**
     * Guests are sent to the welcome screen. Empty text is ignored, though whitespace-only text is
     * not. The text passes through getTaggedText before posting, and the field is cleared as soon
     * as the request is sent, before any result; the ProductListCommentPosted event reloads the
     * list.
     */
    private void sendComment() {
        if (!isAuthenticated()) {
            WelcomeGuestActivity.startActivity(this);
        } else {

            if (et_leave_comment.getText().toString().length() == 0) {
                return;
            }

            showProgressDialog();

            AppUtils.hideKeyboard(getContext(), et_leave_comment);

            ApiClient2.getInstance().postListComment(listId, DialogUtils.getTaggedText(et_leave_comment, null, null));

            et_leave_comment.setText("");
        }
    }

    /**
     * Any result other than OK is ignored. A "deleted" flag from any child screen closes this one
     * before the request code is looked at.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        if(data != null && data.getExtras() != null && data.getBooleanExtra("deleted", false)) {
            finish();
        }else if (requestCode == ADD_COVER_PHOTO) {
            // set image from picker
            if (data != null && data.getData() != null) {
                uriPhoto = data.getData();
            }
            // submitPhoto runs even when no new URI came back, and then reuses any earlier
            // uriPhoto.
            submitPhoto();
        } else if (requestCode == 200) {
            // Result from AddToMyListActivity: stores the chosen list name for the selected
            // product, so selecting it again in the strip shows it as added.
            tv_add_list.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(getContext(), R.drawable.ic_add_green_24dp), null, null, null);
            tv_add_list.setTextColor(ContextCompat.getColor(getContext(), R.color.inf_black));
            isAdded[posSelected] = data.getStringExtra("list_selected");
            String strAdded = String.format(getString(R.string.added_into_favourite_list), data.getStringExtra("list_selected"));
            tv_add_list.setText(strAdded);
        } else if (requestCode == ADD_NEW_PRODUCT) {
            // Adds the chosen product, then opens the caption screen for the new entry and closes
            // this one. If products held exactly three results before this add, the caption screen
            // is also told to offer a cover.
            final ProductListItem product = data.getParcelableExtra("product");

            showProgressDialog();
            ApiClient2.getInstance().addProductToList(String.valueOf(listId), String.valueOf(product.id), new ApiCallback<ProductAddedResponse>() {
                @Override
                public void onSuccess(ProductAddedResponse model, Response response) {
                    hideProgressDialog();

                    Intent intent = new Intent(ProductListDetailActivity.this, AddACaptionActivity.class);
                    intent.putExtra("productEntryId", model.created.id);
                    intent.putExtra("listId", listId);
                    intent.putExtra("product", product);

                    if (products != null && products.results != null && products.results.size() == 3) {
                        intent.putExtra("showAddCover", true);
                    }

                    startActivity(intent);
                    finish();
                }

                @Override
                public void onFailure(RetrofitError error) {
                    // Failure only dismisses the app-level dialog; no message is shown.
                    Application.dismissProgressDialog();
                }
            });
        } else if (requestCode == EDIT_LIST) {
            // Returning from the edit screen reloads the list to show the new name and
            // description; request 660 below does the same.
            showProgressDialog();
            ApiClient2.getInstance().getProductList(String.valueOf(listId));
        } else if (requestCode == 660) {
            showProgressDialog();
            ApiClient2.getInstance().getProductList(String.valueOf(listId));
        }
    }

    /**
     * Opens the same comments screen as the nav bar's comment icon, with the same request code.
     */
    @OnClick
    public void seeAllComments() {
        Intent intent = new Intent(ProductListDetailActivity.this, ArticleCommentsDetailsActivity.class);
        intent.putExtra("listId", listId);
        startActivityForResult(intent, 600);
    }

    /**
     * Passes the already loaded related lists, so productList must have loaded before this is
     * tapped.
     */
    @OnClick
    public void seeAllList() {
        Intent intent = new Intent(getContext(), RelatedProductListsActivity.class);
        intent.putExtra("listId", listId);
        intent.putParcelableArrayListExtra("related_lists", (ArrayList<? extends Parcelable>) productList.related_lists);
        startActivity(intent);
    }

    /**
     * The list id goes under OBJECT_ID together with the Product_List type, so the screen lists
     * likers of this list.
     */
    @OnClick
    public void seeAllLikes() {
        Intent intent = new Intent(getContext(), UsersLikedActivity.class);
        intent.putExtra("OBJECT_ID", listId);
        intent.putExtra("type", UsersLikedActivity.type.Product_List);
        startActivityForResult(intent, 500);
    }

    /**
     * One handler for three views, chosen by the clicked view's id. It returns early until a
     * product with a non-null product object is selected. Add-to-list uses request 200 so
     * onActivityResult can mark the product as added; the question screen uses 500, which
     * onActivityResult has no branch for.
     */
    @OnClick
    public void tv_product_title(View view) {
        if (adapterProducts == null || adapterProducts.getItemCount() == 0 || adapterProducts.getProductSelected() == null || adapterProducts.getProductSelected().product == null)
            return;

        MarketPlaceListItem product = adapterProducts.getProductSelected().product;
        Intent intent;
        switch (view.getId()) {
            case R.id.tv_add_list:
                intent = new Intent(getContext(), AddToMyListActivity.class);
                intent.putExtra("product", product);
                startActivityForResult(intent, 200);
                break;
            case R.id.tv_ask_question:
                intent = new Intent(this, WriteQuestionActivity.class);
                intent.putExtra("product", product);
                startActivityForResult(intent, 500);
                break;
            case R.id.tv_product_title:
                ShortCut.goToProductDetail(this, product.id);
                break;
        }
    }
}
