/*
 * Lets the user pick beauty-profile answers to filter by and returns them to the calling activity.
 * The caller starts it for a result with a product id and any filters already chosen; onCreate
 * recovers these from the intent or saved state and requests the profile questions. When the
 * questions arrive through the event bus, the Skin, Face and Hair groups become one list, each
 * question prefilled from a matching preselected filter, shown in a RecyclerView. Done turns the
 * current answers into AnswerProfile items and returns them with RESULT_OK, while reset clears
 * answers in place.
 */
package com.ixlaza.ui.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.ixlaza.Application;
import com.ixlaza.R;
import com.ixlaza.api.ApiEvents;
import com.ixlaza.api.ApiServices;
import com.ixlaza.model.account.reviewer_profile.AnswerProfile;
import com.ixlaza.model.account.reviewer_profile.ChoicesProfile;
import com.ixlaza.model.account.reviewer_profile.ProfileQuestion;
import com.ixlaza.model.account.reviewer_profile.ProfileQuestionGroup;
import com.ixlaza.ui.adapter.ProfileQuestionsAdapter;
import com.ixlaza.util.AppUtils;
import com.ixlaza.util.PrefKeys;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class BeautyProfilesFilterActivity extends BaseActivity {


    @BindView(R.id.rv_beauty_profile)
    RecyclerView rvBeautyProfile;
    /**
     * Questions from the Skin, Face and Hair groups, in the order the groups arrive.
     */
    private List<ProfileQuestion> profileQuestions;
    private ProfileQuestionsAdapter profileQuestionsAdapter;
    private Long productId;
    /**
     * Filters passed in by the caller or restored from state; it starts empty so the matching in
     * onEvent works when none were given.
     */
    private ArrayList<AnswerProfile> preSelectedFilters = new ArrayList<AnswerProfile>();

    /**
     * Starts the screen for a result, which comes back under "profileFilters". A null filter list
     * is not put in the intent, so onCreate keeps the empty default.
     */
    public static void startActivity(Activity activity, Long productId, int requestCode, ArrayList<AnswerProfile> filters) {
        Intent intent = new Intent(activity, BeautyProfilesFilterActivity.class);
        intent.putExtra("productid", productId);
        if (filters != null)
            intent.putParcelableArrayListExtra("profileFilters", filters);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void finish() {
        super.finish();
        // Applied after finish() so this slide animation replaces the default closing transition.
        overridePendingTransition(R.anim.slide_in_top, R.anim.slide_out_bottom);
    }

    @OnClick({R.id.b_reset, R.id.b_done})
    public void onButtonCliked(View v) {
        switch (v.getId()) {
            case R.id.b_done:
                // The adapter is null until the questions load, so pressing done before then does
                // nothing.
                if (profileQuestionsAdapter == null)
                    break;
                ArrayList<AnswerProfile> list = buildSelectedFilters();
                final Intent intent = new Intent();
                intent.putParcelableArrayListExtra("profileFilters", list);
                setResult(RESULT_OK, intent);
                finish();
                break;
            case R.id.b_reset:
                // Each non-null answer is replaced by a new empty list, which buildSelectedFilters
                // then skips; nothing reaches the caller until done is pressed.
                if (profileQuestionsAdapter != null) {
                    for (ProfileQuestion pq : profileQuestionsAdapter.getData()) {
                        if (pq.answer != null)
                            pq.answer = new ArrayList<ChoicesProfile>();
                    }
                    profileQuestionsAdapter.notifyDataSetChanged();
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_beauty_profile_filter);
        ButterKnife.bind(this);
        setActionBarTitleWithExit(getString(R.string.filters));

        // On first start, the product id and any preselected filters come from the intent. On
        // re-creation both come back from the saved state.
        if (savedInstanceState == null) {
            // getExtras() is expected to be non-null here, which holds when the screen is opened
            // through startActivity above, as that always puts the product id.
            productId = getIntent().getExtras().getLong("productid");
            if (getIntent().getExtras().containsKey("profileFilters")) {
                preSelectedFilters = getIntent().getExtras().getParcelableArrayList("profileFilters");
            }
        } else {
            productId = savedInstanceState.getLong("productid");
            if (savedInstanceState.containsKey("profileFilters")) {
                preSelectedFilters = savedInstanceState.getParcelableArrayList("profileFilters");
            }
        }

        // The questions are fetched on every creation, re-creation included, because only the
        // picks are kept in the saved state.
        showProgressDialog();
        ApiServices.ApiClient.getInstance().loadProfileQuestions();
    }


    /**
     * The list is rebuilt from scratch each time, so a repeated event does not duplicate
     * questions; with null data the adapter is still set, holding an empty list.
     */
    public void onEvent(ApiEvents.ProfileQuestionsLoadedEvent event) {
        hideProgressDialog();

        profileQuestions = new ArrayList<ProfileQuestion>();

        if (event.data != null) {
            String raw = event.data.toString();
            // The raw JSON of all groups is cached in preferences before filtering, so groups not
            // shown here are kept there too.
            AppUtils.getEditor(this).putString(PrefKeys.PROFILE_QUESTIONS, raw).apply();
            // Groups with any other name are skipped, and Gson parses only the matching ones.
            for (JsonElement questionGroup : event.data) {
                JsonObject jsonObject = questionGroup.getAsJsonObject();
                String groupName = jsonObject.get("name").getAsString();
                // Each question starts with an empty answer, then takes the answer of any
                // preselected filter whose label equals its own label normalised as in
                // buildSelectedFilters; for example "Skin Type" becomes "skin_type". If two
                // filters match, the later one wins.
                if (groupName.equals("Skin")) {
                    ProfileQuestionGroup profileQuestionGroup = Application.getGson().fromJson(questionGroup, ProfileQuestionGroup.class);

                    for (ProfileQuestion pQuestion : profileQuestionGroup.questions) {
                        pQuestion.answer = new ArrayList<ChoicesProfile>();
                        if (!TextUtils.isEmpty(pQuestion.reviewer_profile_label))
                            for (AnswerProfile previous : preSelectedFilters) {
                                if (pQuestion.reviewer_profile_label.toLowerCase(Locale.ENGLISH).replace(" ", "_").equals(previous.questionLabel)) {
                                    pQuestion.answer = previous.answer;
                                }
                            }
                    }
                    profileQuestions.addAll(profileQuestionGroup.questions);
                } else if (groupName.equals("Face")) {
                    ProfileQuestionGroup profileQuestionGroup = Application.getGson().fromJson(questionGroup, ProfileQuestionGroup.class);
                    for (ProfileQuestion pQuestion : profileQuestionGroup.questions) {
                        pQuestion.answer = new ArrayList<ChoicesProfile>();
                        if (!TextUtils.isEmpty(pQuestion.reviewer_profile_label))
                            for (AnswerProfile previous : preSelectedFilters) {
                                if (pQuestion.reviewer_profile_label.toLowerCase(Locale.ENGLISH).replace(" ", "_").equals(previous.questionLabel))
                                    pQuestion.answer = previous.answer;
                            }
                    }
                    profileQuestions.addAll(profileQuestionGroup.questions);
                } else if (groupName.equals("Hair")) {
                    ProfileQuestionGroup profileQuestionGroup = Application.getGson().fromJson(questionGroup, ProfileQuestionGroup.class);
                    for (ProfileQuestion pQuestion : profileQuestionGroup.questions) {
                        pQuestion.answer = new ArrayList<ChoicesProfile>();
                        if (!TextUtils.isEmpty(pQuestion.reviewer_profile_label))
                            for (AnswerProfile previous : preSelectedFilters) {
                                if (pQuestion.reviewer_profile_label.toLowerCase(Locale.ENGLISH).replace(" ", "_").equals(previous.questionLabel))
                                    pQuestion.answer = previous.answer;
                            }
                    }
                    profileQuestions.addAll(profileQuestionGroup.questions);
                }
            }

        }

        // The adapter is created only here, which the null checks in onButtonCliked and
        // onSaveInstanceState rely on.
        profileQuestionsAdapter = new ProfileQuestionsAdapter(this, profileQuestions);
        rvBeautyProfile.setLayoutManager(new LinearLayoutManager(this));
        rvBeautyProfile.setAdapter(profileQuestionsAdapter);
    }

    @Override
    protected void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        // productId is not null here, since onCreate fills it from getLong, which returns a
        // primitive.
        outState.putLong("productid", productId);
        // Before the questions load there are no answers to read, so the incoming filters are
        // kept; afterwards the live picks are saved so re-creation restores them.
        outState.putParcelableArrayList("profileFilters", profileQuestionsAdapter != null ? buildSelectedFilters() : preSelectedFilters);
    }

    /**
     * Reads the adapter's questions, so it needs the adapter to exist. Only questions with at
     * least one chosen answer and a non-empty label are included; the label is lowercased with the
     * English locale so the result does not depend on the device language, and spaces become
     * underscores. value gets each chosen choice's name, in answer order.
     */
    private ArrayList<AnswerProfile> buildSelectedFilters() {
        ArrayList<AnswerProfile> list = new ArrayList<AnswerProfile>();
        for (ProfileQuestion profileQuestion : profileQuestionsAdapter.getData()) {
            if (profileQuestion.answer != null && profileQuestion.answer.size() > 0 && !TextUtils.isEmpty(profileQuestion.reviewer_profile_label)) {
                AnswerProfile answerProfile = new AnswerProfile();
                answerProfile.questionLabel = profileQuestion.reviewer_profile_label.toLowerCase(Locale.ENGLISH).replace(" ", "_");
                answerProfile.answer = profileQuestion.answer;
                for (ChoicesProfile choicesProfile : answerProfile.answer) {
                    answerProfile.value.add(choicesProfile.name);
                }
                list.add(answerProfile);
            }
        }
        return list;
    }

    /**
     * A missing event, data or message falls back to the generic settings error; either way the
     * dialog button closes the screen without setting a result.
     */
    public void onEvent(ApiEvents.ProfileQuestionsErrorEvent event) {
        hideProgressDialog();
        if (event == null || event.data == null || event.data.message == null) {
            showError(getResources().getString(R.string.settings_get_fail_error), false, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    finish();
                }
            });
            return;
        }
        showError(event.data.message, false, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
    }
}
