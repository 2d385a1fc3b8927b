/*
 * Shows survey snap questions one at a time, each in a question fragment chosen by the question's
 * kind, and drives the submit and skip flow against the survey API. Loading starts in onResume,
 * and the results come back through the onEvent overloads. Question events pass through
 * handleNewSnap, which swaps the fragment and records latestSnapQuestion, while a missing next
 * question or an id of "0" ends the screen through finishGroupAndScreen. A snapGroupId of -1
 * switches loading, submitting and skipping to auto-review mode, which has its own API calls. The
 * review flag, the onboarding flag, the group id and the current fragment are saved across
 * recreation so that a review in progress is not reloaded.
 */
package com.ixlaza.ui.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.android.material.snackbar.Snackbar;
import com.ixlaza.R;
import com.ixlaza.api.ApiEvents;
import com.ixlaza.api.ApiServices.ApiClient;
import com.ixlaza.api.ApiServices.SurveyApi;
import com.ixlaza.model.survey.SnapAnswer;
import com.ixlaza.model.survey.SnapAnswerWriteReview;
import com.ixlaza.model.survey.SnapQuestion;
import com.ixlaza.model.survey.SnapQuestionBrandProductReview;
import com.ixlaza.model.survey.SnapQuestionType;
import com.ixlaza.ui.fragment.QuestionAddressFragment;
import com.ixlaza.ui.fragment.QuestionBooleanFragment;
import com.ixlaza.ui.fragment.QuestionBrandFragment;
import com.ixlaza.ui.fragment.QuestionBrandProductFragment;
import com.ixlaza.ui.fragment.QuestionBrandProductReviewFragment;
import com.ixlaza.ui.fragment.QuestionConnectEbatesFragment;
import com.ixlaza.ui.fragment.QuestionDateFragment;
import com.ixlaza.ui.fragment.QuestionEbatesCashbackFragment;
import com.ixlaza.ui.fragment.QuestionEmptyFragment;
import com.ixlaza.ui.fragment.QuestionFragment;
import com.ixlaza.ui.fragment.QuestionLivingTypeFragment;
import com.ixlaza.ui.fragment.QuestionMultipleChoiceFragment;
import com.ixlaza.ui.fragment.QuestionMultipleChoiceMatrixFragment;
import com.ixlaza.ui.fragment.QuestionNumberFragment;
import com.ixlaza.ui.fragment.QuestionSingleChoiceFragment;
import com.ixlaza.ui.fragment.QuestionSingleChoiceMatrixFragment;
import com.ixlaza.ui.fragment.QuestionSingleLineFragment;
import com.ixlaza.ui.fragment.QuestionTriviaFragment;
import com.ixlaza.ui.fragment.QuestionWriteReviewFragment;
import com.ixlaza.ui.fragment.TriviaSnapCongratsDialogFragment;
import com.ixlaza.util.AnalyticsTracker;
import com.ixlaza.util.AppUtils;

public class SnapQuestionActivity extends BaseActivity {

    /**
     * Group whose questions are shown; -1 selects auto-review mode, and the value stays null when
     * a restored bundle lacks the key.
     */
    private Long snapGroupId;
    private Button submit;
    private TextView skipButton;
    /**
     * Fragment for the question on screen; it is null before the first question arrives and after
     * a question of an unknown kind.
     */
    private QuestionFragment detail;

    /**
     * True while a review-type question (kinds W, RB, R or RP) is showing; onResume then skips
     * reloading so the question on screen is not replaced.
     */
    private boolean isCurrentWriteReview = false;
    /**
     * When a fragment sets this through makeNextAsSkip, pressing submit skips the question instead
     * of sending an answer.
     */
    private boolean nextAsSkip;
    private boolean goReviewNotification;
    private boolean fromOnboarding;

