/*
 * Runs a personality-style quiz for an article. setArticleData adds one card per question; each
 * card's selector and its choice views are recorded in singleSelectorArray and optionList. This
 * fragment listens for every choice tap through onAnswerSelected, which rebuilds the choices
 * string and hides any shown result. The result button checks that every question is answered,
 * then getMyAnswer locks the choices and submits them. On success it fills the title, description
 * and image with the result, tracks the event and reveals the result view, whose share button
 * sends that result.
 */
package com.ixlaza.ui.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.ixlaza.Application;
import com.ixlaza.ImageLoader;
import com.ixlaza.R;
import com.ixlaza.api.ApiCallback;
import com.ixlaza.api.ApiServices.CommentCreateService;
import com.ixlaza.model.marketplace.article.Article;
import com.ixlaza.model.marketplace.article.ArticleQuizQuestion;
import com.ixlaza.model.marketplace.article.ArticleQuizResult;
import com.ixlaza.ui.activity.BaseActivity;
import com.ixlaza.ui.view.FontButton;
import com.ixlaza.ui.view.ImageGroupSingleSelectorFlow;
import com.ixlaza.ui.view.SelectableImageView;
import com.ixlaza.util.AnalyticsTracker;
import com.ixlaza.util.AppUtils;
import com.ixlaza.util.ShareUtils;

