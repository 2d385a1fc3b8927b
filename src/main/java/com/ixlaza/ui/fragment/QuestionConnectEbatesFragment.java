/*
 * Shows a question screen that asks the user to confirm an email address, styles a consent
 * sentence with bold names and tappable links, and reports the typed address as a single-line
 * answer. onCreateView restores the question and its typed data from saved JSON when present, or
 * falls back to the question the base class already holds. It then sets the submit button's label
 * and enabled state from the email. A text watcher keeps that state in step with each edit, and
 * validate() checks the address again and logs an analytics event. onSaveInstanceState writes the
 * same two JSON keys that onCreateView reads.
 */
package com.ixlaza.ui.fragment;

import android.graphics.Paint;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixlaza.Application;
import com.ixlaza.R;
import com.ixlaza.model.survey.SnapAnswer;
import com.ixlaza.model.survey.SnapAnswerSingleLine;
import com.ixlaza.model.survey.SnapQuestion;
import com.ixlaza.model.survey.SnapQuestionConnectEbates;
import com.ixlaza.util.AnalyticsTracker;
import com.ixlaza.util.DialogUtils;
import com.ixlaza.util.AppUtils;

public class QuestionConnectEbatesFragment extends QuestionFragment {

    // Views
    @BindView(R.id.tv_activity_name) TextView name;
    @BindView(R.id.tv_activity_description) TextView description;
    @BindView(R.id.iv_top_image) ImageView topImage;
    @BindView(R.id.et_ebates_mail) EditText etEbatesMail;
    @BindView(R.id.tv_ebates_terms_privacy) TextView tvEbatesTermsAndPrivacy;
    @BindView(R.id.tv_skip_for_now) TextView tvSkipForNow;

    /**
     * Typed copy of the question, saved and restored as its own JSON entry; when nothing was
     * restored it is a cast of getSnapQuestion().
     */
    private SnapQuestionConnectEbates snapCurrentData;

    @Override
    public SnapAnswer getAnswer() {
        // Returns the raw field text without checking it; the address is checked in validate().
        SnapAnswerSingleLine snapAnswer = new SnapAnswerSingleLine();
        snapAnswer.value = etEbatesMail.getText().toString();
        return snapAnswer;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_question_connect_ebates, container, false);

        ButterKnife.bind(this, rootView);

        // Submit starts enabled with the activate label. Only the empty-email branch below
        // disables it here, because the text watcher is attached after the field is filled.
        updateSubmit(getString(R.string.confirm_and_activate_cap), true);
        // Both keys come from onSaveInstanceState; the question is read back as the base
        // SnapQuestion type and the current data as the typed subclass.
        if (savedInstanceState != null && savedInstanceState.getString("snapQuestion") != null) {
            setSnapQuestion(Application.getGson()
                    .fromJson(savedInstanceState.getString("snapQuestion"), SnapQuestion.class));
            snapCurrentData = Application.getGson()
                    .fromJson(savedInstanceState.getString("snapCurrentData"), SnapQuestionConnectEbates.class);
        }
        // With no question to show, the screen goes back and returns the unfilled view, so nothing
        // below runs on a null question.
        if (getSnapQuestion() == null) {
            getActivity().onBackPressed();
            return rootView;
        }

        if (snapCurrentData == null) {
            // The cast throws ClassCastException if the held question is of another subtype.
            snapCurrentData = (SnapQuestionConnectEbates) getSnapQuestion();
        }

        if (!TextUtils.isEmpty(snapCurrentData.user_email)) {
            // This setText runs before the watcher is added, so a saved address is not checked
            // here and submit stays enabled even if the address is invalid.
            etEbatesMail.setText(snapCurrentData.user_email);
        }else {
            updateSubmit(getString(R.string.confirm_your_email), false);
        }

