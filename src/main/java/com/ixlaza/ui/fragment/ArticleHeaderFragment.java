/*
 * Renders the top of an article: title, subtitle, publish time, type label, author picture and
 * name, and either a header image or an embedded video in a WebView. onAttach converts the fixed
 * 197 dp header height to pixels once, and changedScroll uses it to shrink the image container as
 * the page scrolls. onCreateView looks up the views and setArticleData fills them, so
 * setArticleData needs onCreateView to have run first. Video URLs pass through parseYouTubeUrl to
 * get an embed form, and MyWebChromeClient hands full-screen video to the hosting
 * ArticleDetailActivity.
 */
package com.ixlaza.ui.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixlaza.ImageLoader;
import com.ixlaza.R;
import com.ixlaza.model.marketplace.Author;
import com.ixlaza.model.marketplace.article.Article;
import com.ixlaza.model.marketplace.article.ArticleTag;
import com.ixlaza.ui.activity.ArticleDetailActivity;
import com.ixlaza.ui.activity.BaseActivity;
import com.ixlaza.ui.util.ShortCut;
import com.ixlaza.ui.util.TextViewUtils;
import com.ixlaza.util.AppUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ArticleHeaderFragment extends BaseFragment {
    private View mCustomView;
    private WebChromeClient.CustomViewCallback mCustomViewCallback;
    private ArticleDetailActivity mActivity;
    private FrameLayout mCustomViewContainer;
    private ViewGroup mContentView;
    private MyWebChromeClient webChromeClient;

    private TextView articleTitle;
    private TextView subtitle;
    private TextView datePublished;
    private ImageView bkgImage;
    private RelativeLayout topImageContainer;
    RelativeLayout authorContainer;
    /**
     * Header height in dp. It is static and not final, and onAttach converts it on each attach.
     */
    private static int originalHeight = 197;
    private ImageView authorPic;
    private TextView authorName;
    private Activity act;
    /**
     * Holds the header height after AppUtils.dpToPx conversion; changedScroll compares scroll
     * offsets against it.
     */
    private int dp;
    private Article article;
    private WebView webview;
    private TextView articleType;

    /**
     * A URL already starting with the YouTube embed prefix comes back unchanged. Otherwise the
     * video id after the first "v=" is placed after the embed prefix: "watch?v=abc&t=10" gives the
     * prefix plus "abc". If no "v=" is found, an error dialog is shown and the input is returned
     * as is.
     */
    private String parseYouTubeUrl(String url) {
        if (!IsMatch(url, "https://www.youtube.com/embed/.*")) {
            // Both groups are reluctant, so group 2 is the text between the first "v=" and the
            // first "&" after it; group 1 needs at least one character before "v=".
            String temp = "(.+?)v=(.*?)&.*";
            Matcher pat = Pattern.compile(temp).matcher(url);
            if (!pat.matches()) {
                // Fallback for URLs with no "&" after the id. Since matches() must reach the end,
                // group 2 takes everything after "v=", so "watch?v=abc" gives "abc".
                pat = Pattern.compile("(.+?)v=(.*?)").matcher(url);
                if (!pat.matches()) {
                    ((BaseActivity) getActivity()).showError(getString(R.string.error_on_load_article_youtube), false,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(
                                        DialogInterface dialog,
                                        int which) {
                                    // The dialog's button backs out of the article screen.
                                    getActivity().onBackPressed();
                                }
                            });
                    // The caller still loads this unchanged URL into the WebView after the error
                    // is shown.
                    return url;
                }
            }
            // pat is whichever of the two matchers succeeded, so group 2 is the id from either
            // pattern.
            url = "https://www.youtube.com/embed/" + pat.group(2);
            return url;
        }
        return url;
    }

    /**
     * Whole-string match; any RuntimeException, such as one from a bad pattern or a null input,
     * yields false.
     */
    private static boolean IsMatch(String s, String pattern) {
        try {
            Pattern patt = Pattern.compile(pattern);
            Matcher matcher = patt.matcher(s);
            return matcher.matches();
        } catch (RuntimeException e) {
            return false;
        }
    }

    /**
     * While the scroll offset is below the header height, the container height becomes dp minus
     * scrollY: with dp at 600 and scrollY at 200 it is 400. Once scrollY reaches dp, the height
     * stays at its last value. The params object is changed in place, so a layout request is
     * needed for the new height to take effect.
     */
    public void changedScroll(int scrollY) {
        if (scrollY < dp) {
            ViewGroup.LayoutParams params = topImageContainer.getLayoutParams();
            params.height = dp - scrollY;
        }
        bkgImage.requestLayout();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        act = activity;
        // Computed on attach so the pixel height is ready before any scroll callback reaches
        // changedScroll.
        dp = AppUtils.dpToPx(originalHeight);
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {

        View rtn = inflater.inflate(
                R.layout.fragment_article_header,
                container,
                false);

        articleTitle = (TextView) rtn.findViewById(R.id.articleTitle);
        subtitle = (TextView) rtn.findViewById(R.id.articleSubtitle);
        authorName = (TextView) rtn.findViewById(R.id.authorName);
        datePublished = (TextView) rtn.findViewById(R.id.datePublished);
        topImageContainer = (RelativeLayout) rtn.findViewById(R.id.bkgImageCont);
        authorContainer = (RelativeLayout) rtn.findViewById(R.id.authorContainer);
        articleType = (TextView) rtn.findViewById(R.id.tv_article_type);


        bkgImage = (ImageView) rtn.findViewById(R.id.bkgImage);
        authorPic = (ImageView) rtn.findViewById(R.id.authorPicReal);
        webview = (WebView) rtn.findViewById(R.id.webview);

        // MyWebChromeClient uses this activity reference to enter full screen.
        mActivity = (ArticleDetailActivity) getActivity();

        return rtn;
    }

    @Override
    public void onPause() {
        super.onPause();
        webview.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        webview.onResume();
    }

    /**
     * A null article leaves every view as inflated. Otherwise each field fills its view, and
     * missing title, subtitle or type hides that view with GONE so it takes no space.
     */
    public void setArticleData(final Article article) {
        this.article = article;
        if (article != null) {
            if (article.author != null) {
                // Both author views open the author's public profile. These listeners are replaced
                // further down when a picture URL or a short name is present.
                authorPic.setOnClickListener(ShortCut.getOnClickListernerToPublicProfile(act,article.author.id));
                authorName.setOnClickListener(ShortCut.getOnClickListernerToPublicProfile(act,article.author.id));
            }
            if(article.master_tag != null && !TextUtils.isEmpty(article.master_tag.name)) {


                articleType.setText(article.master_tag.name);
            }
            else {
                articleType.setVisibility(View.GONE);
            }
            if (article.author != null) {
                if (article.author.getPictureUrl() != null) {
                    try {
                        // The picture is requested only while the fragment is added. It is loaded
                        // at 40 by 40, center-cropped and then cut to a circle, and the memory
                        // cache is skipped.
                        if (isAdded() && authorPic != null)
                            ImageLoader.with(this).
                                    load(article.author.getPictureUrl()).
                                    override(40, 40).transform(
                                    new com.bumptech.glide.load.resource.bitmap.CenterCrop(),
                                    new com.bumptech.glide.load.resource.bitmap.CircleCrop()).
                                    skipMemoryCache(true).
                                    into(authorPic);
                        authorPic.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ShortCut.goToPublicProfile(getActivity(),
                                                           ArticleHeaderFragment.this.article.author.id);
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                if (article.author.get_short_name != null) {
                    // The short name is placed into the commented_by_username format string.
                    authorName.setText(String.format(getString(R.string.commented_by_username),
                                                     article.author.get_short_name));
                    authorName.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ShortCut.goToPublicProfile(getActivity(),
                                                       ArticleHeaderFragment.this.article.author.id);
                        }
                    });
                }
            }

            // Title and subtitle are rendered from HTML; only null hides them, so an empty string
            // keeps the view visible.
            if (article.title != null) {
                TextViewUtils.setTextFromHtml(article.title, articleTitle);
            } else articleTitle.setVisibility(View.GONE);

            if (article.subtitle != null) {
                TextViewUtils.setTextFromHtml(article.subtitle, subtitle);
            } else subtitle.setVisibility(View.GONE);

            if (article.getNiceTimestamp() != null) {
                datePublished.setText(article.getNiceTimestamp());
            }
            // Video and header image never show together: a non-empty media_url shows the WebView
            // with JavaScript on and hides the image, and otherwise the reverse.
            if (!TextUtils.isEmpty(article.media_url)) {
                webview.setVisibility(View.VISIBLE);
                bkgImage.setVisibility(View.GONE);
                webview.getSettings().setJavaScriptEnabled(true);
                // Without this chrome client the embedded player could not hand its full-screen
                // view to the activity.
                webChromeClient = new MyWebChromeClient();
                webview.setWebChromeClient(webChromeClient);
                String url = parseYouTubeUrl(article.media_url);
                webview.loadUrl(url);
            } else {
                webview.setVisibility(View.GONE);
                bkgImage.setVisibility(View.VISIBLE);
                if (article != null && !TextUtils.isEmpty(article.image)) {
                    if (isAdded() && bkgImage != null)
                        ImageLoader.with(this).
                                load(article.image).
                                        skipMemoryCache(true).
                                        into(bkgImage);
                }
            }
            // Runs after the author views were filled, so articles of the marketplace type end up
            // with the author container and picture hidden.
            if(this.article.type_description.equals(ArticleDetailActivity.MARKETPLACE_TYPE)) {
                authorContainer.setVisibility(View.GONE);
                authorPic.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Same full-screen handling as in the content fragment: when the activity is already in full
     * screen, a new request is refused at once through its callback. Otherwise the view goes to
     * the activity and the callback is kept until onHideCustomView.
     */
    public class MyWebChromeClient extends WebChromeClient {
        FrameLayout.LayoutParams LayoutParameters = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            // if a view already exists then immediately terminate the new one
            if (mActivity.isFullScreen()) {
                callback.onCustomViewHidden();
                return;
            }

            view.setLayoutParams(LayoutParameters);
            mCustomViewCallback = callback;
            mActivity.showViewFullScreen(view);
        }

        @Override
        public void onHideCustomView() {
            ArticleDetailActivity activity = (ArticleDetailActivity) getActivity();
            if (activity.isFullScreen()) {
                activity.quitFullScreen();
                mCustomViewCallback.onCustomViewHidden();
            }
        }
    }

}