    /**
     * Last question handed to a fragment; skipping and rejected-submit handling take its id and
     * kind from here.
     */
    private SnapQuestion latestSnapQuestion;
    //show new product succeed message on the next window focus change.
    private boolean showNewProductSucceedMessage = false;
    //count to show every 5 trivia snap answer.
    private int triviaSnapAnswerCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.view_base_layout_fullscreen_snaps);
        // Saved state takes precedence over the intent; the fragment manager recreates the
        // fragment itself, so only the reference is fetched back.
        if (savedInstanceState != null) {
            isCurrentWriteReview = savedInstanceState.getBoolean("isCurrentWriteReview", false);
            detail = (QuestionFragment) getSupportFragmentManager().getFragment(savedInstanceState, "detailFragment");
            if (savedInstanceState.containsKey("snapGroupId")) {
                snapGroupId = savedInstanceState.getLong("snapGroupId");
            }
            fromOnboarding = savedInstanceState.getBoolean("fromOnboarding", false);
        } else if (getIntent().getExtras() != null) {
            // A missing extra reads as 0 here, not null, so a launch without snapGroupId ends up
            // treated as group 0.
            snapGroupId = getIntent().getExtras().getLong("snapGroupId");
            goReviewNotification = getIntent().getExtras().getBoolean("goReviewNotification");
            fromOnboarding = getIntent().getExtras().getBoolean("fromOnboarding", false);
        }

        skipButton = (TextView) findViewById(R.id.tv_skip);
        skipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                skipSnap();
            }
        });
        submit = (Button) findViewById(R.id.btnSubmit);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitAnswer();
            }
        });

        // Onboarding launches get no back-arrow title; the account load starts instead, and its
        // AccountsMeEvent shows the onboarding app bar.
        if (fromOnboarding) {
            ApiClient.getInstance().loadAccountsMe();
        } else {
            setActionBarTitleWithBack(getResources().getString(R.string.snaps_title));
        }
    }

    public boolean isFromOnboarding() {
        return fromOnboarding;
    }

    public void makeNextAsSkip(boolean nextAsSkip) {
        this.nextAsSkip = nextAsSkip;
    }

    public void onEvent(ApiEvents.ShowProgressEvent e) {
        showProgressDialog();
    }

    public void onEvent(ApiEvents.ShowProgressEvent2 e) {
        showProgressDialog();
    }

    public void onEvent(ApiEvents.ShowProgressEvent3 e) {
        showProgressDialog();
    }

    /**
     * Closes the screen once progress ends without an error message; with one, the message is
     * shown first and dismissing it goes back.
     */
    public void onEvent(ApiEvents.HideProgressEvent2 e) {
        hideProgressDialog();
        if (e != null && e.data != null && !TextUtils.isEmpty(e.data.getErrorMessage())) {
            showError(e.data.getErrorMessage(), false, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    onBackPressed();
                }
            });
        } else {
            finish();
        }
    }

    /**
     * A failed skip always ends in an error dialog that goes back, using the server's message when
     * it has one and a fixed string otherwise.
     */
    public void onEvent(ApiEvents.SkipSnapFailEvent e) {
        hideProgressDialog();
        if (e != null && e.data != null && !TextUtils.isEmpty(e.data.getErrorMessage())) {
            showError(e.data.getErrorMessage(), false, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    onBackPressed();
                }
            });
        } else {
            showError(getResources().getString(R.string.snaps_skip_fail_error), false, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    onBackPressed();
                }
            });
        }
    }

    /**
     * When the server rejects an answer with a message, that same question is skipped with the
     * skip call for the current mode, and the message is not shown.
     */
    public void onEvent(ApiEvents.SubmitSnapFailEvent e) {
        if (e != null && e.data != null && !TextUtils.isEmpty(e.data.getErrorMessage())) {
            //skip the question the server rejected
            if (snapGroupId.equals(-1L)) {
                SurveyApi.getInstance().skipAutoReviewQuestion(latestSnapQuestion.id);
            } else {
                SurveyApi.getInstance().skipSnapQuestion(latestSnapQuestion.id);
            }
        } else {
            //show generic error msg
            hideProgressDialog();
            // Without a server message, the empty click listener keeps the user on the current
            // question so they can retry.
            showError(getResources().getString(R.string.snaps_submit_fail_error), false, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            });
        }
    }

    /**
     * Both next-question event types are handled alike: a missing question or an id of "0" means
     * the group is done.
     */
    public void onEvent(ApiEvents.SnapQuestionNextEvent2 e) {
        hideProgressDialog();
        if (e == null || e.data == null || e.data.next == null || e.data.next.id == null || e.data.next.id.equals("0")) {
            finishGroupAndScreen();
        } else {
            handleNewSnap(e.data.next);
        }
    }

    public void onEvent(ApiEvents.SnapQuestionNextEvent e) {
        hideProgressDialog();
        if (e == null || e.data == null || e.data.next == null || e.data.next.id == null || e.data.next.id.equals("0")) {
            finishGroupAndScreen();
        } else {
            handleNewSnap(e.data.next);
        }
    }

    public void onEvent(ApiEvents.AccountsMeEvent event) {
        if (event.data != null) {
            showOnboardingAppBarV2();
        }
    }

    public void onEvent(ApiEvents.SnapQuestionEvent event) {
        hideProgressDialog();
        if (event == null || event.data == null || event.data.id == null || event.data.id.equals("0")) {
            finishGroupAndScreen();
        } else {
            handleNewSnap(event.data);
        }

        // This runs after handleNewSnap because that method makes the skip button visible again; a
        // skip_limit of 0 then hides it for this question.
        if (event != null && event.data != null && event.data.skip_limit == 0) {
            skipButton.setVisibility(View.INVISIBLE);
        }
    }

    public void onEvent(ApiEvents.NextAutoReviewEvent event) {
        // These events only matter in auto-review mode (snapGroupId -1); every other group ignores
        // them.
        if (!snapGroupId.equals(-1L)) {
            return;
        }

        hideProgressDialog();
        if (event == null || event.data == null || event.data.next == null) {
            finishGroupAndScreen();
        } else {
            // The product is wrapped as an RP question whose id is the product id as text. If
            // product 42 arrives while "42" is already on screen, the fragment is not rebuilt.
            if (latestSnapQuestion == null || !latestSnapQuestion.id.equals(String.valueOf(event.data.next.id))) {
                SnapQuestionBrandProductReview reviewProduct = new SnapQuestionBrandProductReview();
                reviewProduct.review_product = event.data.next;
                reviewProduct.kind = SnapQuestionType.RP;
                reviewProduct.id = String.valueOf(event.data.next.id);
                handleNewSnap(reviewProduct);
            }
        }
    }

    public void onEvent(ApiEvents.TriviaAnswerEvent event) {
        // The count is not saved in onSaveInstanceState, so it restarts at zero after recreation;
        // the dialog appears at 5, 10, 15 answers and so on.
        triviaSnapAnswerCount++;
        if (triviaSnapAnswerCount % 5 == 0) {
            TriviaSnapCongratsDialogFragment dialogFragment = TriviaSnapCongratsDialogFragment.newInstance(triviaSnapAnswerCount);
            dialogFragment.show(getSupportFragmentManager(), "trivia_congrats_dialog");
        }
    }

    /**
     * Returns snapGroupId to the caller with RESULT_OK before closing, so the caller can tell
     * which group ended.
     */
    private void finishGroupAndScreen() {
        AnalyticsTracker.trackSnapGroupFinished(snapGroupId);
        Intent returnIntent = new Intent();
        returnIntent.putExtra("snapGroupId", snapGroupId);
        setResult(RESULT_OK, returnIntent);
        finish();
    }

    /**
     * Both buttons are reset to visible and the review flag to false first, so each case only sets
     * what differs: U and W hide submit, and W, RB, R and RP mark a review in progress.
     */
    private void handleNewSnap(SnapQuestion snapQuestion) {
        submit.setVisibility(View.VISIBLE);
        skipButton.setVisibility(View.VISIBLE);
        isCurrentWriteReview = false;
        switch (snapQuestion.kind) {
            case T:
                detail = new QuestionSingleLineFragment();
                break;
            case N:
                detail = new QuestionNumberFragment();
                break;
            case B:
                detail = new QuestionBooleanFragment();
                break;
            case D:
                detail = new QuestionDateFragment();
                break;
            case A:
                detail = new QuestionAddressFragment();
                break;
            case C:
                detail = new QuestionSingleChoiceFragment();
                break;
            case J:
                detail = new QuestionTriviaFragment();
                break;
            case M:
                detail = new QuestionMultipleChoiceFragment();
                break;
            case Y:
                detail = new QuestionSingleChoiceMatrixFragment();
                break;
            case X:
                detail = new QuestionMultipleChoiceMatrixFragment();
                break;
            case U:
                detail = new QuestionEmptyFragment();
                submit.setVisibility(View.GONE);
                break;
            case L:
                detail = new QuestionLivingTypeFragment();
                break;
            case W:
                isCurrentWriteReview = true;
                detail = new QuestionWriteReviewFragment();
                ((QuestionWriteReviewFragment) detail).setGoReviewNotification(goReviewNotification);
                submit.setVisibility(View.GONE);
                break;
            case RB:
                detail = new QuestionBrandProductFragment();
                isCurrentWriteReview = true;
                break;
            case R:
                detail = new QuestionBrandFragment();
                isCurrentWriteReview = true;
                break;
            case RP:
                detail = new QuestionBrandProductReviewFragment();
                ((QuestionBrandProductReviewFragment) detail).setGoReviewNotification(goReviewNotification);
                isCurrentWriteReview = true;
                break;
            case Z:
                detail = new QuestionConnectEbatesFragment();
                break;
            case V:
                detail = new QuestionEbatesCashbackFragment();
                break;
            default:
                detail = null;
                break;
        }

        // An unknown kind leaves detail null and shows an error, and latestSnapQuestion keeps the
        // previous question.
        if (detail != null) {
            detail.setSnapQuestion(snapQuestion);
            detail.setHelpText(snapQuestion.help_text);
            if (snapQuestion.badge != null) {
                detail.setQuestionBadgeImageUrl(snapQuestion.badge.image);
            }
            detail.setSnapGroupId(snapGroupId);
            // replace removes the previous question's fragment from the container before the new
            // one is shown.
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container_snap_question, detail).commit();
            latestSnapQuestion = snapQuestion;
        } else {
            showError(getResources().getString(R.string.snaps_unrecognize_question_type_error), false, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    onBackPressed();
                }
            });
        }
    }

    public void updateSubmitButton(String newTitle, boolean enable) {
        // A null title leaves the button untouched, including its enabled state.
        if (submit != null && newTitle != null) {
            submit.setText(newTitle);
            submit.setEnabled(enable);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A restored fragment has set its question again by now. Without one, the question is
        // reloaded.
        if (latestSnapQuestion == null && detail != null) {
            latestSnapQuestion = detail.getSnapQuestion();
        }
        // With no question known there is nothing to protect, so the review flag is cleared to
        // force a reload.
        if (latestSnapQuestion == null) {
            isCurrentWriteReview = false;
        }
        // Because loading happens in onResume, returning from another screen also reloads the
        // question, except while a review is showing.
        if (!isCurrentWriteReview) {
            if (snapGroupId.equals(-1L)) {
                SurveyApi.getInstance().loadNextAutoReview();
            } else {
                SurveyApi.getInstance().loadSnapGroup(snapGroupId);
            }
        }

        AnalyticsTracker.trackScreen(
                "Snap Question",
                null
        );
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("isCurrentWriteReview", isCurrentWriteReview);
        outState.putBoolean("fromOnboarding", fromOnboarding);
        if (snapGroupId != null) {
            outState.putLong("snapGroupId", snapGroupId);
        }
        // putFragment throws when the fragment is not held by this manager; the exception is
        // caught so that saving the rest of the state still succeeds.
        try {
            if (detail != null) {
                getSupportFragmentManager().putFragment(outState, "detailFragment", detail);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void hideKeyboard() {
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Clears the flag before showing so that each request yields one snackbar; characters 0 to 15
     * of the message are styled bold and colored.
     */
    private void showNewProductSucceedMessage() {
        final Snackbar successSnackBar = Snackbar.make(submit, R.string.snap_add_new_succeed, Snackbar.LENGTH_LONG);
        successSnackBar.getView().setBackgroundColor(ContextCompat.getColor(SnapQuestionActivity.this, R.color.white));
        TextView snackBarTextView = (TextView) successSnackBar.getView()
                .findViewById(R.id.snackbar_text);
        snackBarTextView.setTextColor(ContextCompat.getColor(SnapQuestionActivity.this, R.color.dark_text));
        snackBarTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        SpannableString spanString = new SpannableString(getString(R.string.snap_add_new_succeed));
        spanString.setSpan(new StyleSpan(Typeface.BOLD), 0, 15, 0);
        spanString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(SnapQuestionActivity.this, R.color.inf_black)), 0, 15, 0);
        snackBarTextView.setText(spanString, TextView.BufferType.SPANNABLE);
        showNewProductSucceedMessage = false;
        successSnackBar.show();
    }

    /**
     * Takes one of three paths: a pending skip, auto-review mode where submit only loads the next
     * product and sends no answer, or a normal answer that is validated, tracked and sent. Any
     * exception while answering goes back instead.
     */
    public void submitAnswer() {
        if (nextAsSkip) {
            skipSnap();
        } else if (snapGroupId.equals(-1L)) {
            SurveyApi.getInstance().loadNextAutoReview();

        } else {
            try {
                if (detail.validate()) {
                    if (detail != null && detail.getSnapQuestion() != null) {
                        String snapId = detail.getSnapQuestion().id;
                        SnapAnswer answer = detail.getAnswer();
                        Integer productCounter = null;
                        // productCounter stays null for every kind except brand-product questions.
                        if (detail instanceof QuestionBrandProductFragment) {
                            productCounter = ((QuestionBrandProductFragment) detail).getSelectedProductCount();
                        }
                        AnalyticsTracker.trackSnapSubmitted(
                                snapId,
                                AppUtils.getUserId(this),
                                snapGroupId,
                                detail.getSnapQuestion().kind.toString(),
                                productCounter,
                                "snap"
                        );

                        SurveyApi.getInstance().submitSnapAnswer(snapId, answer);
                    }
                }
            } catch (Exception e) {
                onBackPressed();
            }
        }
        // This runs on every path, including after the exception handler has called onBackPressed.
        hideKeyboard();
    }

    public void skipSnap() {
        // With no question shown yet there is nothing to skip, so the user is sent back.
        if (latestSnapQuestion != null) {
            AnalyticsTracker.trackSnapSkipped(
                    latestSnapQuestion.id,
                    AppUtils.getUserId(this),
                    snapGroupId,
                    latestSnapQuestion.kind.getName(),
                    "snap"
            );

            // A write-review question is skipped by submitting an empty review for the group
            // instead of calling a skip endpoint.
            if (latestSnapQuestion.kind == SnapQuestionType.W) {
                SurveyApi.getInstance().submitWriteReview(snapGroupId, new SnapAnswerWriteReview(null));
            } else if (snapGroupId.equals(-1L)) {
                SurveyApi.getInstance().skipAutoReviewQuestion(latestSnapQuestion.id);
            } else {
                SurveyApi.getInstance().skipSnapQuestion(latestSnapQuestion.id);
            }
        } else {
            onBackPressed();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The snackbar is shown here, on a focus change, only after the flag has been set.
        if (showNewProductSucceedMessage) {
            showNewProductSucceedMessage();
        }
    }
}
