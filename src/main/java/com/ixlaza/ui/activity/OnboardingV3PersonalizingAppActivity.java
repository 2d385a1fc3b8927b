/*
 * Shows a waiting animation while onboarding preloads data, then moves to the profile screen.
 * onCreate starts a ten-second fallback timer and fires the to-do list, snaps and homepage feed
 * requests. Every callback or event that reports on one of them, success or failure, calls
 * hadResponse, which navigates and cancels the timer once the count reaches six. Each loaded feed
 * page at once requests the next page, using the cursor and last feed item id taken from it, and
 * each page also counts as a response. When the homepageversion Taplytics variable updates, the
 * version is stored on HomepageActivity and modules are requested again with it.
 */
package com.ixlaza.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.airbnb.lottie.LottieAnimationView;
import com.ixlaza.R;
import com.ixlaza.api.ApiCallback;
import com.ixlaza.api.ApiEvents.HomepageFailedEvent;
import com.ixlaza.api.ApiEvents.HomepageModulesLoadedEvent;
import com.ixlaza.api.ApiEvents.ApiErrorEvent;
import com.ixlaza.api.ApiEvents.TodoFailedEvent;
import com.ixlaza.api.ApiServices.ApiClient;
import com.ixlaza.api.ApiServices.ApiClient2;
import com.ixlaza.api.ApiServices.SurveyApi;
import com.ixlaza.model.account.AccountTodoListResponse;
import com.ixlaza.model.marketplace.homepage.AnswerModuleItem;
import com.ixlaza.model.marketplace.homepage.GetHomepageModulesResponse;
import com.ixlaza.model.marketplace.homepage.MediaModuleItem;
import com.ixlaza.model.marketplace.homepage.Module;
import com.ixlaza.model.marketplace.homepage.ModuleItem;
import com.ixlaza.model.marketplace.homepage.PollFeedModuleItem;
import com.ixlaza.model.marketplace.homepage.QuestionModuleItem;
import com.ixlaza.model.marketplace.homepage.ReviewModuleItem;
import com.ixlaza.model.survey.SnapsRequest;
import com.ixlaza.util.AppUtils;
import com.taplytics.sdk.TaplyticsVar;
import com.taplytics.sdk.TaplyticsVarListener;

import java.util.ArrayList;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class OnboardingV3PersonalizingAppActivity extends BaseActivity {

    @BindView(R.id.lav_anim)
    LottieAnimationView lavAnim;

    /**
     * Responses counted so far from all sources together; it only grows.
     */
    private int responseCounter;
    private Handler timeoutHandler;

    /**
     * Feed paging state carried from one loaded page into the next request; both start null, so
     * the first follow-up request has no cursor.
     */
    private String nextCursor;
    private Long lastFeedItemID;

    /**
     * The == 6 test, not >=, means navigation happens only on the sixth call; later calls keep
     * counting but do nothing. Removing the pending timeout first stops the fallback from opening
     * the profile screen a second time.
     */
    public void hadResponse() {
        responseCounter++;
        if (responseCounter == 6) {
            timeoutHandler.removeCallbacksAndMessages(null);
            Intent intent = new Intent(this, UserProfileActivity.class);
            intent.putExtra("fromOnboarding", true);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setFullscreen(true);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_onboardingv3_personalizing_app);

        // Bind all view
        ButterKnife.bind(this);

        // Leave the screen after a timeout even if not all responses arrived
        timeoutHandler = new Handler();
        // After 10000 ms (10 s), the profile screen opens however many responses have arrived.
        timeoutHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(OnboardingV3PersonalizingAppActivity.this, UserProfileActivity.class);
                intent.putExtra("fromOnboarding", true);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }
        },10000);

        // "0" is the value used until the variable is updated; the new value is cast to String on
        // arrival.
        new TaplyticsVar<>("homepageversion",
                "0", new TaplyticsVarListener() {
            @Override
            public void variableUpdated(Object newValue) {
                // Kept in the static field so that feed paging in onEvent requests later pages
                // with the same version.
                HomepageActivity.homepageVersionTLVariable
                        = (String) newValue;

                // Emit generic get modules
                ApiClient2.getInstance()
                        .loadHomepageModules(null, null,
                                null,
                                HomepageActivity.homepageVersionTLVariable);
            }
        });

        // Todo list
        ApiClient.getInstance().getTodoList(new ApiCallback<AccountTodoListResponse>() {
            @Override
            public void onFailure(RetrofitError error) {
                // Update counter
                hadResponse();
            }

            @Override
            public void onSuccess(AccountTodoListResponse accountTodoListResponse, Response response) {
                // Update counter
                hadResponse();
            }
        });

        // Snaps
        SurveyApi.getInstance().loadSnaps(new ApiCallback<ArrayList<SnapsRequest.SnapsItem>>() {
            @Override
            public void onFailure(RetrofitError error) {
                // Update counter
                hadResponse();
            }

            @Override
            public void onSuccess(ArrayList<SnapsRequest.SnapsItem> snapsItems, Response response) {
                // Update counter
                hadResponse();
            }
        },false);

        // Feed call
        ApiClient2.getInstance().loadHomepageModules(null, null, null, AppUtils.getFeedParameter(this));
    }

    @Override
    protected void onDestroy() {
        // Cancelling the pending timer stops it from launching the profile screen after this
        // activity is gone.
        if (timeoutHandler != null) {
            timeoutHandler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    // Module items Event
    public void onEvent(HomepageModulesLoadedEvent event) {
        // Empty or missing results leave nextCursor and lastFeedItemID unchanged, but the next
        // request and the count below still happen.
        if (event.data != null
                && event.data.results != null
                && event.data.results.size() > 0) {
            // Only type -1 modules whose item is one of the five listed classes set the id, so
            // after the loop lastFeedItemID holds the id of the last such module in result order;
            // for example, results [review 10, type 0 module, poll 12] leave 12.
            for (Module module : event.data.results) {
                // Only for feed items
                if (module.type == -1) {
                    ModuleItem moduleItem = module.item;

                    if (moduleItem instanceof ReviewModuleItem) {
                        lastFeedItemID = ((ReviewModuleItem) moduleItem).item.id;
                    } else if (moduleItem instanceof MediaModuleItem) {
                        lastFeedItemID = ((MediaModuleItem) moduleItem).item.id;
                    } else if (moduleItem instanceof QuestionModuleItem) {
                        lastFeedItemID = ((QuestionModuleItem) moduleItem).item.id;
                    } else if (moduleItem instanceof AnswerModuleItem) {
                        lastFeedItemID = ((AnswerModuleItem) moduleItem).item.id;
                    } else if (moduleItem instanceof PollFeedModuleItem) {
                        lastFeedItemID = ((PollFeedModuleItem) moduleItem).item.id;
                    }
                }
            }

            nextCursor = event.data.next;
        }

        // Requests the next page with this page's cursor and id, so pages keep loading one after
        // another while this screen is open.
        ApiClient2.getInstance()
                .loadHomepageModules(nextCursor, lastFeedItemID,
                        null,
                        HomepageActivity.homepageVersionTLVariable);

        // Update counter
        hadResponse();
    }

    /**
     * Failure events count just like successes, so a failed source does not hold the screen until
     * the timeout.
     */
    public void onEvent(HomepageFailedEvent event) {
        // Update counter
        hadResponse();
    }

    public void onEvent(TodoFailedEvent event) {
        // Update counter
        hadResponse();
    }

    public void onEvent(ApiErrorEvent event) {
        // Update counter
        hadResponse();
    }
}
