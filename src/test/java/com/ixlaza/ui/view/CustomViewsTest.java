/*
 * Inflates the app's layouts inside a Robolectric-built activity and checks that each view id
 * resolves to the expected custom view class. It then drives the carousel, the mentioned-products
 * grid and the edit field through their public setters. Every test shares one activity, made fresh
 * in setUp, which supplies the context for inflation and the window that setContentView attaches
 * views to. Timed behaviour runs only when a test idles the paused main looper, so page changes
 * and listener callbacks happen at those points and nowhere else.
 */
package com.ixlaza.ui.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.ixlaza.R;
import com.ixlaza.testing.AppRule;
import com.ixlaza.ui.view.androidtagview.TagContainerLayout;
import com.ixlaza.ui.view.carouselview.CarouselView;
import com.ixlaza.ui.view.circleprogress.CircularProgressView;
import com.ixlaza.ui.view.easyvideoplayer.EasyVideoPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

/** The custom views of ui.view inflate from the app's layouts; the carousel pages by itself. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class) // the views need nothing of the app's Application
public class CustomViewsTest {

    private AppCompatActivity activity;

    @Before
    public void setUp() {
        // setup() runs create, start and resume, so the activity has a live window before any test
        // attaches content; building a new one per test keeps content from carrying over between
        // tests.
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    private View inflate(int layout) {
        // Passing a throwaway FrameLayout as the parent, with attachToRoot false, lets the
        // inflater use a parent's layout params without attaching the root, so the returned view
        // stays detached until a test sets it as content.
        return LayoutInflater.from(activity).inflate(layout, new FrameLayout(activity), false);
    }

    @Test
    public void layoutsInflateWithTheirCustomViews() {
        // findViewById gives null for an absent id, and instanceof on null is false, so each
        // assertion fails both when the id is missing and when it holds another class.
        assertTrue(inflate(R.layout.item_carousel_module).findViewById(R.id.v_carousel) instanceof CarouselView);
        View homepage = inflate(R.layout.activity_homepage);
        assertTrue(homepage.findViewById(R.id.rv_modules) instanceof ParentRecyclerView);
        assertTrue(homepage.findViewById(R.id.swipe_refresh_layout) instanceof SwipeRefreshLayoutCustom);
        assertTrue(inflate(R.layout.activity_campaign_detail).findViewById(R.id.activity_steps_view) instanceof StatusViewScroller);
        assertTrue(inflate(R.layout.activity_basicinfo).findViewById(R.id.tag_container) instanceof TagContainerLayout);
        assertTrue(inflate(R.layout.activity_brand_detail).findViewById(R.id.tv_brand_description) instanceof ReadMoreTextView);
        assertTrue(inflate(R.layout.activity_register_with_photos).findViewById(R.id.iv_crop_cover_photo) instanceof CropperImageView);
        assertTrue(inflate(R.layout.activity_see_all_campaigns).findViewById(R.id.fs_fast_scroller) instanceof RecyclerViewFastScroller);
        assertTrue(inflate(R.layout.fragment_html_content).findViewById(R.id.wv_content) instanceof TouchyWebView);
        assertTrue(inflate(R.layout.item_badge_community_inspiration).findViewById(R.id.rl_square_container) instanceof SquareRelativeLayout);
        // One inflation serves both video views, since they sit in the same layout.
        View videoReview = inflate(R.layout.activity_video_review);
        assertTrue(videoReview.findViewById(R.id.record_progress) instanceof CircularProgressView);
        assertTrue(videoReview.findViewById(R.id.vv_video_player) instanceof EasyVideoPlayer);
        assertTrue(inflate(R.layout.activity_choose_question_topic).findViewById(R.id.lbl_more_topics) instanceof QuestionTopicLayout);
    }

    @Test
    public void carouselShowsListenerPagesAndAdvancesWhilePlaying() {
        View module = inflate(R.layout.item_carousel_module);
        CarouselView carousel = module.findViewById(R.id.v_carousel);
        // The listener builds each page on demand from its position, so a page's text names the
        // index the pager asked for.
        carousel.setViewListener(position -> {
            TextView page = new TextView(activity);
            page.setText("page " + position);
            return page;
        });
        // The page count is set while the view is still detached; the test expects page 0 to
        // appear once the view is attached and laid out.
        carousel.setPageCount(3);
        activity.setContentView(module);
        // With Robolectric's paused looper, posted work runs only when idled, so layout and page
        // creation happen here.
        shadowOf(Looper.getMainLooper()).idle();
        // The test relies on the pager being the carousel's first child.
        ViewPager pager = (ViewPager) carousel.getChildAt(0);
        assertEquals("page 0", ((TextView) pager.getChildAt(0)).getText().toString());

        carousel.playCarousel();
        // After four seconds of looper time exactly one advance is expected, moving the item from
        // 0 to 1.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(1, pager.getCurrentItem());
        // The two waits add up to eleven seconds, and the expected positions fit three advances in
        // that span: 0 to 1, 1 to 2, then 2 back to 0 with a page count of 3.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        assertEquals(0, pager.getCurrentItem()); // wraps after the last page

        // Once stopped, no further advance is expected, so the item stays at 0 through the same
        // four-second wait that moved it earlier.
        carousel.stopCarousel();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(0, pager.getCurrentItem());
    }

    /** Mentioned products given again (the article loaded anew) replace those shown, in the view's one list. */
    @Test
    public void mentionedProductsGivenAgainReplaceTheListShown() {
        // The grid is built in code rather than inflated, so its children come only from the
        // setter calls below.
        MentionedGridView grid = new MentionedGridView(activity);
        // The anonymous TypeToken subclass keeps the ArrayList's element type, which Gson needs to
        // build ReferencedProduct objects rather than maps.
        java.lang.reflect.Type list = new com.google.gson.reflect.TypeToken<java.util.ArrayList<com.ixlaza.model.marketplace.article.ReferencedProduct>>() {}.getType();
        // A first list of two products is followed by a second list of one. The expected single
        // child with an adapter count of 1 shows that the second call replaces the first list,
        // neither adding a second list nor appending items.
        grid.setMentionedProducts(new com.google.gson.Gson().fromJson("[{\"product\": {\"id\": 1, \"name\": \"Glow Cream\"}}, {\"product\": {\"id\": 2, \"name\": \"Sea Salt Crisps\"}}]", list));
        grid.setMentionedProducts(new com.google.gson.Gson().fromJson("[{\"product\": {\"id\": 1, \"name\": \"Glow Cream\"}}]", list));
        assertEquals(1, grid.getChildCount());
        assertEquals(1, ((androidx.recyclerview.widget.RecyclerView) grid.getChildAt(0)).getAdapter().getItemCount());
    }

    /** A FontEditText reports its text, once typing has paused, on the main thread, where the listener may change views. */
    @Test
    public void fontEditTextReportsPausedTypingOnTheMainThread() {
        FontEditText field = new FontEditText(activity);
        activity.setContentView(field);
        // A one-element array lets the lambda record the thread, because captured locals must be
        // effectively final.
        Thread[] reportedOn = new Thread[1];
        field.setTextEnteredListener(text -> reportedOn[0] = Thread.currentThread());
        // setText changes the content as typing would; the listener is expected only after the
        // pause.
        field.setText("62701");
        // The wait ends once the listener has written a thread into the array.
        AppRule.idleUntil(() -> reportedOn[0] != null);
        activity.setContentView(new FrameLayout(activity)); // detached, its polling thread stops
        // Comparing against the main looper's thread fails if the report came from the field's
        // polling thread.
        assertEquals(Looper.getMainLooper().getThread(), reportedOn[0]);
    }
}