import com.wefika.flowlayout.FlowLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class ArticleQuizFragment extends Fragment implements SelectableImageView.OnAnswerSelected {
    private LinearLayout background;
    private LinearLayout quiz;
    private TextView title;
    private FontButton showMeMyResult;
    private LinearLayout resultView;
    private TextView description;
    private Article article;
    private ImageView image;
    /**
     * One selector per question, in the order the cards were added; this order fixes the order of
     * ids in choices.
     */
    private ArrayList<ImageGroupSingleSelectorFlow> singleSelectorArray=new ArrayList<>();
    /**
     * Every choice view across all questions, kept so getMyAnswer can disable them together.
     */
    private ArrayList<SelectableImageView> optionList = new ArrayList<>();
    /**
     * Comma-separated checked values, one per question, such as "12,7,3"; this is the string
     * submitted to the server.
     */
    private String choices = "";

    public ArticleQuizFragment() {
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_article_quiz, container, false);
        background = (LinearLayout) rootView.findViewById(R.id.allQuiz);
        quiz = (LinearLayout) rootView.findViewById(R.id.questions);
        final Button shareButton = (FontButton) rootView.findViewById(R.id.action);

        resultView = (LinearLayout) rootView.findViewById(R.id.resultView);
        title = (TextView) rootView.findViewById(R.id.quizTitle);
        description = (TextView) rootView.findViewById(R.id.questionText);
        image = (ImageView) rootView.findViewById(R.id.image);
        showMeMyResult = (FontButton) rootView.findViewById(R.id.btn_show_me_my_results);

        // The result image is a square of the screen width less 2×10dp. On a 1080px-wide screen
        // where 10dp is 30px, that gives 1020×1020.
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();

        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        int screenWidth = metrics.widthPixels;

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(screenWidth - (AppUtils.dpToPx(10) * 2),screenWidth - (AppUtils.dpToPx(10) * 2));
        params.setMargins(AppUtils.dpToPx(7), AppUtils.dpToPx(5), AppUtils.dpToPx(5), AppUtils.dpToPx(5));
        image.setLayoutParams(params);
        image.requestLayout();

        // Shares the result image together with text built from the quiz title, result title,
        // description and article link. It does nothing until an image Uri can be made and an
        // article is set.
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Uri imageUri;
                imageUri = ShareUtils.getImageUri(image);

                if (imageUri != null && article != null) {
                    ShareUtils.shareText(getActivity(), imageUri,
                            "Reviewhub Quiz '" + article.title + "'\n\nMy result was: "
                                    + title.getText().toString() + "\n\n"
                                    + description.getText()
                                    + "\n\n" + "https://www.reviewhub.example/article/" + article.slug,"article",article.id);
                }
            }
        });

        // onAnswerSelected doubles as the completeness check. Calling it here also refreshes
        // choices, so getMyAnswer sends the current answers.
        showMeMyResult.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onAnswerSelected()) {
                    getMyAnswer();
                } else {
                    Toast.makeText(getContext(), "You need to answer all questions first!", Toast.LENGTH_LONG).show();
                }
            }
        });



        return rootView;
    }

    /**
     * Choices are disabled before the request and stay disabled after either outcome.
     */
    private void getMyAnswer() {
        for (SelectableImageView selectableImageView : optionList) {
            selectableImageView.setEnabled(false);
        }
        Application.showProgressDialog();
        if (article == null)
            return;
        // Sends the article id with the joined choice values, for example "12,7,3".
        CommentCreateService.getInstance().submitQuiz(article.id, choices, new ApiCallback<ArticleQuizResult>() {
            @Override
            public void onFailure(final RetrofitError e) {
                Application.dismissProgressDialog();
                ((BaseActivity)getActivity()).showError(getString(R.string.error_on_article_quiz), false, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                    }
                });
            }

            @Override
            public void onSuccess(final ArticleQuizResult articleQuizResult, Response response) {
                Application.dismissProgressDialog();
                // The result replaces the submit button.
                showMeMyResult.setVisibility(View.GONE);

                title.setText(articleQuizResult.title);
                description.setText(Html.fromHtml(articleQuizResult.content));
                if (!TextUtils.isEmpty(articleQuizResult.image) && isAdded() && image != null)
                    ImageLoader.with(ArticleQuizFragment.this).load(articleQuizResult.image)
                        .skipMemoryCache(true).into(image);

                Map<String, Object> props = new HashMap<>();
                props.put("article_id", article.id);
                props.put("quiz_result", articleQuizResult.title);
                props.put("quiz_completed", true);
                AnalyticsTracker.trackEvent("Article", props);

                resultView.setVisibility(View.VISIBLE);
                // Passes a focus request up the view tree so a scrolling ancestor can bring the
                // result into view.
                resultView.getParent().requestChildFocus(resultView, resultView);

            }
        });
    }

    /**
     * Each choice without an image becomes a text row; with an image it becomes a square tile.
     * FlowLayout.LayoutParams takes width first, so height is the width and screenWidth the
     * height. On a 1080px screen at 3x, a text choice is 960×120 and an image tile is (540 −
     * 60)=480 square.
     */
    public View generateRow(ArticleQuizQuestion question) {
        View listRow = LayoutInflater.from(getActivity()).inflate(R.layout.item_article_question_card, null);
        TextView questionText = (TextView) listRow.findViewById(R.id.questionText);
        ImageGroupSingleSelectorFlow selectableChoice = (ImageGroupSingleSelectorFlow) listRow.findViewById(R.id.choices);
        singleSelectorArray.add(selectableChoice);
        questionText.setText(String.format("%d. %s", question.order, question.title));

        for (int i = 0; i < question.choices.size(); i++) {
            WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();

            DisplayMetrics metrics = new DisplayMetrics();
            display.getMetrics(metrics);
            int screenWidth = metrics.widthPixels;

            SelectableImageView selectableImageView = new SelectableImageView(getActivity());
            selectableImageView.setListener(this);
            int height;
            if (TextUtils.isEmpty(question.choices.get(i).image)) {
                selectableImageView.setChoiceLabelColor(getResources().getColor(R.color.light_text));
                selectableImageView.setLabelGravityLeft();
                height = screenWidth - AppUtils.dpToPx(40);
                screenWidth = AppUtils.dpToPx(40);
            } else {
                selectableImageView.setChoiceLabelColor(getResources().getColor(R.color.white));
                selectableImageView.loadImage(question.choices.get(i).image);
                height = (screenWidth / 2) - (AppUtils.dpToPx(5) * 4);
                screenWidth = height;
            }

            // The choice id, as text, is stored as this option's value.
            selectableImageView.setValue(question.choices.get(i).id + "");
            ViewGroup.MarginLayoutParams params = new FlowLayout.LayoutParams(height, screenWidth);
            params.setMargins(AppUtils.dpToPx(7), AppUtils.dpToPx(5), AppUtils.dpToPx(5), AppUtils.dpToPx(5));
            selectableImageView.setLayoutParams(params);
            selectableImageView.requestLayout();

            if (!TextUtils.isEmpty(question.choices.get(i).text))
                selectableImageView.setChoiceLabel(question.choices.get(i).text);

            // Added as a child for layout and also registered as an option of the question's
            // selector.
            selectableChoice.addView(selectableImageView);
            selectableChoice.addOption(selectableImageView);
            optionList.add(selectableImageView);
        }
        return listRow;
    }

    /**
     * Must run after onCreateView. Calling it again appends duplicate cards and selectors, and
     * both sets then count toward choices.
     */
    public void setArticleData(Article article) {
        this.article = article;
        background.setVisibility(View.VISIBLE);
        showMeMyResult.setVisibility(View.VISIBLE);
        for (ArticleQuizQuestion question : this.article.questions) {
            View questionView = generateRow(question);
            quiz.addView(questionView);
        }
    }

    /**
     * Returns true only when every selector has a checked value. At the first unanswered question
     * it stops, leaving choices partial. The trailing comma is trimmed, so "12,7," becomes "12,7".
     * With no questions it returns true with an empty string. Each call re-shows the button and
     * hides the result.
     */
    @Override
    public boolean onAnswerSelected() {
        boolean flag = true;
        // rebuild the comma-separated answer list from scratch on every call
        choices = "";
        for (ImageGroupSingleSelectorFlow imageGroupSingleSelectorFlow : singleSelectorArray) {
            String selection = imageGroupSingleSelectorFlow.getCheckedValue();
            if (selection != null) {
                choices = choices+selection+",";
            } else {
                flag = false;
                break;
            }
        }
        if (choices.length() > 0)
            choices = choices.substring(0,choices.length() - 1);
        showMeMyResult.setVisibility(View.VISIBLE);
        resultView.setVisibility(View.GONE);
        return flag;
    }
}
