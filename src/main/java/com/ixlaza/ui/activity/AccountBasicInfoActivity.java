/*
 * Lets the user view and edit their basic profile: names, username, email, birthday, location, zip
 * code, country, gender, ethnicity, income, education, living situation, phone number, bio and
 * photo. onCreate asks the API for the account settings, and the loaded event calls initScreen.
 * initScreen builds the choice lists, turns stored values into list indexes, fills the fields,
 * wires the listeners and snapshots the starting values. Saving validates the form, sends only
 * changed text fields plus the chosen list values, and the updated event closes the screen. A
 * photo change runs as its own chain: pick an image, request an upload URL, upload the file, then
 * bind the returned filename to the account.
 */
package com.ixlaza.ui.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.ixlaza.Application;
import com.ixlaza.ImageLoader;
import com.ixlaza.R;
import com.ixlaza.api.ApiCallback;
import com.ixlaza.api.ApiEvents;
import com.ixlaza.api.ApiServices;
import com.ixlaza.api.httpinterface.AmazonS3UploadService;
import com.ixlaza.model.account.AccountPhotosUpdateRequest;
import com.ixlaza.model.account.AccountSettingsUpdateRequest;
import com.ixlaza.model.account.AccountsMeSettings;
import com.ixlaza.model.account.Choices;
import com.ixlaza.model.account.Choices2;
import com.ixlaza.model.account.ImageUploadUrlResponse;
import com.ixlaza.ui.util.DateValuesHolder;
import com.ixlaza.ui.view.androidtagview.TagContainerLayout;
import com.ixlaza.ui.view.androidtagview.TagView;
import com.ixlaza.util.AppUtils;
import com.ixlaza.util.CustomTagHandler;
import com.ixlaza.util.DialogUtils;
import com.ixlaza.util.EditTextImageGetter;
import com.ixlaza.util.FileUtils;
import com.ixlaza.util.KeyboardUtils;
import com.ixlaza.util.ProgressRequestBody;
import com.ixlaza.util.text.TextFormatter;
import com.tsongkha.spinnerdatepicker.DatePicker;
import com.tsongkha.spinnerdatepicker.DatePickerDialog;
import com.tsongkha.spinnerdatepicker.SpinnerDatePickerDialogBuilder;

import io.github.inflationx.calligraphy3.CalligraphyTypefaceSpan;
import io.github.inflationx.calligraphy3.TypefaceUtils;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

import org.joda.time.LocalDate;
import org.joda.time.Years;

import retrofit.RetrofitError;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Also serves as the birthday picker's callback through onDateSet.
 */
public class AccountBasicInfoActivity extends BaseActivity implements DatePickerDialog.OnDateSetListener {

    /**
     * Set when the last picked birth date is under 13 years ago. While it is set, validate shows
     * the age popup again and refuses to save.
     */
    private boolean agePopUpShowed;

	@BindView(R.id.ll_age_warning_popup) LinearLayout ageWarningPopup;
	@BindView(R.id.tv_age_warning_text) TextView tvAgeWarningText;
	
	/**
	 * Maps each stored gender code to its display label. The save path searches it in reverse to
	 * turn the chosen label back into its code.
	 */
	private HashMap<String, String> genders = new HashMap<String, String>();
	
//	INITIAL VALUES - check if any changes are made
	private String initialValueBio, initialValueBirthday, initialValueCountry, initialValueEmail, 
	initialValueFirstname, initialValueLastname, initialValueLocation, initialValueZipcode, initialValueGender, 
	initialValuePhoneNumber, initialValueEthnicity, initialValueIncome, initialValueEducation,
	initialValueUsername;    
	
    /**
     * The birthday being edited, with the month 0-based as the picker delivers it. initButtons
     * creates it with today's date, so validate and openDatePicker depend on initButtons having
     * run first.
     */
    private DateValuesHolder dateValuesHolder;

    /**
     * Request code that marks the image picker's result in onActivityResult.
     */
    private static final int REQUEST_PICTURE_PROFILE = 110;
	
	private ArrayAdapter<String> countryArrayAdapter;
	private ArrayAdapter<String> ethnicityArrayAdapter;
	private ArrayAdapter<String> genderArrayAdapter;
	private ArrayAdapter<String> incomeArrayAdapter;
	private ArrayAdapter<String> educationArrayAdapter;

	/**
	 * Index into the matching filtered list and adapter; -1 means nothing is chosen. On save, a
	 * value is sent only when its index is 0 or more.
	 */
	private int selectedCountry = -1;
	private int selectedEthnicity = -1;
	private int selectedIncome = -1;
	private int selectedEducation = -1;
	/**
	 * matches() requires the whole username to use only lowercase letters, digits, '.', '_' and
	 * '-'; for example "ann_lee.2" passes and "ann lee" fails.
	 */
	private static final Pattern USERNAME_REGEX = Pattern.compile("([a-z0-9\\.\\_\\-]+)");
	/**
	 * Each list holds only the choices with non-blank text, in the same order as its adapter, so
	 * position i picked in a dialog is entry i here.
	 */
	private List<Choices> educationFilteredArray = new ArrayList<Choices>();
	private List<Choices2> countryFilteredArray = new ArrayList<Choices2>();
	private List<Choices> ethnicityFilteredArray = new ArrayList<Choices>();
	private List<Choices> incomeFilteredArray = new ArrayList<Choices>();
	/**
	 * Holds the display label, not the code; it is reverse-mapped through genders when saving.
	 */
	private String selectedGender;

	/**
	 * True only when income and ethnicity are shown (US, CA or no country code). It makes
	 * ethnicity mandatory in validate and lets the label turn red when ethnicity is empty.
	 */
	private boolean ethnicityRequired;
	private Uri fileUriProfile; // picked profile image
	
	/**
	 * Holds the upload URL and server filename for the picked image. The upload uses url and the
	 * account binding uses filename.
	 */
	private ImageUploadUrlResponse profileImageUrlResponse;
	/**
	 * Set after a successful upload. It lets bindNewProfilePhotoToAccount proceed and tells the
	 * settings-updated handler to treat that event as the photo reply.
	 */
	private boolean uploadProfileImageSucceed;
	/**
	 * Marks that the pending update came from the standalone username button, so its reply shows a
	 * message instead of closing the screen.
	 */
	private boolean usernameUpdateRequestCalled;
	/**
	 * Holds the value codes of the chosen living choices, not their display text. Initial values
	 * come from acctInfo.living, and it is sent whole on save.
	 */
	private List<String> livingSelected = new ArrayList<>();
	/**
	 * Account settings from the loaded event. refreshFields later replaces them with
	 * AppUtils.getAccountSettings().
	 */
	private AccountsMeSettings acctInfo;

	@BindView(R.id.tv_top_validation_warning) TextView tvTopValidationWarning;
	@BindView(R.id.tv_firstname_required) TextView tvFirstnameRequired;
	@BindView(R.id.tv_lastname_required) TextView tvLastnameRequired;
	@BindView(R.id.tv_birthday_required) TextView tvBirthdayRequired;
	@BindView(R.id.tv_location_required) TextView tvLocationRequired;
	@BindView(R.id.tv_zipcode_required) TextView tvZipcodeRequired;
	@BindView(R.id.tv_country_required) TextView tvCountryRequired;
	@BindView(R.id.tv_ethnicity_required) TextView tvEthnicityRequired;
	@BindView(R.id.tv_gender_required) TextView tvGenderRequired;
	@BindView(R.id.tv_bio_required) TextView tvBioRequired;
	@BindView(R.id.tv_email_required) TextView tvEmailRequired;
	@BindView(R.id.tv_username_required) TextView tvUsernameRequired;
	@BindView(R.id.tv_living_type_required) TextView tvLivingTypeRequired;
	@BindView(R.id.et_first_name) EditText txtFirstName;
	@BindView(R.id.et_last_name) EditText txtLastName;
	@BindView(R.id.et_birthday) EditText txtBirthday;
	@BindView(R.id.et_location) EditText txtLocation;
	@BindView(R.id.et_zipcode) EditText txtZipcode;
	@BindView(R.id.et_country) EditText txtCountry;
	@BindView(R.id.et_ethnicity) EditText txtEthnicity;
	@BindView(R.id.et_gender) EditText txtGender;
	@BindView(R.id.tv_personal_bio) TextView txtBio;
	@BindView(R.id.et_email) EditText txtEmail;
	@BindView(R.id.et_username) EditText txtUsername;
	
	@BindView(R.id.iv_photo) ImageView ivPhoto;
	@BindView(R.id.tv_fullname) TextView tvFullname;
	@BindView(R.id.tv_username) TextView tvUsername;
	/**
	 * Clear icons that become visible only while their matching field has focus; see the focus
	 * listener in initButtons.
	 */
	ImageView delete_fn, delete_ln, delete_username,	// first name, last name, username
			delete_bd, delete_location, delete_zc, // bd, location,  zip code
			delete_email, delete_e, // email, ethnicity
			delete_ed,  delete_in; // education, income
	@BindView(R.id.ll_income_container) LinearLayout incomeContainer;
	@BindView(R.id.ll_ethnicity_container) LinearLayout ethnicityContainer;
	@BindView(R.id.ll_phone_number_container) LinearLayout llPhoneNumberContainer;
	@BindView(R.id.et_phone_number) EditText txtPhoneNumber;
	@BindView(R.id.et_income) EditText txtIncome;
	@BindView(R.id.et_education) EditText txtEducation;
	@BindView(R.id.tag_container) TagContainerLayout livingTypesTagContainer;
	@BindView(R.id.delete_phone_number) ImageView delete_phone_number;
	@BindView(R.id.b_submit) Button submitButton;

