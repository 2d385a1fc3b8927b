/*
 * Toggle button built on FontButton that switches between two background drawables and two text
 * colors on each tap. postConstruct runs from every constructor. It sets the unselected
 * background, saves the starting text color when no unselected color is given, and installs an
 * internal click listener. That listener toggles the selection and then calls any listener set
 * through setOnCustomClickListener. setSelected keeps the state that the class's own isSelected
 * reads, and restores the padding after swapping the background.
 */
package com.ixlaza.ui.view;

import android.content.Context;
import android.view.View;

import com.ixlaza.R;

public class FontPushButtonOption extends FontButton {

    private boolean             selected;
    /**
     * Caller's listener, run after the toggle. The internal toggle listener occupies
     * setOnClickListener, so calling setOnClickListener directly would replace the toggle.
     */
    private OnClickListener     onClickListener;
    private int                 unselectedBackgroundResource;
    private int                 selectedBackgroundResource;
    private String              optionId;
    /**
     * Text color captured at construction and used when deselecting without an unselected color
     * resource.
     */
    private int                 textColor;
    /**
     * Color resource ids, resolved with getColor; 0, the value left by the shorter constructors,
     * means none was given.
     */
    private int                 unselectedTextColor;
    private int                 selectedTextColor;

    public FontPushButtonOption(Context context) {
        super(context);

        unselectedBackgroundResource = R.drawable.rounded_light_gray_button_with_border;
        selectedBackgroundResource = R.drawable.rounded_orange_button;
        postConstruct();
    }

    public FontPushButtonOption(Context context, int unselectedBackgroundResource,
            int selectedBackgroundResource) {
        super(context);

        this.unselectedBackgroundResource = unselectedBackgroundResource;
        this.selectedBackgroundResource = selectedBackgroundResource;
        postConstruct();
    }

    public FontPushButtonOption(Context context, int unselectedBackgroundResource,
            int selectedBackgroundResource, int unselectedTextColor, int selectedTextColor) {
        super(context);

        this.unselectedBackgroundResource = unselectedBackgroundResource;
        this.selectedBackgroundResource = selectedBackgroundResource;
        this.unselectedTextColor = unselectedTextColor;
        this.selectedTextColor = selectedTextColor;
        postConstruct();
    }

    private void postConstruct() {

        setBackgroundResource(unselectedBackgroundResource);
        // A color of 0 or less means "not given". When no unselected color is given, the current
        // text color is saved so deselecting can restore it.
        if (unselectedTextColor <= 0)
            textColor = getCurrentTextColor();

        OnClickListener listener = new OnClickListener() {

            @Override
            public void onClick(View v) {
                // The toggle reads the stored field: a first tap selects and a second tap restores
                // the unselected look, before the caller's listener runs.
                setSelected(!selected);
                if (onClickListener != null)
                    onClickListener.onClick(v);

            }
        };

        setOnClickListener(listener);

    }

    public String getOptionId() {
        return optionId;
    }

    @Override
    public boolean isSelected() {
        // Overridden to read the field, since setSelected below does not pass the state on to
        // super.
        return selected;
    }

    public void setOnCustomClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public void setOptionId(String optionId) {
        this.optionId = optionId;
    }

    @Override
    public void setSelected(boolean selected) {
        this.selected = selected;
        // changing the background can reset the padding, so it is restored afterwards
        int paddingLeft = getPaddingLeft();
        int paddingTop = getPaddingTop();
        int paddingRight = getPaddingRight();
        int paddingBottom = getPaddingBottom();

        if (selected) {
            setBackgroundResource(selectedBackgroundResource);
            // Example: with either of the shorter constructors, selectedTextColor is 0, so
            // selected text turns white; deselecting then falls back to the color saved in
            // postConstruct.
            if (selectedTextColor > 0)
                setTextColor(getResources().getColor(selectedTextColor));
            else
                setTextColor(getResources().getColor(R.color.white));
        } else {
            setBackgroundResource(unselectedBackgroundResource);
            if (unselectedTextColor > 0)
                setTextColor(getResources().getColor(unselectedTextColor));
            else
                setTextColor(textColor);
        }

        setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
    }
}
