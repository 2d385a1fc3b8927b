/*
 * A navbar cell inflated from R.layout.item_navbar, holding an icon and a notification badge, that
 * acts as a Checkable. Its item type, set from the NavbarView ACTION_ constants, decides which
 * active or inactive icon setChecked shows. The checked flag is also mirrored into the view's
 * selected state.
 */
package com.ixlaza.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Checkable;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.ixlaza.R;

public class NavbarItemView extends RelativeLayout implements Checkable {

    public AppCompatImageView mIconView;
    private TextView mNotificationView;
    private boolean mChecked = false;
    /**
     * Defaults to 0, which equals NavbarView.ACTION_DISCOVER, so setChecked called before
     * setItemType swaps icons as for the discover item.
     */
    private int itemType;

    public NavbarItemView(Context context) {
        super(context);
        init();
    }

    public NavbarItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public NavbarItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.item_navbar, this, true);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        mIconView = (AppCompatImageView) findViewById(R.id.icon);
        mNotificationView = (TextView) findViewById(R.id.notification);
    }

    @Override
    public boolean isChecked() {
        return mChecked;
    }

    @Override
    public void setChecked(boolean newChecked) {
        mChecked = newChecked;

        // Each type with an icon pair gets its active icon when checked and its inactive icon
        // otherwise; a type matching no branch keeps its current icon.
        if (itemType == NavbarView.ACTION_DISCOVER) {
            if (mChecked) {
                mIconView.setImageResource(2131231451);
            } else {
                mIconView.setImageResource(2131231452);
            }
        } else if (itemType == NavbarView.ACTION_SEARCH) {
            if (mChecked) {
                mIconView.setImageResource(2131231455);
            } else {
                mIconView.setImageResource(2131231456);
            }
        } else if (itemType == NavbarView.ACTION_INFLUENCE) {
            // Influence items keep their icon.
        } else if (itemType == NavbarView.ACTION_NOTIFICATION) {
            if (mChecked) {
                mIconView.setImageResource(R.drawable.ic_navbar_notif_active);
            } else {
                mIconView.setImageResource(R.drawable.ic_navbar_notif_inactive);
            }
        } else if (itemType == NavbarView.ACTION_PROFILE) {
            if (mChecked) {
                mIconView.setImageResource(2131231453);
            } else {
                mIconView.setImageResource(2131231454);
            }
        }

        // Mirrors the checked flag into the selected state, so any selection-based state drawables
        // follow it.
        super.setSelected(mChecked);
    }

    /**
     * Sets the icon directly; for types with an icon pair, the next setChecked replaces it.
     */
    public void setIcon(final int resId) {
        mIconView.setImageResource(resId);
    }

    /**
     * Only stores the type; the icon does not change until setChecked runs.
     */
    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public void setNotificationVisible(boolean isVisible, String notification) {
        mNotificationView.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        // Null becomes an empty string, so the badge never keeps the previous text.
        if (notification == null) {
            notification = "";
        }
        mNotificationView.setText(notification);
    }

    @Override
    public void toggle() {
        // Goes through setChecked, so the icon and the selected state update too.
        setChecked(!mChecked);
    }
}
