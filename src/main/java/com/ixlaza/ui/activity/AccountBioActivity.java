/*
 * Edits the user's personal bio. A caller opens it through one of the two static starters under
 * REQ_CODE. onCreate reads the current bio, renders it from HTML into the editor, reads the
 * alsoSendRequest flag, and adds a Done label to the action bar. Pressing Done on non-empty text
 * either sends an AccountSettingsUpdateRequest and waits for the AccountSettingsUpdatedEvent, or
 * returns at once. Both paths end in finishScreen, which returns the trimmed text under "newBio"
 * with RESULT_OK.
 */
package com.ixlaza.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixlaza.Application;
import com.ixlaza.R;
import com.ixlaza.api.ApiEvents.AccountSettingsUpdatedEvent;
import com.ixlaza.api.ApiServices.ApiClient;
import com.ixlaza.model.account.AccountSettingsUpdateRequest;
import com.ixlaza.util.AppUtils;
import com.ixlaza.util.CustomTagHandler;
import com.ixlaza.util.EditTextImageGetter;

public class AccountBioActivity extends BaseActivity {

	/**
	 * Both starters use this request code, so a caller should match its onActivityResult against
	 * it.
	 */
	public static int REQ_CODE = 312;

	@BindView(R.id.et_personal_bio)
	EditText etPersonalBio;

	@BindView(R.id.tv_char_count)
	TextView tvCharCount;

	/**
	 * Only the Fragment starter puts this extra. When the Activity starter is used, the extra is
	 * absent and the flag defaults to false.
	 */
	private boolean alsoSendRequest;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_account_bio);
		ButterKnife.bind(this);

		setActionBarTitleWithBack(getString(R.string.bio));
		etPersonalBio.setInputType(InputType.TYPE_CLASS_TEXT
				| InputType.TYPE_TEXT_FLAG_CAP_SENTENCES | InputType.TYPE_TEXT_FLAG_MULTI_LINE);

		// check intent for bio
		String currentBio = getIntent().getExtras().getString("currentBio", "");
		alsoSendRequest = getIntent().getExtras().getBoolean("alsoSendRequest", false);

		// Add done button
		final TextView doneButton = new TextView(getContext());
		doneButton.setPadding(0, 0, 16, 0);
		doneButton.setText(R.string.done);
		doneButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		doneButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Empty text shows a bottom error and keeps the screen open. The error is cleared
				// again on the next edit.
				if (etPersonalBio.getText().length() > 0) {
					if (alsoSendRequest) {

						showProgressDialog();
						AccountSettingsUpdateRequest request = new AccountSettingsUpdateRequest();
						request.about = etPersonalBio.getText().toString().trim();

						// The screen does not close here; it closes when onEvent receives the
						// update-succeeded event.
						ApiClient.getInstance().updateAccountSettings(request);

					} else {

						finishScreen();
					}

				} else {
					showBottomError(getString(R.string.bio_is_empty));
				}
			}
		});

		addRightViewToActionBar(doneButton);

		doneButton.setTextColor(getResources().getColor(R.color.blue));

		// The watcher is added before the current bio is injected, so injecting it fires
		// afterTextChanged and sets the counter. For example, a 40-character bio shows "40/125".
		etPersonalBio.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {

				// Char count
				tvCharCount.setText(String.format("%d/125", s.length()));

				// Any edit hides the empty-bio error shown by Done.
				hideBottomError();

			}
		});

		etPersonalBio.setMovementMethod(LinkMovementMethod.getInstance());

		// inject current bio
		if (!TextUtils.isEmpty(currentBio)) {
			// The stored bio is HTML and is turned into styled text. The cursor is then placed at
			// the end so typing continues after the existing text.
			etPersonalBio.setText(Html.fromHtml(currentBio,
					new EditTextImageGetter(etPersonalBio), new CustomTagHandler()));
			etPersonalBio.setSelection(etPersonalBio.getText().length());
		}

		AppUtils.showKeyboard(this, etPersonalBio);
	}

	private void finishScreen() {
		Intent data = new Intent();
		// toString() returns plain text with no markup, trimmed; this is what the caller receives,
		// not HTML.
		data.putExtra("newBio", etPersonalBio.getText().toString().trim());
		setResult(Activity.RESULT_OK, data);
		finish();
		overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
	}

	@SuppressWarnings("unused")
	public void onEvent(AccountSettingsUpdatedEvent event) {
		hideProgressDialog();
		// After a successful update, the cached account entry is dropped from the encrypted
		// preferences before the screen closes.
		Application.getEncryptedPrefs().edit().remove("account_user_cache").apply();
		finishScreen();
	}

	/**
	 * The Activity starter omits alsoSendRequest, so Done returns the text without sending a
	 * request. It also plays the same fade used when the screen closes.
	 */
	public static void startActivityForResult(Activity activity, String currentBio) {
		Intent intent = new Intent(activity, AccountBioActivity.class);
		intent.putExtra("currentBio", currentBio);
		activity.startActivityForResult(intent, REQ_CODE);
		activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
	}

	/**
	 * The Fragment starter lets the caller choose whether Done saves to the server first; the
	 * result is delivered to the fragment.
	 */
	public static void startActivityForResult(Fragment fragment, String currentBio, boolean alsoSendRequest) {
		Intent intent = new Intent(fragment.getContext(), AccountBioActivity.class);
		intent.putExtra("currentBio", currentBio);
		intent.putExtra("alsoSendRequest", alsoSendRequest);
		fragment.startActivityForResult(intent, REQ_CODE);
	}
}