        // OR-ing in the underline flag keeps whatever paint flags the view already had.
        tvSkipForNow.setPaintFlags(tvSkipForNow.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        tvSkipForNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getQuestionActivity().skipSnap();
            }
        });

        // After each edit the whole text goes through AppUtils.isValidEmail, which switches submit
        // between the enabled activate label and the disabled confirm-your-email label.
        etEbatesMail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if(AppUtils.isValidEmail(s.toString())) {
                    updateSubmit(getString(R.string.confirm_and_activate_cap), true);
                }else {
                    updateSubmit(getString(R.string.confirm_your_email), false);
                }
            }
        });
        // The text is stored as a spannable buffer so the styleTextPart calls below can add
        // styling to it in place.
        tvEbatesTermsAndPrivacy.setText("By signing up, you are agreeing to Ebates' Privacy Policy and Terms & Conditions, as well as ReviewHub's Privacy  Policy and Terms of Service.", TextView.BufferType.SPANNABLE);
        // Each call gets the full sentence plus one phrase to style; the two name calls pass a
        // bold font path, no URL and false.
        AppUtils.styleTextPart(
                getBaseActivity(),
                tvEbatesTermsAndPrivacy,
                "By signing up, you are agreeing to Ebates' Privacy Policy and Terms & Conditions, as well as ReviewHub's Privacy  Policy and Terms of Service.",
                "Ebates'",
                getResources().getColor(R.color.light_text),
                null,
                "fonts/OpenSans-Bold.ttf",
                false
        );
        AppUtils.styleTextPart(
                getBaseActivity(),
                tvEbatesTermsAndPrivacy,
                "By signing up, you are agreeing to Ebates' Privacy Policy and Terms & Conditions, as well as ReviewHub's Privacy  Policy and Terms of Service.",
                "ReviewHub's",
                getResources().getColor(R.color.light_text),
                null,
                "fonts/OpenSans-Bold.ttf",
                false
        );

        // The link calls pass a URL, no font and true, one call per phrase.
        AppUtils.styleTextPart(
                getBaseActivity(),
                tvEbatesTermsAndPrivacy,
                "By signing up, you are agreeing to Ebates' Privacy Policy and Terms & Conditions, as well as ReviewHub's Privacy  Policy and Terms of Service.",
                "Privacy Policy",
                getResources().getColor(R.color.light_text),
                "https://www.ebates.com/privacy_policy",
                null,
                true
        );

        AppUtils.styleTextPart(

                getBaseActivity(),
                tvEbatesTermsAndPrivacy,
                "By signing up, you are agreeing to Ebates' Privacy Policy and Terms & Conditions, as well as ReviewHub's Privacy  Policy and Terms of Service.",
                "Terms & Conditions",
                getResources().getColor(R.color.light_text),
                "https://www.ebates.com/terms_and_conditions",
                null,
                true
        );
        AppUtils.styleTextPart(
                getBaseActivity(),
                tvEbatesTermsAndPrivacy,
                "By signing up, you are agreeing to Ebates' Privacy Policy and Terms & Conditions, as well as ReviewHub's Privacy  Policy and Terms of Service.",
                "Terms of Service",
                getResources().getColor(R.color.light_text),
                "https://www.reviewhub.example/terms",
                null,
                true
        );

        // The sentence spells this second phrase with two spaces, so its text differs from the
        // first "Privacy Policy" and this call targets its own phrase.
        AppUtils.styleTextPart(
                getBaseActivity(),
                tvEbatesTermsAndPrivacy,
                "By signing up, you are agreeing to Ebates' Privacy Policy and Terms & Conditions, as well as ReviewHub's Privacy  Policy and Terms of Service.",
                "Privacy  Policy",
                getResources().getColor(R.color.light_text),
                getString(R.string.url_privacy_policy_eu),
                null,
                true
        );
        return rootView;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // getSnapQuestion() must be non-null here; the keys match those read in onCreateView.
        outState.putString("snapQuestion", getSnapQuestion().serializeToJson());
        outState.putString("snapCurrentData", Application.getGson().toJson(snapCurrentData));
        super.onSaveInstanceState(outState);
    }

    @Override
    public boolean validate() {
        // A null field means the views are not bound, for example after unbind() has cleared them,
        // so the check fails without touching the view.
        if(etEbatesMail == null) {
            return false;
        }
        // do validation
        if(AppUtils.isValidEmail(etEbatesMail.getText().toString())) {
            // The event is logged every time validation passes, with only the category "snaps"
            // filled in.
            AnalyticsTracker.trackEvent(
                    "ReviewHub Member NOT activated",
                    null,
                    null,
                    "snaps",
                    null,
                    null
            );

            return true;
        } else {
            DialogUtils.showMessage(getBaseActivity(), getString(R.string.please_enter_a_valid_address), null);
            return false;
        }
    }
}
