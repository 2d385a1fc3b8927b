/*
 * Compound view that inflates a fixed layout and shows up to three parts: an optional title, an
 * optional HTML activity description, and a bullet list drawn by a RecyclerView. Every constructor
 * runs init, which binds the child views and configures the list before any data method is called.
 * The three-argument setTitleWithData renders the description first and then hands the title and
 * bullets to the two-argument version, which decides the visibility of the title, list and bottom
 * line.
 */
package com.ixlaza.ui.view;

import android.content.Context;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixlaza.R;
import com.ixlaza.ui.adapter.ActivityTipBulletsAdapter;
import com.ixlaza.util.EditTextImageGetter;
import com.ixlaza.util.text.TextFormatter;

import java.util.List;

import org.sufficientlysecure.htmltextview.HtmlTextView;

public class ActivityTipBulletsView extends LinearLayout {

    private TextView tvTitle;
    private HtmlTextView tvActivityDescription;
    private TextView tvActivityDescriptionTitle;
    private RecyclerView rvBullets;
    private LinearLayout rootContainer;
    private View vbottomLine;

    public ActivityTipBulletsView(Context context) {
        super(context);
        init();
    }

    public ActivityTipBulletsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ActivityTipBulletsView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Child lookups depend on the inflated layout, so they must run after inflate. Nested
     * scrolling is turned off so the list moves with its scrolling parent instead of scrolling on
     * its own.
     */
    private void init() {
        inflate(getContext(), R.layout.view_activity_tip_bullets, this);

        tvActivityDescriptionTitle = (TextView) findViewById(R.id.tv_activity_description_title);
        tvActivityDescription = (HtmlTextView) findViewById(R.id.tv_activity_description);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        rvBullets = (RecyclerView) findViewById(R.id.rv_bullets);
        rootContainer = (LinearLayout) findViewById(R.id.ll_root_container);
        vbottomLine = findViewById(R.id.v_bottom_line);

        rvBullets.setLayoutManager(new LinearLayoutManager(getContext()));
        rvBullets.setHasFixedSize(true);
        rvBullets.setNestedScrollingEnabled(false);
    }

    /**
     * An empty bullet list hides the list, the bottom line and the title together, even when a
     * title is given. For example, "Tips" with an empty list shows none of the three.
     */
    public void setTitleWithData(String title, List<String> bullets) {
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
            tvTitle.setVisibility(VISIBLE);
        } else {
            tvTitle.setVisibility(GONE);
        }

        if (bullets != null && bullets.size() > 0) {
            rvBullets.setVisibility(VISIBLE);
            // Each call builds a fresh adapter around the given list.
            rvBullets.setAdapter(new ActivityTipBulletsAdapter(bullets));
            vbottomLine.setVisibility(VISIBLE);
        } else {
            rvBullets.setVisibility(GONE);
            vbottomLine.setVisibility(GONE);
            tvTitle.setVisibility(GONE);
        }
    }

    /**
     * An empty or null description leaves both description views in whatever visibility they
     * already had.
     */
    public void setTitleWithData(String title, List<String> bullets, String activityDescription) {
        if (!TextUtils.isEmpty(activityDescription)) {
            tvActivityDescriptionTitle.setVisibility(VISIBLE);
            tvActivityDescription.setVisibility(VISIBLE);
            try {
                // HTML rendering is tried first. On any exception the plain TextFormatter output
                // is used instead, and if that also throws, the previous text stays.
                tvActivityDescription.setHtml(activityDescription, new EditTextImageGetter(tvActivityDescription));
            } catch (Exception e) {
                try {
                    tvActivityDescription.setText(new TextFormatter().format(activityDescription));
                } catch (Exception ex) {
                }
            }
            // LinkLinkMovementMethod is what makes the detected links respond to taps.
            tvActivityDescription.setMovementMethod(LinkMovementMethod.getInstance());
            tvActivityDescription.setLinksClickable(true);
            // Linkify.ALL: web, email, phone and map links.
            tvActivityDescription.setAutoLinkMask(Linkify.ALL);
            tvActivityDescription.setTextIsSelectable(true);
        }

        setTitleWithData(title, bullets);
    }
}
