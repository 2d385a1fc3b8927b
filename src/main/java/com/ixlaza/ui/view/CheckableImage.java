/*
 * Image view that flips between a checked and an unchecked drawable on each click, keeps its
 * checked flag and a string value, and tells an ImageGroupSelector when it becomes checked. Every
 * click listener is wrapped, so the toggle always runs before any listener supplied by a caller.
 */
package com.ixlaza.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.ixlaza.StyleableAttributes;

public class CheckableImage extends AppCompatImageView implements ICheckable {

    /**
     * Resource ids read from styled attributes at index 0 (checked) and 1 (unchecked). They are 0
     * when the attribute is missing.
     */
    private int checkedImgResource;
    private int uncheckedImgResource;
    private boolean checked;

    private String value;

    private ImageGroupSelector groupSelector;

    public CheckableImage(Context context) {
        super(context);
        init(context, null);
    }

    public CheckableImage(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public CheckableImage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * Without attrs both ids stay 0 until the setters run. The setters do not redraw, so a new
     * drawable only appears on the next check or uncheck.
     */
    private void init(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, StyleableAttributes.CheckableImage, 0, 0);
            checkedImgResource = typedArray.getResourceId(0, 0);
            uncheckedImgResource = typedArray.getResourceId(1, 0);
            typedArray.recycle();
        }
        // The listener is set through super so it is not wrapped a second time by the overridden
        // setter.
        super.setOnClickListener(new CheckableImageOnClickListener());
        setImageResource(uncheckedImgResource);
    }

    private void click() {
        if (checked) {
            uncheck();
        } else {
            check();
        }
    }

    /**
     * Does nothing: only the ImageGroupSelector overload stores a selector.
     */
    @Override
    public void setGroupSelector(ImageGroupSelectorFlow groupSelectorFlow) {

    }

    public void setGroupSelector(ImageGroupSelector imageGroupSelector) {
        this.groupSelector = imageGroupSelector;
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    /**
     * Only check notifies the group selector; uncheck changes the state silently.
     */
    @Override
    public void check() {
        checked = true;
        setImageResource(checkedImgResource);

        if (groupSelector != null) {
            groupSelector.notifyCheck(this);
        }
    }

    @Override
    public void uncheck() {
        checked = false;
        setImageResource(uncheckedImgResource);
    }


    @Override
    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public String getValue() {
        return value;
    }

    public void setUncheckedImgResource(int uncheckedImgResource) {
        this.uncheckedImgResource = uncheckedImgResource;
    }

    public void setCheckedImgResource(int checkedImgResource) {
        this.checkedImgResource = checkedImgResource;
    }

    /**
     * Each call replaces the previous wrapper, so only the latest caller listener runs, after the
     * toggle.
     */
    @Override
    public void setOnClickListener(View.OnClickListener l) {
        super.setOnClickListener(new CheckableImageOnClickListener(l));
    }

    private class CheckableImageOnClickListener implements View.OnClickListener {

        View.OnClickListener onClickListener;

        private CheckableImageOnClickListener(View.OnClickListener l) {
            this.onClickListener = l;
        }

        private CheckableImageOnClickListener() {

        }

        @Override
        public void onClick(View v) {
            // The toggle runs first, so the caller's listener already sees the new state through
            // isChecked.
            click();

            if (onClickListener != null) {
                onClickListener.onClick(v);
            }
        }
    }
}
