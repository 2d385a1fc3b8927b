/*
 * Collects a poll question, checks its length and sends it to PollApi with localized Yes and No
 * choices. When an existing poll was passed in, it sends only the new text. startActivity packs
 * the poll, and whether the caller is PollsActivity, into the intent. onCreate copies these into
 * @State fields only on a fresh start, and for an existing poll it prefills the text and relabels
 * the button. pollPostCallback closes the progress dialog; on success it opens PollsActivity
 * unless the flow began there and then finishes, and on failure it shows a message and stays open.
 */
package com.ixlaza.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.evernote.android.state.State;
import com.ixlaza.ImageLoader;
import com.ixlaza.R;
import com.ixlaza.api.ApiCallback;
import com.ixlaza.api.ApiServices.PollApi;
import com.ixlaza.model.polls.PollChoice;
import com.ixlaza.model.polls.PollListItem;
import com.ixlaza.model.polls.StartPollRequestBody;
import com.ixlaza.util.AnalyticsTracker;
import com.ixlaza.util.AppUtils;
import com.ixlaza.util.DialogUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Writes (or edits) a yes/no poll: a question with the two fixed choices "Yes" and "No". The same flow as
 * WriteProductPollActivity, whose choices are two products.
 */
public class WriteBoolPollActivity extends BaseActivity {

    private EditText etQuestion;
    private TextView tvCharCount;
    private Button bStartPoll;

    @State protected PollListItem pollListItem;
    @State protected boolean fromAllPolls;
    @State protected boolean fromPollGroups;

    /**
     * Passing null for pollListItem starts a new poll: the key is still present, but onCreate
     * reads a null value from it.
     */
    public static void startActivity(Activity activity, PollListItem pollListItem) {
        Intent intent = new Intent(activity, WriteBoolPollActivity.class);
        intent.putExtra("pollListItem", pollListItem);
        // Tells the success callback not to open PollsActivity again when the user came from it.
        if (activity instanceof PollsActivity) {
            intent.putExtra("fromAllPolls", true);
        }
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_write_bool_poll);
        setActionBarTitleWithBack(getString(R.string.menu_action_yes_no_poll));
        etQuestion = findViewById(R.id.et_question_input);
        tvCharCount = findViewById(R.id.tv_char_count);
        bStartPoll = findViewById(R.id.b_start_poll);
        // Multi-line text with sentence capitalization, set in code over whatever input type the
        // layout gives.
        etQuestion.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        // Read from the intent only on first creation; after recreation, these @State fields come
        // from the saved state instead.
        if ((savedInstanceState == null) && getIntent().getExtras() != null) {
            fromAllPolls = getIntent().getExtras().getBoolean("fromAllPolls", false);
            fromPollGroups = getIntent().getExtras().getBoolean("fromPollGroups", false);
            if (getIntent().getExtras().containsKey("pollListItem")) {
                pollListItem = getIntent().getExtras().getParcelable("pollListItem");
            }
        }
        etQuestion.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the current length against 80, for example "12/80" for a 12-character
                // question. Editing also clears any earlier bottom error.
                tvCharCount.setText(String.format("%d/80", s.length()));
                hideBottomError();
            }
        });
        ImageLoader.with(this)
                .load(AppUtils.getProfileImageUrl())
                .placeholder(DialogUtils.getAvatarPlaceholder(AppUtils.getUserId(this)))
                .error(DialogUtils.getAvatarPlaceholder(AppUtils.getUserId(this)))
                .transform(new CenterCrop(), new CircleCrop())
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into((ImageView) findViewById(R.id.iv_author_image));

        // Editing an existing poll: the old question is prefilled and the button reads as an
        // update. The choices are not sent on update.
        if (pollListItem != null) {
            etQuestion.setText(pollListItem.text);
            bStartPoll.setText(R.string.update_poll);
        }
        bStartPoll.setOnClickListener(view -> onStartPollClicked());
    }

    @Override
    protected void onResume() {
        super.onResume();
        AnalyticsTracker.trackScreen("Poll Create", null);
    }

    void onStartPollClicked() {
        // Fewer than 5 characters, such as "Why?", opens a dialog and sends nothing. Spaces count,
        // because the text is not trimmed.
        if (etQuestion.getText().length() < 5) {
            createDialogPopup(getString(R.string.not_enough_characters), getString(R.string.write_question_no_min, 5), getString(R.string.ok_got_it), null);
            return;
        }

        // The choice labels come from string resources, so the labels sent follow the device
        // language.
        List<PollChoice> choices = new ArrayList<>();
        choices.add(new PollChoice(getString(R.string.yes), null));
        choices.add(new PollChoice(getString(R.string.no), null));

        showProgressDialog();
        // Like the product poll: an update sends only the question text.
        if (pollListItem == null) {
            PollApi.getInstance().createPoll(new StartPollRequestBody(etQuestion.getText().toString(), choices, null), pollPostCallback);
        } else {
            // Only the id and the new text are sent. Choices are null, so an update cannot change
            // them from here.
            PollApi.getInstance().updatePoll(pollListItem.id, new StartPollRequestBody(etQuestion.getText().toString(), null, null), pollPostCallback);
        }
    }

    /**
     * Shared by create and update, and both outcomes close the progress dialog here.
     */
    private final ApiCallback<PollListItem> pollPostCallback = new ApiCallback<PollListItem>() {
        @Override
        public void onSuccess(final PollListItem pollItem, final Response response) {
            AnalyticsTracker.trackEvent("prod_polls_poll", "Created Poll", pollItem.id);
            hideProgressDialog();
            DialogUtils.showToast(WriteBoolPollActivity.this, getString(R.string.your_poll_has_been_posted));
            // When the flow started from PollsActivity, finishing returns to it; otherwise a new
            // PollsActivity is opened first.
            if (!fromAllPolls) {
                startActivity(new Intent(WriteBoolPollActivity.this, PollsActivity.class));
            }
            finish();
        }

        @Override
        public void onFailure(final RetrofitError error) {
            // An HTTP response below 500 (for example 400 or 422) is read as the server rejecting
            // the question's wording. A 5xx status, or a network error with no response, shows the
            // error's own message instead.
            boolean rejected = error.getKind() == RetrofitError.Kind.HTTP && error.getResponse() != null
                    && error.getResponse().getStatus() < 500;
            DialogUtils.showMessage(WriteBoolPollActivity.this, rejected ?
                    "Contain Bad Word\nOne or more words in your poll question violate our website terms! Please edit your question before submitting again." : error.getLocalizedMessage(), null
            );
            hideProgressDialog();
        }
    };
}
