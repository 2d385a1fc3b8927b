/*
 * Lets the user choose a video topic, a product, a star rating and, where the product's category
 * allows it, swatch varieties, and then opens VideoPickerActivity with those choices and finishes.
 * A topic tap in the list goes to onVideoTopicClicked. If no product is known yet, that opens a
 * product search, and its result comes back through onActivityResult under
 * REQ_CODE_SELECT_PRODUCT. The star view writes the rating into product.preSelectedReview, and the
 * swatch screen returns the chosen varieties, also through onActivityResult. onNextClicked checks
 * the rating and the varieties before handing everything to the picker.
 */
package com.ixlaza.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixlaza.R;
import com.ixlaza.api.ApiEvents;
import com.ixlaza.model.marketplace.product.ProductListItem;
import com.ixlaza.model.marketplace.product.Variety;
import com.ixlaza.model.marketplace.video.VideoTopic;
import com.ixlaza.ui.adapter.VideoTopicAdapter;
import com.ixlaza.ui.view.FiveStarsView;
import com.ixlaza.ui.view.ProductSummaryRecycler;
import com.ixlaza.util.DialogUtils;
import com.ixlaza.util.PermissionUtils;

import java.util.ArrayList;
import java.util.List;

public class ChooseVideoTopicActivity extends BaseActivity implements VideoTopicAdapter.VideoTopicClickListener
{
	/**
	 * Request code given to the product search screen and matched in onActivityResult to read the
	 * chosen product.
	 */
	public static final int		REQ_CODE_SELECT_PRODUCT = 230;
	/**
	 * Request code under which startActivity launches this screen, so the caller's
	 * onActivityResult can recognise its result.
	 */
	public static final int		REQ_CODE_VIDEO = 911;

	/**
	 * Key used both for the launch extra and for the saved-instance bundle, so either source
	 * restores the product.
	 */
	private static final String	EXTRA_PRODUCT = "product";
	private static final String	EXTRA_UPLOAD_VIDEO = "uploadVideo";
	
	@BindView(R.id.rv_topics)
	RecyclerView				topicsRecyclerView;
	
	@BindView(R.id.ll_star_rating_container)
	LinearLayout				llStarRatingContainer;
	
	@BindView(R.id.psv_product_summary)
	ProductSummaryRecycler		productSummaryRecycler;

	@BindView(R.id.pre_five_stars)
	FiveStarsView				preStars;
	
	@BindView(R.id.ll_swatch_selection_container)
	LinearLayout				swatchSelectionContainer;

	@BindView(R.id.tv_select_swatch_text)
	TextView					tvSelectSwatchText;

	@BindView(R.id.fl_select_swatch_button)
	FrameLayout					flSelectSwatchButton;
	
	private ArrayList<VideoTopic>		activityTopics;
	/**
	 * Null until a topic row is tapped; passed as-is to VideoPickerActivity.
	 */
	private VideoTopic			selectedVideoTopic;

	/**
	 * Comes from the launch extras, the saved state or the search result; its preSelectedReview
	 * field holds the star rating picked here.
	 */
	private ProductListItem product;
	private boolean uploadVideo;
	private boolean saveVideo;
	private boolean haveVarietySelection;

	/**
	 * Starts empty rather than null, so the size check in onNextClicked works before any swatch
	 * has been chosen.
	 */
	private List<Variety> selectedVarieties = new ArrayList<>();

