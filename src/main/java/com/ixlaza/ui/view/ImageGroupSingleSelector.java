/*
 * Makes the LinearLayout image group single-choice: when an option reports a check, every other
 * option is unchecked, and the checked value can be read back.
 */
package com.ixlaza.ui.view;

import android.content.Context;
import android.util.AttributeSet;

public class ImageGroupSingleSelector extends ImageGroupSelector {

    public ImageGroupSingleSelector(Context context) {
        super(context);
    }

    public ImageGroupSingleSelector(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void notifyCheck(CheckableImage checkable) {
        for (ICheckable option : options) {
            // Compared by reference, so the reporting option keeps its state.
            if (option != checkable) {
                option.uncheck();
            }
        }
    }

    /**
     * Returns the first checked value in insertion order, or null if none is checked.
     */
    public String getCheckedValue() {
        for (ICheckable option : options) {
            if (option.isChecked()) {
                return option.getValue();
            }
        }

        return null;
    }
}