	/**
	 * Handles two results: the edited bio coming back from the bio screen, and an image chosen for
	 * the profile photo. It ignores other request codes and any non-OK result.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
	    if (resultCode == RESULT_OK) {
	        if(requestCode == AccountBioActivity.REQ_CODE) {
	        	// Without loaded settings there is nowhere to keep the new bio, so the screen
	        	// closes instead.
	        	if(acctInfo == null) {
	        		finish();
	        		return;
	        	}
	        	acctInfo.about = data.getStringExtra("newBio");
	        	// The bio is stored as HTML and rendered with an image getter and a custom tag
	        	// handler, the same way refreshFields renders it.
	        	txtBio.setText(Html.fromHtml(acctInfo.about,  new EditTextImageGetter(txtBio), new CustomTagHandler()));
	        }
	        else if(requestCode == REQUEST_PICTURE_PROFILE) {
		    	Uri imageUri = null;
		    	if(data != null && data.getData() != null) {
		    		imageUri = data.getData();
		    	}
		    	if(imageUri == null) {
		    		return;
		    	}
				// Converts the content URI into a file path. If that fails, an error shows and
				// nothing is uploaded.
				String imgPath = FileUtils.getPath(this, imageUri);
				if (imgPath == null) {
					showError("There was a problem on loading your image...", false, null);
					return;
				}
		        // Keeps only the last path segment. For example, ".../DCIM/cat.jpg" gives
		        // "cat.jpg", and the URL request below uses "profile_cat.jpg".
		        final String imgName = imgPath.substring(imgPath.lastIndexOf("/")+1);
		        
		        showShimmeringProgress();

	    		fileUriProfile = imageUri;
			    // Points the picture at the local path, so initProfilePicture shows the chosen
			    // file before any upload finishes.
			    if(acctInfo != null) {
			    	acctInfo.picture = imgPath;
			    }

				// onEvent(ImageUploadUrlEvent) handles the reply, stores the URL and starts the
				// actual upload.
				ApiServices.ApiClient.getInstance().requestImageUploadUrl("profile_" + imgName);	// request the upload url
				initProfilePicture();
	        }
	    }
	}

	/**
	 * Strips phone formatting characters. For example, "(555) 123-4567" becomes "5551234567". Both
	 * the phone update call and the PhoneNumberEvent handler use this digits-only form.
	 */
	private String getUnformattedNumber(){
		return txtPhoneNumber.getText().toString().replace("(","").replace(")","").replace(" ","").replace("-" , "");
	}

	/**
	 * Returns false at the first rule that fails. Only the future-date and under-13 rules give
	 * feedback here; for the others, the save handler shows the general top warning.
	 */
	private boolean validate() {
	    Calendar c = Calendar.getInstance();
		// set() changes only the date and keeps the current time of day. An unchanged birthday
		// (today) therefore compares as not after now, because currentTime is read a moment later.
		c.set(dateValuesHolder.year, dateValuesHolder.month, dateValuesHolder.day);
		Date dateOne = c.getTime();
		Date currentTime = Calendar.getInstance().getTime();
		
		// Date.compareTo returns -1 when now is before the chosen date. A birthday picked for
		// tomorrow therefore fails with the "date max" error.
		if(currentTime.compareTo(dateOne) == -1) {
			showError(getString(R.string.settings_date_max_error), false, null);
			return false;
		}
		
		// An under-13 birth date blocks saving until the user picks an older date or deactivates
		// from the popup.
		if(agePopUpShowed){
			ageWarningPopup.setVisibility(View.VISIBLE);
			return false;						
		}
		if(TextUtils.isEmpty(txtBio.getText())) {
			return false;
		}
		// The email must be valid here, not just non-empty; the email watcher in onCreate uses the
		// same check for live feedback.
		if(!AppUtils.isValidEmail(txtEmail.getText().toString())) {
			return false;
		}

		if(TextUtils.isEmpty(txtUsername.getText())) {
			return false;					
		}			

		if(TextUtils.isEmpty(txtFirstName.getText())) {
			return false;					
		}

		if(TextUtils.isEmpty(txtLastName.getText())) {
			return false;					
		}					
		
		if(TextUtils.isEmpty(txtCountry.getText())) {
			return false;					
		}							

		if(TextUtils.isEmpty(txtLocation.getText())) {
			return false;					
		}			  
		
		if(TextUtils.isEmpty(txtZipcode.getText())) {
			return false;					
		}

		if(TextUtils.isEmpty(txtBirthday.getText())) {
			return false;					
		}
		
		if(TextUtils.isEmpty(txtGender.getText())) {
			return false;					
		}
		// At least one living choice must stay selected. The tag click handler colors the living
		// label red when the list becomes empty.
		if(livingSelected == null || livingSelected.size() == 0){
			return false;
		}

		// Ethnicity counts only when initScreen marked it required, which is the same case in
		// which its container is visible.
		if(ethnicityRequired && TextUtils.isEmpty(txtEthnicity.getText())){
			return false;
		}

		// Reached only when every rule passes, so an earlier warning is cleared here.
		tvTopValidationWarning.setVisibility(View.GONE);
		return true;
	}
	
