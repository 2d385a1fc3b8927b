/*
 * Shows a merchant cashback question in one of two modes, chosen from the question data. When a
 * link is present, a shop button logs an offer click and opens the link, the email input is hidden
 * and Next acts as a skip. Otherwise an email field and a confirm button submit the address
 * straight to the survey API. onCreateView restores the question and its typed data from saved
 * JSON or falls back to the held question, then fills the percentage text, star rating and
 * merchant image before choosing the mode. A text watcher enables the confirm button only for a
 * valid address, validate() rechecks it and logs an event, and onSaveInstanceState writes the keys
 * that onCreateView reads.
 */
package com.ixlaza.ui.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixlaza.Application;
import com.ixlaza.ImageLoader;
import com.ixlaza.R;
import com.ixlaza.api.ApiServices.SurveyApi;
import com.ixlaza.model.marketplace.product.Merchant;
import com.ixlaza.model.survey.SnapAnswer;
import com.ixlaza.model.survey.SnapAnswerSingleLine;
import com.ixlaza.model.survey.SnapQuestion;
import com.ixlaza.model.survey.SnapQuestionCashback;
import com.ixlaza.model.survey.SnapQuestionCashbackData;
import com.ixlaza.ui.view.FiveStarsView;
import com.ixlaza.util.AnalyticsTracker;
import com.ixlaza.util.DialogUtils;
import com.ixlaza.util.AppUtils;

public class QuestionEbatesCashbackFragment extends QuestionFragment {

    @BindView(R.id.tv_activity_description) TextView description;
    @BindView(R.id.tv_ebates_terms_privacy) TextView tvEbatesTermsAndPrivacy;
    @BindView(R.id.iv_top_image) ImageView topImage;
    @BindView(R.id.view_five_stars) FiveStarsView fiveStarsView;
    @BindView(R.id.et_ebates_mail) EditText etEbatesMail;
    @BindView(R.id.b_ebates_action) Button bEbatesAction;
    @BindView(R.id.tv_email_input_description) TextView tvEmailInputDescription;
    /**
     * Typed copy of the question, saved and restored as its own JSON entry; the action button's
     * click handler reads its data when tapped.
     */
    private SnapQuestionCashback snapCurrentData;

    @Override
    public SnapAnswer getAnswer() {
        SnapAnswerSingleLine snapAnswer = new SnapAnswerSingleLine();
        // Returns the raw field text, which is also what the confirm button submits.
        snapAnswer.value = etEbatesMail.getText().toString();
        return snapAnswer;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_question_ebates_cashback, container, false);

        ButterKnife.bind(this, rootView);

        // Restores both entries written by onSaveInstanceState; the current data is read back as
        // the cashback subtype.
        if (savedInstanceState != null && savedInstanceState.getString("snapQuestion") != null) {
            setSnapQuestion(Application.getGson()
                    .fromJson(savedInstanceState.getString("snapQuestion"), SnapQuestion.class));
            snapCurrentData = Application.getGson()
                    .fromJson(savedInstanceState.getString("snapCurrentData"), SnapQuestionCashback.class);
        }
        // With no question, the screen goes back and returns the unfilled view.
        if (getSnapQuestion() == null) {
            getActivity().onBackPressed();
            return rootView;
        }

        if (snapCurrentData == null) {
            // The cast throws ClassCastException if the held question is of another subtype.
            snapCurrentData = (SnapQuestionCashback) getSnapQuestion();
        }

        SnapQuestionCashbackData data = snapCurrentData.data;
        // With no data the description, stars and image are left as the layout defines them.
        if(data != null) {
            Merchant merchant = data.merchant;
            if (merchant != null) {
                // The plain percentage wins; the up-to percentage is used only when the plain one
                // is 0, and when both are 0 the description is not changed.
                if (merchant.cashbackPercentage != 0) {
                    // %% prints a literal percent sign, and the int cast drops any fraction, so
                    // 7.5 shows as "7% Cash Back".
                    description.setText(String.format("%d%% Cash Back", (int) merchant.cashbackPercentage));
                } else if (merchant.cashbackUpToPercentage != 0) {
                    description.setText(String.format("Up to %d%% Cash Back", (int) merchant.cashbackUpToPercentage));
                }
                fiveStarsView.setStarSize(15);
                fiveStarsView.setAverageStars(snapCurrentData.data.merchant.average_stars);
                // The image loads only for a non-empty URL while the fragment is attached and the
                // view is bound. The placeholder shows during loading and on failure.
                if (!TextUtils.isEmpty(snapCurrentData.data.merchant.image) && isAdded() && topImage != null)
                {
                    ImageLoader.with(this)
                            .load(snapCurrentData.data.merchant.image)
                            .skipMemoryCache(true)
                            .centerCrop()
                            .placeholder(R.drawable.ic_placeholder_image)
                            .error(R.drawable.ic_placeholder_image)
                            .into(topImage);
                }
            }
        }