	/**
	 * Only the minimized form of the product is put in the extras, and only when a product is
	 * given.
	 */
	public static void startActivity(Activity activity, @Nullable ProductListItem product, boolean uploadVideo) {
		Intent intent = new Intent(activity, ChooseVideoTopicActivity.class);
		if (product != null) {
			intent.putExtra(EXTRA_PRODUCT, product.getMinimizedProductAsListItem());
		}
		intent.putExtra(EXTRA_UPLOAD_VIDEO, uploadVideo);
		activity.startActivityForResult(intent, REQ_CODE_VIDEO);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// A product was chosen in the search screen; it replaces any earlier product.
		if (resultCode == Activity.RESULT_OK && requestCode == REQ_CODE_SELECT_PRODUCT) {
			product = data.getParcelableExtra("product");//new item
			// Swatch choice is offered only when the product has more than one variety and its
			// category enables swatch reviews.
			if(product.variety_count>1&&product.category!=null&&product.category.swatch_review_enabled){
				swatchSelectionContainer.setVisibility(View.VISIBLE);
				haveVarietySelection = true;
			}
			// With a rating already set and no swatch choice pending, this screen is skipped and
			// the picker opens at once.
			if(product.preSelectedReview!=0 && swatchSelectionContainer.getVisibility()==View.GONE)
			{
				VideoPickerActivity.startActivity(this, selectedVideoTopic, product.preSelectedReview, product.id, uploadVideo, -1, saveVideo, new ArrayList<Long>());
				finish();
			}
			else
			{
				productSummaryRecycler.setProduct(product);
				llStarRatingContainer.setVisibility(View.VISIBLE);
			}
		} else  if(resultCode == Activity.RESULT_OK && requestCode == ChooseReviewSwatchActivity.REQ_CODE_CHOOSE_SWATCHES)
		{
			// The swatch screen returned; its list replaces the current selection.
			selectedVarieties = data.getParcelableArrayListExtra("selectedVarieties");
			// The label is the count-formatted string followed by each variety's swatch_name, or
			// its name when that is empty, each with ", " appended. For example, Red and Blue give
			// the count text, then "Red, Blue, ".
			String variationString= String.format(getString(R.string.x_option_selected),selectedVarieties.size());

			for (Variety varity:selectedVarieties) {
				if(!TextUtils.isEmpty(varity.swatch_name)) {
					variationString += varity.swatch_name + ", ";
				}else if(!TextUtils.isEmpty(varity.name)) {
					variationString += varity.name + ", ";
				}
			}

			tvSelectSwatchText.setText(variationString);
		}
	}

	/**
	 * Finishes with a result code of its own, so the caller can tell a back press apart from OK or
	 * cancel.
	 */
	@Override
	public void onBackPressed()
	{
		// RESULT_FIRST_USER (1) is neither RESULT_OK (-1) nor RESULT_CANCELED (0).
		setResult(RESULT_FIRST_USER);
		finish();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_choose_video_type);
		setActionBarTitleWithBack(getString(R.string.add_a_video));
		
		ButterKnife.bind(this);
		