	/**
	 * Shows the just-picked local image in the avatar circle. Any exception while resolving or
	 * loading is ignored, which leaves the previous image in place.
	 */
	private void previewCapturedImage() {
	    if(fileUriProfile != null) {
		    try {
		        String filePath = "";
	        	if(fileUriProfile.toString().length()>0) {
	        		filePath = FileUtils.getPath(this, fileUriProfile);
	        	}
				// Disk caching is off so the view reads the current file at that path rather than
				// an earlier cached copy.
				ImageLoader.with(this).load(new File(filePath)).transform(new CenterCrop(), new CircleCrop()).placeholder(R.drawable.ic_placeholder).error(R.drawable.ic_placeholder).skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.NONE).into(ivPhoto);
		    } catch (Exception e) {
		    }
	    }
	}
	
	/**
	 * Sends the uploaded filename as the account's new picture. It is called from the upload's
	 * success callback after uploadProfileImageSucceed is set.
	 */
	private void bindNewProfilePhotoToAccount() {
		// When an image was picked but has not uploaded yet, nothing is sent. When no image was
		// picked, the request goes out, and picture is left unset if no upload URL was ever
		// received.
		if(!uploadProfileImageSucceed && fileUriProfile != null)
			return;	// image uploading is in progress or failed to upload file
			
		AccountPhotosUpdateRequest accountPhotos = new AccountPhotosUpdateRequest();
		// The server-side filename from the upload URL response, not the local path, becomes the
		// account picture.
		if(profileImageUrlResponse != null)
			accountPhotos.picture = profileImageUrlResponse.filename;
		ApiServices.ApiClient.getInstance().updateAccountPhotos(accountPhotos);
	}

	/**
	 * Uploads the picked file to the URL from profileImageUrlResponse, so it must run after
	 * ImageUploadUrlEvent has stored that response.
	 */
	private void uploadProfileImage() {
		String filePath = FileUtils.getPath(this, fileUriProfile);	// file uri -> file path
		
		AmazonS3UploadService service = ApiServices.ServiceFactory.createService(AmazonS3UploadService.class);
		// The MIME type comes from the file extension. An unknown extension gives a null media
		// type for the request body.
		String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(filePath));
		final MediaType MEDIA_TYPE = mimeType != null ? MediaType.parse(mimeType) : null;
        // Wraps the file body so progress is reported. When the write reports done, the progress
        // dialog is hidden on the UI thread, because progress callbacks arrive on the network
        // thread.
        final ProgressRequestBody progressRequestBody = new ProgressRequestBody(RequestBody.create(MEDIA_TYPE, new File(filePath)), new ProgressRequestBody.ProgressListener() {
			@Override
			public void onRequestProgress(long bytesWritten, long contentLength, boolean done) {
				if(done) {
					runOnUiThread(new Runnable() {									
						@Override
						public void run() {
							hideProgressDialog();
						}
					});
				}
			}
        });
        Call<Void> call = service.uploadFile(profileImageUrlResponse.url, progressRequestBody);
        call.enqueue(new Callback<Void>() {
			@Override
			public void onResponse(Call<Void> call, Response<Void> response) {
				// Only a successful HTTP status counts. A failure status or a network failure
				// shows a toast and hides the progress indicator without binding anything.
				if(response.isSuccessful()) {
					uploadProfileImageSucceed = true;
					bindNewProfilePhotoToAccount();
				} else {
					AppUtils.showToast(getContext(), "There was an error occured when uploading your profile image");
					hideProgressDialog();
				}
			}
			
			@Override
			public void onFailure(Call<Void> call, Throwable t) {
				AppUtils.showToast(getContext(), "There was an error occured when uploading your profile image");
				hideProgressDialog();
			}
		});
	}
				
	/**
	 * Back navigation asks for confirmation when compareDirty finds a changed field. The listener
	 * passed to showError calls forceBack, so confirming leaves without saving.
	 */
	@Override
	public void onBackPressed() {
		if(compareDirty()) {	// user's made any change
			showError(getString(R.string.settings_dirty_error), true, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					forceBack();	// go back regardless
				}
			});
		} else {
			forceBack();
		}
	}
	
	/**
	 * Goes back without the dirty check. It is used once the user has agreed to discard changes.
	 */
	protected void forceBack() {
		super.onBackPressed();
	}	
	
	@OnClick(R.id.bt_upload_pic)
	void onChangePhotoClicked() {
		// The two -1L arguments go straight to openImagePicker; the chosen image returns through
		// onActivityResult with REQUEST_PICTURE_PROFILE.
		openImagePicker(getString(R.string.settings_dialog_title_add_pics), REQUEST_PICTURE_PROFILE, -1L, -1L);
	}
	
	@OnClick(R.id.txt_bio)
	void onBioClicked() {
		// Sends the current bio, or null before the settings load; the edited text comes back as
		// the "newBio" extra.
		AccountBioActivity.startActivityForResult(this, acctInfo != null ? acctInfo.about : null);
	}
	
	/**
	 * Hides the keyboard so it does not cover the spinner dialog. The picker then reports the
	 * chosen date through onDateSet.
	 */
	private void openDatePicker() {
		KeyboardUtils.hideKeyboard(this);				

		SpinnerDatePickerDialogBuilder dateBuilder = new SpinnerDatePickerDialogBuilder()
			.context(this)
			.callback(this)
			.spinnerTheme(R.style.DatePickerSpinner);

		DateValuesHolder date = dateValuesHolder;
		// Starts at the holder's date: today at first, later the last date picked.
		dateBuilder.defaultDate(date.year, date.month, date.day);
		DatePickerDialog spinDialog = dateBuilder.build();

		spinDialog.show();
	}	

	/**
	 * Loads acctInfo.picture, which is the server value at first and the local file path right
	 * after a new image is picked. It does nothing before settings exist.
	 */
	private void initProfilePicture() {
		if(acctInfo != null) {
			ImageLoader.with(this)
			.load(acctInfo.picture)
			.placeholder(R.drawable.ic_placeholder)
			.error(R.drawable.ic_placeholder)
			.transform(new CenterCrop(), new CircleCrop())
			.skipMemoryCache(false)
			.diskCacheStrategy(DiskCacheStrategy.NONE)
			.into(ivPhoto);
		};
	}	

	/**
	 * Runs once the settings arrive, and the order of its steps matters. Lists are built before
	 * the stored values are matched to indexes, and indexes are set before refreshFields reads
	 * them. refreshFields runs before getInitialValues, so the snapshot holds the loaded values,
	 * and before the shared watcher is added.
	 */
	private void initScreen() {
		initProfilePicture();
		// Codes as stored in the account settings, each mapped to a localized label.
		// makeGenderList adds the labels to the dialog in this same order.
		genders.put("M", getString(R.string.activity_onboarding_user_gender_male));
		genders.put("F", getString(R.string.activity_onboarding_user_gender_female));
		genders.put("B", getString(R.string.non_binary_third_gender));
		genders.put("E", getString(R.string.transgender_female));
		genders.put("A", getString(R.string.transgender_male));
		genders.put("O", getString(R.string.other));
		genders.put("N", getString(R.string.activity_onboarding_user_gender_decline_to_respond));

		tvFullname.setText(String.format("%s %s", acctInfo.firstName, acctInfo.lastName));
		tvUsername.setText(acctInfo.username);
		
		// Each adapter holds only display strings; the matching filtered list supplies the value
		// behind each position.
		countryArrayAdapter = new ArrayAdapter<String>(this, R.layout.view_dialog);
		ethnicityArrayAdapter = new ArrayAdapter<String>(this, R.layout.view_dialog);
		genderArrayAdapter = new ArrayAdapter<String>(this, R.layout.view_dialog);
		incomeArrayAdapter = new ArrayAdapter<String>(this, R.layout.view_dialog);
		educationArrayAdapter = new ArrayAdapter<String>(this, R.layout.view_dialog);

		makeCountryList();
		makeGenderList();
		// Income and ethnicity appear for the US, CA or no country code. For example, "GB" hides
		// both and leaves ethnicityRequired false, so validate skips ethnicity.
		if((!TextUtils.isEmpty(acctInfo.countryCode) && (acctInfo.countryCode.equals("US") || acctInfo.countryCode.equals("CA"))) || TextUtils.isEmpty(acctInfo.countryCode)){
			makeIncomeList();
			makeEthnicityList();
			updateSelectedEthnicity(acctInfo.race);
			updateSelectedIncome(acctInfo.income);
			incomeContainer.setVisibility(View.VISIBLE);
			ethnicityContainer.setVisibility(View.VISIBLE);
			ethnicityRequired = true;
			tvEthnicityRequired.setTextColor(getResources().getColor(R.color.inf_black));
		}else{
			incomeContainer.setVisibility(View.GONE);
			ethnicityContainer.setVisibility(View.GONE);
		}
		if(acctInfo.showPhoneNumberInput){
			llPhoneNumberContainer.setVisibility(View.VISIBLE);
		}else{
			llPhoneNumberContainer.setVisibility(View.GONE);
		}
		makeEducationList();

		// Tags are added only when the container is empty, so a second call to initScreen does not
		// duplicate them or add the saved living values to livingSelected twice.
		if(livingTypesTagContainer.getTags() == null || livingTypesTagContainer.getTags().size() == 0 ){
			fillLivingTypeOptions();
		}
		// Turns the stored country value and education code into list indexes, which refreshFields
		// needs to show their text.
		updateSelectedCountryByCountryName(acctInfo.country);
		updateSelectedEducation(acctInfo.education);
		
		// Only the hint changes: "CA" uses the postal-code label, and "GB" or "UK" uses the
		// postcode label; other codes keep the layout's default.
		if(!TextUtils.isEmpty(acctInfo.countryCode) && acctInfo.countryCode.equals("CA")){
			txtZipcode.setHint(R.string.postal_code);
		}else if(!TextUtils.isEmpty(acctInfo.countryCode) && (acctInfo.countryCode.equals("GB") || acctInfo.countryCode.equals("UK"))){
			txtZipcode.setHint(R.string.postcode);
		}

		// Also reloads acctInfo from AppUtils.getAccountSettings(), so later steps use that
		// object.
		refreshFields();
		initButtons();
		// The snapshot taken now is the baseline for compareDirty and for the per-field change
		// checks on save.
		getInitialValues();
		setActionBarTitleWithBack(getResources().getString(R.string.settings_basicinfo_title));

		SpannableString content = SpannableString.valueOf(getString(R.string.settings_age_restriction));

		tvAgeWarningText.setMovementMethod(LinkMovementMethod.getInstance());
		tvAgeWarningText.setText(content, TextView.BufferType.SPANNABLE);

		// Recolors every required label whenever any watched field changes: black when filled, red
		// or dark red when empty. It is added after refreshFields, so filling the fields at load
		// time does not fire it.
		TextWatcher textWatcher = new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				if (!TextUtils.isEmpty(txtBio.getText())) {
					tvBioRequired.setTextColor(getResources().getColor(R.color.inf_black));
				} else {
					tvBioRequired.setTextColor(getResources().getColor(R.color.dark_red));
				}
				if (!TextUtils.isEmpty(txtEmail.getText())) {
					tvEmailRequired.setTextColor(getResources().getColor(R.color.inf_black));
				} else {
					tvEmailRequired.setTextColor(getResources().getColor(R.color.dark_red));
				}
				if (!TextUtils.isEmpty(txtFirstName.getText())) {
					tvFirstnameRequired.setTextColor(getResources().getColor(R.color.inf_black));
				} else {
					tvFirstnameRequired.setTextColor(getResources().getColor(R.color.dark_red));
				}
				if (!TextUtils.isEmpty(txtUsername.getText())) {
					tvUsernameRequired.setTextColor(getResources().getColor(R.color.inf_black));
				} else {
					tvUsernameRequired.setTextColor(getResources().getColor(R.color.red));
				}
				if (!TextUtils.isEmpty(txtLastName.getText())) {
					tvLastnameRequired.setTextColor(getResources().getColor(R.color.inf_black));
				} else {
					tvLastnameRequired.setTextColor(getResources().getColor(R.color.dark_red));
				}

				if (!TextUtils.isEmpty(txtBirthday.getText())) {
					tvBirthdayRequired.setTextColor(getResources().getColor(R.color.inf_black));
				} else {
					tvBirthdayRequired.setTextColor(getResources().getColor(R.color.red));
				}
				if (!TextUtils.isEmpty(txtLocation.getText())) {
					tvLocationRequired.setTextColor(getResources().getColor(R.color.inf_black));
				} else {
					tvLocationRequired.setTextColor(getResources().getColor(R.color.red));
				}
				if (!TextUtils.isEmpty(txtZipcode.getText())) {
					tvZipcodeRequired.setTextColor(getResources().getColor(R.color.inf_black));
				} else {
					tvZipcodeRequired.setTextColor(getResources().getColor(R.color.red));
				}
				if (!TextUtils.isEmpty(txtCountry.getText())) {
					tvCountryRequired.setTextColor(getResources().getColor(R.color.inf_black));
				} else {
					tvCountryRequired.setTextColor(getResources().getColor(R.color.red));
				}
				if (!TextUtils.isEmpty(txtEthnicity.getText())) {
					tvEthnicityRequired.setTextColor(getResources().getColor(R.color.inf_black));
				} else {
					// Ethnicity's label turns red only when ethnicity is required; otherwise it
					// keeps its current color.
					if(ethnicityRequired) {
						tvEthnicityRequired.setTextColor(getResources().getColor(R.color.red));
					}
				}

				if (!TextUtils.isEmpty(txtGender.getText())) {
					tvGenderRequired.setTextColor(getResources().getColor(R.color.inf_black));
				} else {
					tvGenderRequired.setTextColor(getResources().getColor(R.color.red));
				}

			}

		};
		txtBio.addTextChangedListener(textWatcher);
		txtEmail.addTextChangedListener(textWatcher);
		txtFirstName.addTextChangedListener(textWatcher);
		txtUsername.addTextChangedListener(textWatcher);
		txtLastName.addTextChangedListener(textWatcher);
		txtBirthday.addTextChangedListener(textWatcher);
		txtLocation.addTextChangedListener(textWatcher);
		txtZipcode.addTextChangedListener(textWatcher);
		txtCountry.addTextChangedListener(textWatcher);
		txtEthnicity.addTextChangedListener(textWatcher);
		txtGender.addTextChangedListener(textWatcher);
		// Each inserted chunk is checked whole. If any character is not a letter, space, comma or
		// period, the chunk is dropped by returning "". For example, pasting "Springfield, IL" is
		// kept, while "Unit 5" is rejected entirely. Returning null accepts the input unchanged.
		txtLocation.setFilters(new InputFilter[] { (source, start, end, dest, dstart, dend) -> {
            for (int i = start; i < end; i++) {
               		if (!Character.isLetter(source.charAt(i)) && source.charAt(i) !=  ' ' && source.charAt(i) != ',' && source.charAt(i) != '.')
              		{
               		   return "";
               		}
            }
            return null;
        } });
	}


	/**
	 * Returns true at the first field whose trimmed text differs from the snapshot. A null
	 * snapshot, as before initScreen runs, counts as unchanged. Gender and phone number are not
	 * compared here.
	 */
	public boolean compareDirty() {
		if(initialValueBio != null && initialValueBio.compareTo(txtBio.getText().toString().trim()) != 0) {
			return true;
		} else if(initialValueBirthday != null && initialValueBirthday.compareTo(txtBirthday.getText().toString().trim()) != 0) {
			return true;
		} else if(initialValueCountry != null && initialValueCountry.compareTo(txtCountry.getText().toString().trim()) != 0) {
			return true;
		} else if(initialValueEmail != null && initialValueEmail.compareTo(txtEmail.getText().toString().trim()) != 0) {
			return true;
		} else if(initialValueFirstname != null && initialValueFirstname.compareTo(txtFirstName.getText().toString().trim()) != 0) {
			return true;
		} else if(initialValueUsername != null && initialValueUsername.compareTo(txtUsername.getText().toString().trim()) != 0) {
			return true;
		} else if(initialValueLastname != null && initialValueLastname.compareTo(txtLastName.getText().toString().trim()) != 0) {
			return true;
		} else if(initialValueLocation != null && initialValueLocation.compareTo(txtLocation.getText().toString().trim()) != 0) {
			return true;
		} else if(initialValueZipcode != null && initialValueZipcode.compareTo(txtZipcode.getText().toString().trim()) != 0) {
			return true;
		} else if(initialValueEthnicity != null && initialValueEthnicity.compareTo(txtEthnicity.getText().toString().trim()) != 0) {
			return true;
		}
		else if(initialValueIncome != null && initialValueIncome.compareTo(txtIncome.getText().toString().trim()) != 0) {
			return true;
		}
		else if(initialValueEducation != null && initialValueEducation.compareTo(txtEducation.getText().toString().trim()) != 0) {
			return true;
		}
		
		return false;
	}


	/**
	 * Records the trimmed text of each field. The save handler calls compareTo on these values, so
	 * they must be set before the Save action can be used.
	 */
	private void getInitialValues(){
		initialValueBirthday = txtBirthday.getText().toString().trim();
		initialValueCountry = txtCountry.getText().toString().trim();
		initialValueBio = txtBio.getText().toString().trim();
		initialValueEmail = txtEmail.getText().toString().trim();
		initialValueFirstname = txtFirstName.getText().toString().trim();
		initialValueUsername = txtUsername.getText().toString().trim();
		initialValueLastname = txtLastName.getText().toString().trim();
		initialValueZipcode = txtZipcode.getText().toString().trim();

		initialValueGender = txtGender.getText().toString().trim();
		initialValuePhoneNumber = txtPhoneNumber.getText().toString() .trim();
		initialValueEthnicity = txtEthnicity.getText().toString().trim();
		initialValueIncome = txtIncome.getText().toString().trim();
		initialValueEducation = txtEducation.getText().toString().trim();
		initialValueLocation = txtLocation.getText().toString().trim();

	}

	/**
	 * Initialize button event listener...
	 */
	private void initButtons(){

		// The Save action is a text view placed in the action bar, not a menu item.
		final TextView tv = new TextView(getContext());
        SpannableString s = new SpannableString(getString(R.string.save));
        // The span applies the bold font to the whole label.
        s.setSpan(new CalligraphyTypefaceSpan(TypefaceUtils.load(getAssets(), "fonts/OpenSans-Bold.ttf")), 0, s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv.setText(s);
        tv.setPadding(0, 0, AppUtils.dpToPx(15), 0);
        tv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

                // A failed validation sends nothing and shows the general warning. A pass builds
                // one request containing only what changed, plus the choice-based values.
                if (validate()) {
                	AccountSettingsUpdateRequest accountSettings = new AccountSettingsUpdateRequest();
					// A text field is sent only when its trimmed text differs from the value
					// recorded at load.
					if(initialValueEmail.compareTo(txtEmail.getText().toString().trim()) != 0) {
						accountSettings.email = txtEmail.getText().toString().trim();
					}		
					if(initialValueBirthday.compareTo(txtBirthday.getText().toString().trim()) != 0) {
						// The request uses the holder's date rather than the field text, which may
						// carry a trailing "*" from onDateSet.
						accountSettings.birthday = dateValuesHolder.toStringYYYYMMDD();
					}			
					if(initialValueBio.compareTo(txtBio.getText().toString().trim()) != 0) {
						accountSettings.about = txtBio.getText().toString().trim();
					}		
					if(initialValueFirstname.compareTo(txtFirstName.getText().toString().trim()) != 0) {
						accountSettings.first_name = txtFirstName.getText().toString().trim();
					}
					// A changed but invalid username is left out, and isUsernameValid shows the
					// reason. The rest of the request is still sent.
					if(initialValueUsername.compareTo(txtUsername.getText().toString().trim()) != 0) {
						if (isUsernameValid())
							accountSettings.username =txtUsername.getText().toString().trim();
					}
					if(initialValueLastname.compareTo(txtLastName.getText().toString().trim()) != 0) {
						accountSettings.last_name = txtLastName.getText().toString().trim();
					}			   
					
					// Removes "http" and ".com" from the location before the change check, so the
					// stripped text is what gets compared and sent.
					if(!TextUtils.isEmpty(txtLocation.getText().toString())) {
						txtLocation.setText(txtLocation.getText().toString().replace("http","").replace(".com",""));
					}
					
					if(initialValueLocation.compareTo(txtLocation.getText().toString().trim()) != 0) {
						accountSettings.location = txtLocation.getText().toString().trim();
					}

					// The phone number goes out through its own call in digits-only form. The
					// PhoneNumberEvent handler then also writes it into the account settings.
					if(initialValuePhoneNumber.compareTo(txtPhoneNumber.getText().toString() .trim()) != 0) {
						ApiServices.ApiClient.getInstance().updatePhoneNumber(getUnformattedNumber());
					}
					
					if(initialValueZipcode.compareTo(txtZipcode.getText().toString().trim()) != 0) {
						accountSettings.zip_code = txtZipcode.getText().toString().trim();
					}					   
					
					// Country, race, education and income are sent whenever a position is
					// selected, even if it was not changed, using the value from the filtered
					// list.
					if(selectedCountry >= 0) {
						accountSettings.country =  countryFilteredArray.get(selectedCountry).value + "";
					}	
					
					if(selectedEthnicity >= 0) {
						accountSettings.race =  ethnicityFilteredArray.get(selectedEthnicity).value+ "";
					}		
					
					// The labels are compared case-insensitively. On a change, the map is scanned
					// for the entry whose label equals selectedGender, and that code is sent and
					// also written to the analytics profile.
					if(initialValueGender.compareToIgnoreCase(txtGender.getText().toString().trim()) != 0) {	// case Insensitive
						for(HashMap.Entry<String,String> entry : genders.entrySet()) {
						  String key = entry.getKey();
						  String value = entry.getValue();
						  if(value.equals(selectedGender)) {
							  accountSettings.gender = key;
							  Application.getMixpanel().getPeople().set("gender", accountSettings.gender);  
						  }
						}						
					}	

					if(selectedEducation >= 0) {
						accountSettings.education =  educationFilteredArray.get(selectedEducation).value;
					}	
					
					if(selectedIncome >= 0) {
						accountSettings.income =  incomeFilteredArray.get(selectedIncome).value;
					}

					// The full current living selection is always sent, including when it is
					// unchanged.
					if(livingSelected != null){
						accountSettings.living =  livingSelected;
					}
					// The reply arrives as AccountSettingsUpdatedEvent. Because
					// usernameUpdateRequestCalled and uploadProfileImageSucceed are normally
					// false, that handler closes the screen with RESULT_OK.
					ApiServices.ApiClient.getInstance().updateAccountSettings(accountSettings);
				} else {
		            showTopValiadtionWarning(getString(R.string.validation_bottom_warning));
				}
			}
		});
        this.addRightViewToActionBar(tv);
        tv.setTextColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));

		// Seeds the birthday holder with today's date. The picker opens there until the user picks
		// a date, and an unchanged holder passes validate's date check.
		Calendar mcurrentCalendar = Calendar.getInstance();
        int year = mcurrentCalendar.get(Calendar.YEAR);
        int month = mcurrentCalendar.get(Calendar.MONTH);
        int day = mcurrentCalendar.get(Calendar.DAY_OF_MONTH);
        dateValuesHolder = new DateValuesHolder();
        dateValuesHolder.setDay(day);
        dateValuesHolder.setMonth(month);
        dateValuesHolder.setYear(year);

        			
		// The birthday cannot be typed; tapping it opens the spinner picker, so the holder and the
		// text stay in step.
		txtBirthday.setKeyListener(null); 
		txtBirthday.setFocusable(false);
		txtBirthday.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	openDatePicker();
            }
        });

	    // Shared focus handler. Any focus change hides the top warning, then the focused field
	    // shows its clear icon and its required label turns black. Country and gender open their
	    // choice dialogs as soon as they gain focus.
	    View.OnFocusChangeListener listener = new View.OnFocusChangeListener() {
	        @Override
	        public void onFocusChange(View v, boolean hasFocus) {
				tvTopValidationWarning.setVisibility(View.GONE);
	            switch (v.getId()) {
	            case R.id.et_first_name:
	            	delete_fn.setVisibility(hasFocus?View.VISIBLE:View.GONE);
					if(hasFocus){
						tvFirstnameRequired.setTextColor(getResources().getColor(R.color.inf_black));
					}
	            	break;
	            case R.id.et_last_name:
	            	delete_ln.setVisibility(hasFocus?View.VISIBLE:View.GONE);
					if(hasFocus){
						tvLastnameRequired.setTextColor(getResources().getColor(R.color.inf_black));
					}
	            	break;
	            case R.id.et_birthday:
	            	delete_bd.setVisibility(hasFocus?View.VISIBLE:View.GONE);
	            	break;
	            case R.id.et_location:
	            	delete_location.setVisibility(hasFocus?View.VISIBLE:View.GONE);
					if(hasFocus){
						tvLocationRequired.setTextColor(getResources().getColor(R.color.inf_black));
					}
	            	break;
	            case R.id.et_zipcode:
	            	delete_zc.setVisibility(hasFocus?View.VISIBLE:View.GONE);
					if(hasFocus){
						tvZipcodeRequired.setTextColor(getResources().getColor(R.color.inf_black));
					}
	            	break;
	            case R.id.et_email:
	            	delete_email.setVisibility(hasFocus?View.VISIBLE:View.GONE);
					if(hasFocus){
						tvEmailRequired.setTextColor(getResources().getColor(R.color.inf_black));
					}
	            	break;
	            case R.id.et_education:
	            	delete_ed.setVisibility(hasFocus?View.VISIBLE:View.GONE);
	            	break;
	            case R.id.et_ethnicity:
	            	delete_e.setVisibility(hasFocus?View.VISIBLE:View.GONE);
					if(hasFocus){
						tvEthnicityRequired.setTextColor(getResources().getColor(R.color.inf_black));
					}
	            	break;
	            case R.id.et_income:
	            	delete_in.setVisibility(hasFocus?View.VISIBLE:View.GONE);
	            	break;
	            case R.id.et_username:
	            	delete_username.setVisibility(hasFocus?View.VISIBLE:View.GONE);
	            	// The standalone username button is shown only while the username field has
	            	// focus and submits just the username.
	            	submitButton.setVisibility(hasFocus?View.VISIBLE:View.GONE);
	            	submitButton.setText(R.string.save_username);
					if(hasFocus){
						tvUsernameRequired.setTextColor(getResources().getColor(R.color.inf_black));
					}
	                break;
				case R.id.et_phone_number:
					delete_phone_number.setVisibility(hasFocus?View.VISIBLE:View.GONE);
					break;
	            case R.id.et_country:
					if(hasFocus) {
						showCountrySelectionDialog((EditText)v);
					}
					break;
	            case R.id.et_gender:
					if(hasFocus) {
						showGenderSelectionDialog((EditText)v);
					}
					break;
			}
			}
			
	    };
		txtCountry.setOnFocusChangeListener(listener);
		txtEthnicity.setOnFocusChangeListener(listener);
		txtGender.setOnFocusChangeListener(listener);

		txtPhoneNumber.setOnFocusChangeListener(listener);
		txtLastName.setOnFocusChangeListener(listener);
		txtBirthday.setOnFocusChangeListener(listener);
		txtFirstName.setOnFocusChangeListener(listener);
		txtEmail.setOnFocusChangeListener(listener);
		txtUsername.setOnFocusChangeListener(listener);
		txtLocation.setOnFocusChangeListener(listener);
		txtZipcode.setOnFocusChangeListener(listener);
		// With the beta flag set, the zip code always gets the phone keypad. Otherwise it gets the
		// phone keypad only when the stored country value is 1, matching the rule in the country
		// dialog.
		if(Application.getFlagBeta()){
			txtZipcode.setInputType(InputType.TYPE_CLASS_PHONE);
		}else{
			if(acctInfo != null && acctInfo.country != null && acctInfo.country == 1){
				txtZipcode.setInputType(InputType.TYPE_CLASS_PHONE);
			}
		}

		// As with location, one bad character drops the whole inserted chunk. With the beta flag
		// only digits pass; otherwise letters and digits pass, and spaces never do. For example,
		// pasting "AB1 2CD" is rejected because of its space.
		txtZipcode.setFilters(new InputFilter[] { 
			(source, start, end, dest, dstart, dend) -> {
                for (int i = start; i < end; i++) {
					if(Application.getFlagBeta()){
						if (Character.isDigit(source.charAt(i)) && source.charAt(i) !=  ' ' )
						{
						} else {
							return "";
						}
					}else
					{
						if (Character.isLetterOrDigit(source.charAt(i)) && source.charAt(i) !=  ' ' )
						{
						} else {
							return "";
						}
					}
                }
                return null;
            }
		});
		// Tapping a tag toggles its choice in livingSelected and recolors it: accent background
		// when selected, white when not. Tag position i corresponds to acctInfo.livingChoices
		// entry i.
		livingTypesTagContainer.setOnTagClickListener(new TagView.OnTagClickListener() {
			@Override
			public void onTagClick(int position, String text) {
				// Ignores taps before settings load or on positions beyond the choice list.
				if(acctInfo != null && acctInfo.livingChoices != null && acctInfo.livingChoices.size() > position) {
					TagView tag = livingTypesTagContainer.getTagView(position);
					// An already selected choice is turned off and removed from livingSelected.
					if (containsAnswer(acctInfo.livingChoices.get(position))) {
						tag.setTagBackgroundColor(ContextCompat.getColor(getContext(), R.color.white));
						tag.setTagTextColor(ContextCompat.getColor(getContext(), R.color.light_text));
						tag.invalidate();
						removeAnswer(acctInfo.livingChoices.get(position));
					} else {
						tag.setTagBackgroundColor(ContextCompat.getColor(getContext(), R.color.colorAccent));
						tag.setTagTextColor(ContextCompat.getColor(getContext(), R.color.white));
						tag.invalidate();
                        // The choice's value code is stored, not the tag text.
                        String value = acctInfo.livingChoices.get(position).value;
						livingSelected.add(value);

                        //If user select MY, unselect other choices.
                        if(value.equals("MY")){
							for(TagView v : livingTypesTagContainer.getTags()){
								if(!v.getText().contains("by myself")) {
									v.setTagBackgroundColor(ContextCompat.getColor(getContext(), R.color.white));
									v.setTagTextColor(ContextCompat.getColor(getContext(), R.color.light_text));
									v.invalidate();
									try {
										// The tag is mapped back to its choice by its child index,
										// and the "MY" tag is found by its text containing "by
										// myself". Any failed lookup is ignored, so the tag is
										// only recolored.
										removeAnswer(acctInfo.livingChoices.get(livingTypesTagContainer.indexOfChild(v)));
									} catch (Exception e) {}
								}
							}
						}else if(livingSelected.contains("MY")) {  // If user selected other options while MY was selected, unselect MY.
							for(TagView v : livingTypesTagContainer.getTags()){
								if(v.getText().contains("by myself")) {
									v.setTagBackgroundColor(ContextCompat.getColor(getContext(), R.color.white));
									v.setTagTextColor(ContextCompat.getColor(getContext(), R.color.light_text));
									v.invalidate();
									try {
										removeAnswer(acctInfo.livingChoices.get(livingTypesTagContainer.indexOfChild(v)));
									} catch (Exception e) {}
								}
							}
						}
					}
					// Recolors the living label on every valid tap, since this selection has no
					// text watcher.
					if(livingSelected == null || livingSelected.size() == 0){
						tvLivingTypeRequired.setTextColor(getResources().getColor(R.color.red));
					}else{
						tvLivingTypeRequired.setTextColor(getResources().getColor(R.color.inf_black));
					}
				}
			}

			@Override
			public void onTagLongClick(int position, String text) {
			}
			@Override
			public void onTagCrossClick(int position) {
			}
		});


	}
	/**
	 * A linear scan of livingSelected for the choice's value code.
	 */
	public boolean containsAnswer(Choices object) {
		for (String string : livingSelected) {
			if (string.equals(object.value)) {
				return true;
			}
		}
		return false;
	}
	/**
	 * Removes only the first matching entry.
	 */
	public void removeAnswer(Choices object) {
		if(livingSelected != null) {
			for(String selectedValue :livingSelected){
				if(object.value.equals(selectedValue)){
					// The break is required: removing from a list while iterating it with for-each
					// would throw ConcurrentModificationException on the next step.
					livingSelected.remove(selectedValue);
					break;
				}
			}

		}
	}

	/**
	 * Fills each field from the reloaded settings and colors its required label to match. Choice
	 * fields show the text at the index that the update methods chose, and stay empty when the
	 * index is -1.
	 */
	private void refreshFields() {
		AccountsMeSettings load = AppUtils.getAccountSettings();
		acctInfo = load;
		if(load != null) {
			if(!TextUtils.isEmpty(acctInfo.about)){
				txtBio.setText(Html.fromHtml(acctInfo.about, new EditTextImageGetter(txtBio), new CustomTagHandler()));
				tvBioRequired.setTextColor(getResources().getColor(R.color.inf_black));
			}else{
				tvBioRequired.setTextColor(getResources().getColor(R.color.dark_red));
			}
			if(!TextUtils.isEmpty(acctInfo.email)){
				txtEmail.setText(acctInfo.email);
				tvEmailRequired.setTextColor(getResources().getColor(R.color.inf_black));
			}else{
				tvEmailRequired.setTextColor(getResources().getColor(R.color.dark_red));
			}
			if(!TextUtils.isEmpty(acctInfo.firstName)){
				txtFirstName.setText(new TextFormatter().format(acctInfo.firstName));
				tvFirstnameRequired.setTextColor(getResources().getColor(R.color.inf_black));
			}else{
				tvFirstnameRequired.setTextColor(getResources().getColor(R.color.dark_red));
			}
			if(!TextUtils.isEmpty(acctInfo.username)){
				txtUsername.setText(new TextFormatter().format(acctInfo.username));
				tvUsernameRequired.setTextColor(getResources().getColor(R.color.inf_black));
			}else{
				tvUsernameRequired.setTextColor(getResources().getColor(R.color.red));
			}
			if(!TextUtils.isEmpty(acctInfo.lastName)){
				txtLastName.setText(new TextFormatter().format(acctInfo.lastName));
				tvLastnameRequired.setTextColor(getResources().getColor(R.color.inf_black));
			}else{
				tvLastnameRequired.setTextColor(getResources().getColor(R.color.dark_red));
			}
			if(!TextUtils.isEmpty(acctInfo.birthday)){
				txtBirthday.setText(new TextFormatter().format(acctInfo.birthday));
				tvBirthdayRequired.setTextColor(getResources().getColor(R.color.inf_black));
			}else{
				tvBirthdayRequired.setTextColor(getResources().getColor(R.color.red));

			}
			if(!TextUtils.isEmpty(acctInfo.location)){
				txtLocation.setText(new TextFormatter().format(acctInfo.location));
				tvLocationRequired.setTextColor(getResources().getColor(R.color.inf_black));
			}else{
				tvLocationRequired.setTextColor(getResources().getColor(R.color.red));
			}
			if(!TextUtils.isEmpty(acctInfo.zipCode)){
				txtZipcode.setText(new TextFormatter().format(acctInfo.zipCode));
				tvZipcodeRequired.setTextColor(getResources().getColor(R.color.inf_black));
			}else{
				tvZipcodeRequired.setTextColor(getResources().getColor(R.color.red));
			}
			// The country text comes from the filtered list at selectedCountry, not from acctInfo,
			// so updateSelectedCountryByCountryName must run first.
			if((acctInfo.country != null && countryFilteredArray.size() > 0 && selectedCountry >= 0) ){
				txtCountry.setText(countryFilteredArray.get(selectedCountry).text);
				tvCountryRequired.setTextColor(getResources().getColor(R.color.inf_black));
			}else{
				tvCountryRequired.setTextColor(getResources().getColor(R.color.red));
			}
			// Ethnicity is shown only when a stored race matched a choice and the ethnicity
			// container is visible.
			if(!TextUtils.isEmpty(acctInfo.race) && selectedEthnicity != -1 && ethnicityContainer.getVisibility()==View.VISIBLE){
				txtEthnicity.setText(new TextFormatter().format(ethnicityFilteredArray.get(selectedEthnicity).text));
				tvEthnicityRequired.setTextColor(getResources().getColor(R.color.inf_black));
			}else{
				if(ethnicityRequired){
					tvEthnicityRequired.setTextColor(getResources().getColor(R.color.red));
				}
			}
			if(!TextUtils.isEmpty(acctInfo.gender)){
				// Turns the stored code into its display label through the map built in
				// initScreen.
				txtGender.setText(new TextFormatter().format(genders.get(acctInfo.gender)));
				tvGenderRequired.setTextColor(getResources().getColor(R.color.inf_black));
			}else{
				tvGenderRequired.setTextColor(getResources().getColor(R.color.red));
			}
			if(acctInfo.living != null && acctInfo.living.size() != 0){
				tvLivingTypeRequired.setTextColor(getResources().getColor(R.color.inf_black));
			}else{
				tvLivingTypeRequired.setTextColor(getResources().getColor(R.color.red));
			}
			// The phone number is shown as stored, with no formatting applied.
			if(!TextUtils.isEmpty(acctInfo.phoneNumber)){
				txtPhoneNumber.setText(acctInfo.phoneNumber);
			}
			if(!TextUtils.isEmpty(acctInfo.education) && selectedEducation >= 0){
				txtEducation.setText(new TextFormatter().format(educationFilteredArray.get(selectedEducation).text));
			}
			// Income text is read at selectedIncome, which updateSelectedIncome has set from the
			// stored income.
			if(!TextUtils.isEmpty(acctInfo.income) && incomeContainer.getVisibility()==View.VISIBLE){
				txtIncome.setText(new TextFormatter().format(incomeFilteredArray.get(selectedIncome).text));
			}
		}
	}	
	
	/**
     * Show country dialog
     */
    private void showCountrySelectionDialog(final EditText edText) {
		// The dialog lists the country adapter, so the chosen position also indexes
		// countryFilteredArray.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setIcon(R.drawable.ic_launcher);
		builder.setTitle(getString(R.string.snaps_address_select_country));
		builder.setAdapter(countryArrayAdapter, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				String strName = countryArrayAdapter.getItem(which);
				selectedCountry = which;
				// The keyboard follows the chosen country: the phone keypad when its value is 1,
				// plain text otherwise.
				if(countryFilteredArray.get(selectedCountry).value==1) {
					txtZipcode.setInputType(InputType.TYPE_CLASS_PHONE);
				} else {
					txtZipcode.setInputType(InputType.TYPE_CLASS_TEXT);
				}
				edText.setText(strName);
			}
		});
		builder.show();
	}

	/**
     * Show Genders dialog
     */
    private void showGenderSelectionDialog(final EditText edText) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setIcon(R.drawable.ic_launcher);
		builder.setTitle(getString(R.string.select_gender));
		builder.setAdapter(genderArrayAdapter, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				String strName = genderArrayAdapter.getItem(which);
				// Only the label is kept here; the save handler maps it back to a code.
				selectedGender = strName;
				edText.setText(strName);
			}
		});
		builder.show();
	}

    private void showEthnicitySelectionDialog(final EditText edText) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setIcon(R.drawable.ic_launcher);
		builder.setTitle(getString(R.string.select_ethnicity));
		builder.setAdapter(ethnicityArrayAdapter, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				String strName = ethnicityArrayAdapter.getItem(which);
				// The position is kept for saving; the dialog does not change the value sent until
				// Save runs.
				selectedEthnicity = which;
				edText.setText(strName);
			}
		});
		builder.show();
	}

    private void showEducationSelectionDialog(final EditText edText) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setIcon(R.drawable.ic_launcher);
		builder.setTitle(getString(R.string.select_education));
		builder.setAdapter(educationArrayAdapter, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				String strName = educationArrayAdapter.getItem(which);
				// Same position-to-filtered-list rule as the other choice dialogs.
				selectedEducation = which;
				edText.setText(strName);
			}
		});
		builder.show();
	}

    private void showIncomeSelectionDialog(final EditText edText) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setIcon(R.drawable.ic_launcher);
		builder.setTitle(getString(R.string.select_income));
		builder.setAdapter(incomeArrayAdapter, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				String strName = incomeArrayAdapter.getItem(which);
				// Same position-to-filtered-list rule as the other choice dialogs.
				selectedIncome = which;
				edText.setText(strName);
			}
		});
		builder.show();
	}

    /**
     * Both validation failures and server error messages appear in this banner. Focus changes,
     * typing in the username field and a successful validate hide it again.
     */
    private void showTopValiadtionWarning(String msg) {
        tvTopValidationWarning.setVisibility(View.VISIBLE);
        tvTopValidationWarning.setText(msg);
    }

	/**
	 * Checks run in order and the first failure shows its own warning. An empty name passes here;
	 * length at least 3 is enforced only by the username button. For example, "_ann" fails on its
	 * first character, and a 31-character name fails on length.
	 */
	private boolean isUsernameValid() {
		String uName = txtUsername.getText().toString().trim();
		 if (!USERNAME_REGEX.matcher(uName).matches() && uName.length() > 0) {
			 showTopValiadtionWarning(getString(R.string.username_valid_chars_bottom_warning));
			 return false;
		 } else if (uName.length() > 30) {
			 showTopValiadtionWarning(getString(R.string.username_length_validation_bottom_warning));
			 return false;
		 } else if(uName.length() > 0 && uName.substring(0, 1).equals(".")){
			 showTopValiadtionWarning(getString(R.string.username_first_char_bottom_warning));
			 return false;
		 }else if(uName.length() > 0 && uName.substring(0, 1).equals("_")){
			 showTopValiadtionWarning(getString(R.string.username_firstchar2__bottom_warning));
			 return false;
		 }else if(uName.length() > 0 && uName.substring(0, 1).equals("-")){
			 showTopValiadtionWarning(getString(R.string.username_first_char3_bottom_warning));
			 return false;
		 }

		return true;
	}

    /**
     * Compute the filtered countries names array
     */
	private void makeCountryList() {
		// Each choice's text is trimmed. Non-blank entries go to both the adapter and the filtered
		// list, keeping them aligned. Blank entries are removed from acctInfo.countryChoices
		// itself.
		for (Iterator<Choices2> iter = acctInfo.countryChoices.iterator(); iter.hasNext(); ) {
			Choices2 ch = iter.next();
			String strfilteredCountry = ch.text.trim();
			if (!TextUtils.isEmpty(strfilteredCountry)) {
				countryArrayAdapter.add(strfilteredCountry);
				countryFilteredArray.add(ch);
			} else {
				iter.remove();
			}
		}

		final EditText edText = txtCountry;
		// A null key listener makes the field tap-only, so a country can be set only through the
		// dialog.
		edText.setKeyListener(null);
		edText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showCountrySelectionDialog(edText);
			}
		});
	}

	/**
	 * Compute the filtered genders names array
	 */
	private void makeGenderList() {
		final EditText edText;
		// A fixed order of the seven labels, independent of the map's iteration order.
		genderArrayAdapter.add(genders.get("M"));
		genderArrayAdapter.add(genders.get("F"));
		genderArrayAdapter.add(genders.get("B"));
		genderArrayAdapter.add(genders.get("E"));
		genderArrayAdapter.add(genders.get("A"));
		genderArrayAdapter.add(genders.get("O"));
		genderArrayAdapter.add(genders.get("N"));

		// Seeds the current label from the stored code; it becomes null when the code is empty or
		// not in the map.
		selectedGender = genders.get(acctInfo.gender);

		edText = txtGender;
		edText.setKeyListener(null);
		edText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showGenderSelectionDialog(edText);
			}
		});
	}

    /**
     * Compute the filtered Ethnicity names array
     */
    private void makeEthnicityList() {
		final EditText edText;
		// Built only when income and ethnicity are visible. Blank race choices are dropped and
		// removed from the settings list.
		for (Iterator<Choices> iter = acctInfo.raceChoices.iterator(); iter.hasNext(); ) {
			Choices ch = iter.next();
			String strfilteredRace = ch.text.trim();
			if (!TextUtils.isEmpty(strfilteredRace)) {
				ethnicityArrayAdapter.add(strfilteredRace);
				ethnicityFilteredArray.add(ch);
			} else {
				iter.remove();
			}
		}

		edText = txtEthnicity;
		edText.setKeyListener(null);
		edText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showEthnicitySelectionDialog(edText);
			}
		});
    }

    /**
     * Compute the filtered Education names array
     */
    private void makeEducationList() {
		final EditText edText;
		// Education is built for every country. The same trim, filter and remove rule keeps the
		// adapter and the list aligned.
		for (Iterator<Choices> iter = acctInfo.educationChoices.iterator(); iter.hasNext(); ) {
			Choices ch = iter.next();
			String strfilteredEducation = ch.text.trim();
			if (!TextUtils.isEmpty(strfilteredEducation)) {
				educationArrayAdapter.add(strfilteredEducation);
				educationFilteredArray.add(ch);
			} else {
				iter.remove();
			}
		}

		edText = txtEducation;
		edText.setKeyListener(null);
		edText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showEducationSelectionDialog(edText);
			}
		});
    }    
    
    /**
     * Compute the filtered Income names array
     */
    private void makeIncomeList() {
		final EditText edText;
		// Built only for US, CA or no country code, under the same filtering rule.
		for (Iterator<Choices> iter = acctInfo.incomeChoices.iterator(); iter.hasNext(); ) {
			Choices ch = iter.next();
			String strfilteredIncome = ch.text.trim();
			if (!TextUtils.isEmpty(strfilteredIncome)) {
				incomeArrayAdapter.add(strfilteredIncome);
				incomeFilteredArray.add(ch);
			} else {
				iter.remove();
			}
		}

		edText = txtIncome;
		edText.setKeyListener(null);
		edText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showIncomeSelectionDialog(edText);
			}
		});
    }     
    
	/**
	 * Matches the stored numeric country value against each choice's value. If several match, the
	 * last one wins, and without a match the index stays -1.
	 */
	private void updateSelectedCountryByCountryName(Long countryName) {
		if(countryFilteredArray != null && countryName != null)
		for (int i = 0; i < countryFilteredArray.size(); i++) {

			String strfilteredCountry = countryFilteredArray.get(i).text.trim();
			if (!TextUtils.isEmpty(strfilteredCountry)) {
				if (countryFilteredArray.get(i).value.equals(countryName)) {
					selectedCountry = i;
				}
			}
		}
	}		
	
	/**
	 * Matches on the choice value code, ignoring case, and skips blank values. A missing or null
	 * name leaves the index at -1.
	 */
	private void updateSelectedEthnicity(String ethnicityName) {
		if(ethnicityFilteredArray != null && ethnicityName != null)
			for (int i = 0; i < ethnicityFilteredArray.size(); i++) {
	
				String strfilteredEthnicity = ethnicityFilteredArray.get(i).value.trim();
				if (!TextUtils.isEmpty(strfilteredEthnicity)) {
					if (ethnicityFilteredArray.get(i).value.equalsIgnoreCase(ethnicityName)) {
						selectedEthnicity = i;
					}
				}
			}
	}	
	
	/**
	 * Same case-insensitive matching on the value code as for ethnicity.
	 */
	private void updateSelectedIncome(String incomeName) {
		if(incomeFilteredArray != null && incomeName != null)
			for (int i = 0; i < incomeFilteredArray.size(); i++) {
	
				String strfilteredIncome = incomeFilteredArray.get(i).value.trim();
				if (!TextUtils.isEmpty(strfilteredIncome)) {
					if (incomeFilteredArray.get(i).value.equalsIgnoreCase(incomeName)) {
						selectedIncome = i;
					}
				}
			}
	}	

	/**
	 * Same case-insensitive matching on the value code as for ethnicity.
	 */
	private void updateSelectedEducation(String educationName) {
		if(educationFilteredArray != null && educationName != null)
			for (int i = 0; i < educationFilteredArray.size(); i++) {

				String strfilteredEducation = educationFilteredArray.get(i).value.trim();
				if (!TextUtils.isEmpty(strfilteredEducation)) {
					if (educationFilteredArray.get(i).value.equalsIgnoreCase(educationName)) {
						selectedEducation = i;
					}
				}
			}
	}	

	
	
	/**
	 * Clear icons only empty the text. Changes reach the server only when Save runs.
	 */
	@OnClick(R.id.delete_fn) public void delete_fb() {
		txtFirstName.setText("");
	}
	
	@OnClick(R.id.delete_ln) public void delete_ln() {
		txtLastName.setText("");
	}	
	
	@OnClick(R.id.delete_bd) public void delete_bd() {
		txtBirthday.setText("");
	}	
	
	@OnClick(R.id.delete_location) public void delete_location() {
		txtLocation.setText("");
	}			
	
	@OnClick(R.id.delete_zc) public void delete_zc() {
		txtZipcode.setText("");
	}					
	
	@OnClick(R.id.delete_email) public void delete_email() {
		txtEmail.setText("");
	}	
	
	@OnClick(R.id.delete_e) public void delete_e() {
		txtEthnicity.setText("");
	}		

	@OnClick(R.id.delete_username) public void delete_username() {
		txtUsername.setText("");
	}

	
	/**
	 * Called by the spinner picker with a 0-based month. It rechecks the age, stores the date in
	 * the holder and writes it to the birthday field.
	 */
	@Override
	public void onDateSet(DatePicker view, int year, int month, int day) {

		String warningChat = "";
		
		LocalDate today = new LocalDate();
		// Joda's LocalDate uses 1-based months, so the picker's month needs +1 here.
		LocalDate dateSelected = new LocalDate(year, month+1, day);

		// yearsBetween counts only whole years. For example, a birth date 12 years and 11 months
		// ago gives 12, which is less than 13 and triggers the popup.
		Years age = Years.yearsBetween(dateSelected, today);

		if (age.isLessThan(Years.years(13))){
			warningChat = "*";
			ageWarningPopup.setVisibility(View.VISIBLE);
			agePopUpShowed = true;
		} else {
			agePopUpShowed = false;
		}
		
		dateValuesHolder.setDay(day);
		dateValuesHolder.setMonth(month);
		dateValuesHolder.setYear(year);
		// Under 13, a trailing "*" is appended to the shown date. Save sends the holder's value,
		// not this text.
		txtBirthday.setText(String.format("%s %s", dateValuesHolder.toStringMMDDYYYY(), warningChat));
	}

	/**
	 * Hides the age popup and reopens the picker so the user can choose another date.
	 */
	@OnClick(R.id.older_than_13) public void olderThan13Clicked() {
		ageWarningPopup.setVisibility(View.GONE);
		openDatePicker();
	}	
	
	@OnClick(R.id.deactivate) public void deactivateClicked() {
		ageWarningPopup.setVisibility(View.GONE);	
		showProgressDialog();	
		// Deactivation runs through the older callback API, so its handlers receive
		// retrofit.client.Response and RetrofitError.
		ApiServices.ApiClient.getInstance().deactivateAccount("G", null, null, new ApiCallback<Void>() {
			
			@Override
			public void onSuccess(Void settings, retrofit.client.Response response) {
				hideProgressDialog();
				// On success the session is cleared and the user logged out before the splash
				// screen opens. Clearing the task ensures no earlier screen remains below it.
				ApiServices.ApiClient.getInstance().clearSession();
				Application.logout(AccountBasicInfoActivity.this);
				Intent intent = new Intent(AccountBasicInfoActivity.this, SplashActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
				intent.putExtra("fromLogout", true);
				startActivity(intent);						 
			}
			
			@Override
			public void onFailure(RetrofitError error) {
				hideProgressDialog();
				DialogUtils.showMessage(AccountBasicInfoActivity.this, getString(R.string.cannnot_deactivate_please_try_again));
			}
		});
	}	
	
	/**
	 * Binds the views and starts loading the settings; everything else waits for
	 * SettingsLoadedEvent. The progress dialog stays up until that event or an error event.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_basicinfo);
		ButterKnife.bind(this);
		showProgressDialog();
		ApiServices.ApiClient.getInstance().fetchAccountSettings();

		// Keeps only letters and whitespace from each insertion. For example, typing or pasting
		// "Ann3" gives "Ann", and a chunk with none of these characters becomes "".
		InputFilter filter = new InputFilter() {
			@Override
			public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
				String result = "";
				for (int i = start; i < end; i++) {
					char c = source.charAt(i);
					if (Character.isWhitespace(c) || Character.isLetter(c)) {
						result += c;
					}
				}
				return result;
			}
		};
		txtFirstName.setFilters(new InputFilter[] { filter });
		txtLastName.setFilters(new InputFilter[] { filter });
		// Forces the username to lowercase as the user types, then rechecks it.
		txtUsername.addTextChangedListener(new TextWatcher() {
			  @Override
			  public void afterTextChanged(Editable s) {
			   if (!s.toString().equals(s.toString().toLowerCase(Locale.ENGLISH))) {
				// setText runs this watcher again, but the text is then already lowercase, so it
				// does not loop.
				txtUsername.setText(s.toString().toLowerCase(Locale.ENGLISH));
			   }
			   // Moves the cursor to the end, because setText would otherwise leave it at the
			   // start.
			   txtUsername.setSelection(txtUsername.getText().length());
			   isUsernameValid();
			  }
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				tvTopValidationWarning.setVisibility(View.GONE);
			}
			  

			 });

		// Checks the email on every change, shows the red label and a banner while it is invalid,
		// and clears them once it becomes valid.
		txtEmail.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			@Override
			public void afterTextChanged(Editable s) {
		if(!AppUtils.isValidEmail(s.toString())) {
				tvEmailRequired.setTextColor(getResources().getColor(R.color.red));
			showTopValiadtionWarning(getString(R.string.enter_a_valid_email));
					}else{
			tvTopValidationWarning.setVisibility(View.GONE);
			tvEmailRequired.setTextColor(getResources().getColor(R.color.inf_black));
		}

			}
		});

	}

	/**
	 * Starts the whole screen setup once the settings arrive.
	 */
	@Override
	public void onEvent(ApiEvents.SettingsLoadedEvent event) {
		hideProgressDialog();
		acctInfo = event.settings;
		initScreen();
	}

	public void onEvent(ApiEvents.ShowProgressEvent event) {
		showProgressDialog();
	}

	/**
	 * Shows a server message in the banner when one is available; otherwise it falls back to the
	 * generic failure dialog.
	 */
	public void onEvent(ApiEvents.ErrorEvent6 errorEvent) {
		hideProgressDialog();
		if (errorEvent != null && errorEvent.data != null && errorEvent.data.getMessage() != null)
			showTopValiadtionWarning(errorEvent.data.getMessage());
		else
			showError(getResources().getString(R.string.settings_fail_error), false, null);
	}

	/**
	 * Saves only the username, after requiring at least 3 characters and passing isUsernameValid.
	 * The flag directs the reply to the username branch of the settings-updated handler.
	 */
	@OnClick(R.id.submit_username) public void onSubmitButtonClicked(){
		if(txtUsername.getText().toString().trim().length() < 3){
			showTopValiadtionWarning(getString(R.string.username_validation_bottom_warning));
		}else if(isUsernameValid()){
			AccountSettingsUpdateRequest accountSettings = new AccountSettingsUpdateRequest();
			accountSettings.username =txtUsername.getText().toString().trim();
			usernameUpdateRequestCalled = true;
			ApiServices.ApiClient.getInstance().updateAccountSettings(accountSettings);
		}
	}
	public void onEvent(ApiEvents.AccountSettingsUpdatedEvent event) {
		hideProgressDialog();
		// Removes the cached account entry from preferences after any settings update.
		Application.getEncryptedPrefs().edit().remove("account_user_cache").commit();

		// A username-only update shows a confirmation, hides the button and keeps the screen open.
		if(usernameUpdateRequestCalled){
			DialogUtils.showMessage(this, getString(R.string.username_channged_succeed));
			submitButton.setVisibility(View.GONE);
			usernameUpdateRequestCalled = false;
		} else if(uploadProfileImageSucceed) {
			// The photo binding reply brings the stored picture value, which replaces the local
			// path used for the preview.
			acctInfo.picture = event.data.picture;
			uploadProfileImageSucceed = false;
			initProfilePicture();
			hideProgressDialog();
		} else {
			// Any other update counts as a full save, so the screen returns RESULT_OK and closes.
			setResult(RESULT_OK);
			finish();
		}
	}

	/**
	 * After the phone number call succeeds, the same digits are also written into the account
	 * settings. That request's reply then goes through the settings-updated handler.
	 */
	public void onEvent(ApiEvents.PhoneNumberEvent event) {
		AccountSettingsUpdateRequest accountSettings = new AccountSettingsUpdateRequest();
		accountSettings.phone_number = getUnformattedNumber();
		ApiServices.ApiClient.getInstance().updateAccountSettings(accountSettings);
	}

	/**
	 * Stores the upload URL, shows the local image, then starts the upload that needs the stored
	 * response.
	 */
	public void onEvent(ApiEvents.ImageUploadUrlEvent event) {
		profileImageUrlResponse = event.response;
		previewCapturedImage();	// preview local image
		uploadProfileImage();
	}

	/**
	 * Adds the saved living values to livingSelected, then adds one tag per choice in order. The
	 * tags of saved choices get the selected colors.
	 */
	private void fillLivingTypeOptions(){
		livingSelected.addAll(acctInfo.living);
		for(Choices livingChoices : acctInfo.livingChoices){
			livingTypesTagContainer.addTag(livingChoices.text);
			if(containsAnswer(livingChoices)) {
				// The tag just added is the last in the container, and it is the one that gets
				// recolored.
				TagView tag = livingTypesTagContainer.getTags().get(livingTypesTagContainer.getTags().size()-1);
				tag.setTagBackgroundColor(ContextCompat.getColor(getContext(), R.color.colorAccent));
				tag.setTagTextColor(ContextCompat.getColor(getContext(), R.color.white));
				tag.invalidate();
			}
		}
	}
}
