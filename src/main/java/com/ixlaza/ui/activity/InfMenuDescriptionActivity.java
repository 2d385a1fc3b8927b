/*
 * Screen where the user picks a product, by scanning or by searching, for a chosen menu type
 * (review, photo or video). For videos it passes the product on to topic selection and finally
 * opens the posted video. The menu type arrives in the launch intent and is kept across recreation
 * through onSaveInstanceState under the same key. onViewClicked starts the scan or search screen
 * for a result, and onActivityResult routes each returned product, and the video posting result,
 * by request code.
 */
package com.ixlaza.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixlaza.R;
import com.ixlaza.model.marketplace.product.MediaDetail;
import com.ixlaza.model.marketplace.product.ProductListItem;
import com.ixlaza.util.DialogUtils;

public class InfMenuDescriptionActivity extends BaseActivity {

    /**
     * Key for the menu type both in the launch intent and in the saved instance state bundle;
     * onCreate reads it from whichever of the two applies.
     */
    private static final String EXTRA_MENU_TYPE = "menuType";
    /**
     * Request code for the product search screen. onActivityResult uses it to tell search results
     * apart from scan results, which return under SCAN_PRODUCT_FROM_SEARCH.
     */
    private static final int CODE_PRODUCT_SEARCH = 624;
    @BindView(R.id.iv_top_image)
    ImageView ivTopImage;
    @BindView(R.id.tv_description)
    TextView tvDescription;
    @BindView(R.id.fl_scan_button)
    FrameLayout flScanButton;
    @BindView(R.id.fl_search_container)
    FrameLayout flSearchContainer;
    
    /**
     * Set once in onCreate and written back in onSaveInstanceState; it decides the title and
     * whether a returned product leads anywhere.
     */
    private MenuType menuType;
    /**
     * Id of the last product chosen for a video, updated from either a search result or a scan
     * result.
     */
    private Long lastProductId;
    
    public enum MenuType {
        REVIEW,
        PHOTO,
        VIDEO
    }

    /**
     * The enum goes into the intent as a Serializable, which is why onCreate casts
     * getSerializableExtra back to MenuType.
     */
    public static void startActivity(Activity activity, MenuType type) {
        Intent intent = new Intent(activity, InfMenuDescriptionActivity.class);
        intent.putExtra(EXTRA_MENU_TYPE, type);
        activity.startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled or failed results are ignored entirely, so backing out of search or scan
        // leaves this screen as it was.
        if (resultCode == Activity.RESULT_OK) {
            // Search and scan results carry the product under the same extra key and are handled
            // the same way. Only the VIDEO type acts on them, so for REVIEW and PHOTO the returned
            // product is not used here.
            if (requestCode == CODE_PRODUCT_SEARCH) {
                ProductListItem item = data.getParcelableExtra("product");
                if (menuType == MenuType.VIDEO) {
                    lastProductId = item.id;
                    ChooseVideoTopicActivity.startActivity(this, item, true);
                }
            } else if (requestCode == SCAN_PRODUCT_FROM_SEARCH) {
                ProductListItem item = data.getParcelableExtra("product");
                if (menuType == MenuType.VIDEO) {
                    lastProductId = item.id;
                    ChooseVideoTopicActivity.startActivity(this, item, true);
                }
            } else if (requestCode == ChooseVideoTopicActivity.REQ_CODE_VIDEO) {
                DialogUtils.showMessage(this, getString(R.string.video_posted_check_it_out));
                Long mediaId = null;
                if (data != null && data.getExtras() != null && data.getExtras().containsKey("mediaDetail")) {
                    MediaDetail mediaDetail = data.getExtras().getParcelable("mediaDetail");
                    mediaId = mediaDetail.id;
                } else if (data != null && data.getExtras() != null && data.getExtras().containsKey("mediaId")) {
                    mediaId = data.getExtras().getLong("mediaId");
                }
                if (mediaId != null) {
                    MediaDetailActivity.startActivity(this, mediaId, true, null);
                }
                finish();
            }
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inf_menu_description);
        ButterKnife.bind(this);

        // A fresh launch reads the type from the intent and a recreation reads it from the saved
        // bundle. A fresh launch without extras has no type, so it closes at once, and the return
        // keeps the title setup from running.
        if (savedInstanceState == null && getIntent().getExtras() != null) {
            menuType = (MenuType) getIntent().getSerializableExtra(EXTRA_MENU_TYPE);
        } else if (savedInstanceState != null) {
            menuType = (MenuType) savedInstanceState.getSerializable(EXTRA_MENU_TYPE);
        } else {
            finish();
            return;
        }
        // Only VIDEO changes the description text; PHOTO and REVIEW keep the layout's text and
        // only set their own title.
        if (menuType == MenuType.VIDEO) {
            setActionBarTitleWithExit(getString(R.string.record_video));
            tvDescription.setText(R.string.search_for_the_product_you_want);
        } else if (menuType == MenuType.PHOTO) {
            setActionBarTitleWithExit(getString(R.string.tag_a_product_ucase));
        } else if (menuType == MenuType.REVIEW) {
            setActionBarTitleWithExit(getString(R.string.write_a_review));
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable(EXTRA_MENU_TYPE, menuType);
    }

    /**
     * Both views are wired to this one handler and told apart by id. The scan screen is asked to
     * return the product rather than act on it, and search starts with CODE_PRODUCT_SEARCH so
     * onActivityResult can route the reply.
     */
    @OnClick({R.id.fl_scan_button, R.id.fl_search_container})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fl_scan_button:
                Intent returnProductIntent = new Intent(this, ScanActivity.class);
                returnProductIntent.putExtra("returnProduct", true);
                startActivityForResult(returnProductIntent, SCAN_PRODUCT_FROM_SEARCH);
                break;
            case R.id.fl_search_container:
                SearchProductActivity.startActivity(this, "for_tag_product",
                        null, InfMenuDescriptionActivity.CODE_PRODUCT_SEARCH);
                break;
        }
    }
}