		// Only the permissions still missing are requested. WRITE_EXTERNAL_STORAGE is added only
		// on API 28 (P) and below.
		if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED
				|| ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
		{
			ArrayList<String> permissions = new ArrayList<>();
			if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
			{
				permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
			}
			if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED)
			{
				permissions.add(Manifest.permission.CAMERA);
			}
			if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P && ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
			{
				permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
			}
			PermissionUtils.requestPermissions(this, permissions, getString(R.string.allow_access_to_camera_and_storage), true);
		}
		
		// A fresh start reads the launch extras. A recreated activity reads the bundle written by
		// onSaveInstanceState under the same keys, and activityTopics is not restored from it.
		if (savedInstanceState == null)
		{
			if (getIntent().getExtras() != null)
			{
				if (getIntent().getExtras().containsKey(EXTRA_PRODUCT))
				{
					product = getIntent().getExtras().getParcelable(EXTRA_PRODUCT);
				}
				uploadVideo = getIntent().getExtras().getBoolean(EXTRA_UPLOAD_VIDEO, false);
				saveVideo = getIntent().getExtras().getBoolean("saveVideo", false);
				
				if (getIntent().getExtras().containsKey("videoTopicArray"))
				{
					activityTopics =  getIntent().getExtras().getParcelableArrayList("videoTopicArray");
				}
			}
		}
		else
		{
			if (savedInstanceState.containsKey(EXTRA_PRODUCT))
			{
				product = savedInstanceState.getParcelable(EXTRA_PRODUCT);
			}
			uploadVideo = savedInstanceState.getBoolean(EXTRA_UPLOAD_VIDEO);
			saveVideo = savedInstanceState.getBoolean("saveVideo");
		}
		
		// Products coming from "write_review" bypass this screen: the picker opens with no topic,
		// and with upload and save both false.
		if (product != null && "write_review".equals(product.productComesFrom))
		{
			VideoPickerActivity.startActivity(this, null, product.preSelectedReview, product.id, false, -1, false, new ArrayList<Long>());
			finish();
		}
		// Configures the rating stars (margin 10, size 55, touchable, shiny, starting at 0). A
		// failure here is only logged, so the rest of setup still runs.
		try {
			preStars.setStarRightMargin(10);
			preStars.setStarSize(55);
			preStars.setTouchable(true);
			preStars.useShinyStars();
			preStars.setAverageStars(0f);

		} catch (Exception e) {
			e.printStackTrace();
		}

		preStars.setOnReviewedListener(new FiveStarsView.OnReviewedListener() {
			@Override
			public void onReview(Long id, float stars) {
				// The float rating is truncated to an int, so 4.5 stars is stored as 4. This needs
				// product to be non-null when the user touches the stars.
				product.preSelectedReview = (int)stars;
			}
		});

		// If we already have a product
		if (product != null && !product.id.equals(0L) && product.variety_count > 1
				&& product.category != null
				&& product.category.swatch_review_enabled) {
			// Same swatch rule as in onActivityResult, with the extra requirement that the product
			// id is not 0.
			swatchSelectionContainer.setVisibility(View.VISIBLE);
			haveVarietySelection = true;
		}

		topicsRecyclerView.setHasFixedSize(true);
		topicsRecyclerView.setNestedScrollingEnabled(false);
		RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
		topicsRecyclerView.setLayoutManager(layoutManager);

		// Two fixed topics with ids 3 and -2. Tapping either one calls onVideoTopicClicked on this
		// activity.
		ArrayList<VideoTopic> topics = new ArrayList<>();
		topics.add(new VideoTopic((long)3, getString(R.string.create_a_video_review), R.drawable.ic_blue_star));
		topics.add(new VideoTopic((long)-2, getString(R.string.add_a_video), R.drawable.ic_blue_cam));

		// The adapter gets the product id, or null when there is no product yet, plus both flags,
		// with this activity as its click listener.
		VideoTopicAdapter adapter = new VideoTopicAdapter(this, topics, product != null ? product.id : null, uploadVideo, saveVideo, this);
		topicsRecyclerView.setAdapter(adapter);
	}
	
	public void onEvent(ApiEvents.ShowProgressEvent event)
	{
		showProgressDialog();
	}
	
	@OnClick
	public void onNextClicked()
	{
		// Blocks moving on while the rating is 0, or while the swatch section is visible and no
		// variety has been chosen.
		if(product.preSelectedReview==0 || (swatchSelectionContainer.getVisibility() == View.VISIBLE && selectedVarieties.size() == 0)) {
			DialogUtils.showMessage(this, "Please select at least one variety and rate product.", null);

		} else {
			// Builds the variety id list, skipping null entries. It stays empty when no swatches
			// were chosen.
			ArrayList<Long> selectedVarietyIds = new ArrayList<>();
			if (selectedVarieties != null && selectedVarieties.size() > 0) {
				for (Variety variety: selectedVarieties) {
					if (variety != null) {
						selectedVarietyIds.add(variety.id);
					}
				}
			}

			// -1 is passed through unchanged to the picker, and this screen finishes so Back does
			// not return to it.
			VideoPickerActivity.startActivity(this, selectedVideoTopic, product.preSelectedReview, (product != null ? product
					.id : null), uploadVideo, -1, saveVideo, selectedVarietyIds);
			finish();
		}
		
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState)
	{
		// Only the product and the two flags are saved. The topic and the variety selection are
		// not kept across recreation.
		super.onSaveInstanceState(outState);
		
		if (product != null)
		{
			outState.putParcelable(EXTRA_PRODUCT, product);
		}
		outState.putBoolean(EXTRA_UPLOAD_VIDEO, uploadVideo);
		outState.putBoolean("saveVideo", saveVideo);
	}

	@OnClick(R.id.fl_select_swatch_button)
	public void onSwatchSelectionClicked() {
		// The current selection is passed along, so the swatch screen can start from it. Its
		// result returns under REQ_CODE_CHOOSE_SWATCHES.
		ChooseReviewSwatchActivity.startActivity(this, product.id, selectedVarieties);
	}

	@Override
	public void onVideoTopicClicked(VideoTopic videoTopic) {
		// With no product, a search is opened first. Otherwise the product summary and the rating
		// row appear at once.
		selectedVideoTopic = videoTopic;
		if (product == null) {
			SearchProductActivity.startActivity(this, "for_review", getString(R.string.choose_product_to_review), REQ_CODE_SELECT_PRODUCT);
		} else {
			productSummaryRecycler.setProduct(product);
			llStarRatingContainer.setVisibility(View.VISIBLE);
		}
	}

	public void onEvent(ApiEvents.VideoTopicsLoadedEvent event)
	{
		// Closes the dialog opened by ShowProgressEvent.
		hideProgressDialog();
		
		if (event != null)
		{
			throw null;
		}
	}
	
	public void onEvent(ApiEvents.VideoTopicsErrorEvent event)
	{
		hideProgressDialog();
		
		if (event != null)
		{
			throw null;
		}
		
		// The dialog's button calls onBackPressed, so dismissing it closes the screen with
		// RESULT_FIRST_USER.
		showError(getString(R.string.error_on_video_topics), false, new DialogInterface.OnClickListener()
		{
			
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				onBackPressed();
			}
		});
	}
}