        // A non-empty link selects shop mode: the email field and its texts are hidden and submit
        // is enabled as Next.
        if (data != null && !TextUtils.isEmpty(data.link)) {
            bEbatesAction.setBackground(getResources().getDrawable(R.drawable.purple_gradient_vertical));
            bEbatesAction.setText(R.string.shop_now_cap);
            tvEmailInputDescription.setVisibility(View.GONE);
            tvEbatesTermsAndPrivacy.setVisibility(View.GONE);
            etEbatesMail.setVisibility(View.GONE);
            makeNextAsSkip(true);
            updateSubmit(getString(R.string.next_cap), true);
        }else {
            bEbatesAction.setBackground(getResources().getDrawable(R.drawable.bg_orange_border_filled));
            bEbatesAction.setText(R.string.confirm_and_activate_cap);
            // In confirm mode, a saved address fills the field and enables the action button.
            // Because the watcher is attached later, this prefill is not checked for validity.
            if (data != null && !TextUtils.isEmpty(data.user_email)) {
                etEbatesMail.setText(snapCurrentData.data.user_email);
                bEbatesAction.setEnabled(true);
            }else {
                // With no saved address, both the action button and submit start disabled.
                bEbatesAction.setEnabled(false);
                updateSubmit(getString(R.string.next_cap), false);
            }
            makeNextAsSkip(false);
        }


        // The watcher toggles only the action button; submit is not changed here.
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
                    bEbatesAction.setEnabled(true);

                }else {
                    bEbatesAction.setEnabled(false);
                }
            }
        });
        // The text is stored as a spannable buffer so the styleTextPart calls below can add
        // styling in place.
        tvEbatesTermsAndPrivacy.setText("By signing up, you are agreeing to Ebates' Privacy Policy and Terms & Conditions, as well as ReviewHub's Privacy  Policy and Terms of Service.", TextView.BufferType.SPANNABLE);
        // Each call gets the full sentence and one phrase; the two name calls pass a bold font, no
        // URL and false.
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

        // The link calls pass a URL, no font and true.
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

        // The two-space spelling keeps this phrase textually distinct from the first "Privacy
        // Policy", so this call targets its own phrase.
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

        bEbatesAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The mode is read again from the data at tap time, matching the choice made when
                // the view was built.
                if (snapCurrentData.data != null && !TextUtils.isEmpty(snapCurrentData.data.link)){
                    // The offer click is logged only when a merchant is present; the link opens
                    // either way.
                    if (snapCurrentData.data.merchant != null) {
                    com.ixlaza.util.AnalyticsTracker.trackOfferClick(
                            "ReviewHub Member",
                            snapCurrentData.data.merchant.name,
                            String.valueOf(Math.max(
                                    snapCurrentData.data.merchant.cashbackPercentage,
                                    snapCurrentData.data.merchant.cashbackUpToPercentage
                            )),
                            "snaps",
                            null
                    );
                    }
                    EbateEmailDialogFragment.openOfferPageWithUrl(getBaseActivity(), snapCurrentData.data.link);
                }else {
                    // The confirm path does no email check of its own; it relies on the button
                    // being enabled only by a saved address or a valid typed one. The answer is
                    // submitted under the question's id.
                    getBaseActivity().showProgressDialog();
                    SurveyApi.getInstance().submitSnapAnswer(getSnapQuestion().id, getAnswer());

                }

            }
        });


        return rootView;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // getSnapQuestion() must be non-null here; the keys match those read in onCreateView.
        outState.putString("snapQuestion", getSnapQuestion().serializeToJson());
        outState.putString("snapCurrentData", Application.getGson().toJson(snapCurrentData));
        super.onSaveInstanceState(outState);
    }

    /**
     * A valid address is accepted, and logs the event with the merchant name and the larger
     * percentage when the data has a merchant. An invalid address shows an alert and blocks.
     */
    @Override
    public boolean validate() {
        // A null field means the views are not bound, so validation fails without touching the
        // view.
        if(etEbatesMail == null) {
            return false;
        }
        // do validation
        if(AppUtils.isValidEmail(etEbatesMail.getText().toString())) {
            // The null checks make the event fire only when the data has a merchant; a valid
            // address still passes without one.
            if (snapCurrentData.data != null && snapCurrentData.data.merchant != null) {
            AnalyticsTracker.trackEvent(
                    getString(R.string.member_not_activated),
                    snapCurrentData.data.merchant.name,
                    String.valueOf(Math.max(
                            snapCurrentData.data.merchant.cashbackPercentage,
                            snapCurrentData.data.merchant.cashbackUpToPercentage
                    )),
                    "snaps",
                    null,
                    null
            );
            }

            return true;
        } else {
            DialogUtils.showMessage(getBaseActivity(), getString(R.string.please_enter_a_valid_address), null);
            return false;
        }
    }
}
