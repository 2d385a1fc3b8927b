/*
 * Makes the FlowLayout image group single-choice: when an option reports a check, every other
 * option is unchecked, and the checked value can be read back.
 */
package com.ixlaza.ui.view;

import android.content.Context;
import android.util.AttributeSet;

public class ImageGroupSingleSelectorFlow extends ImageGroupSelectorFlow {

    public ImageGroupSingleSelectorFlow(Context context) {
        super(context);
    }

    public ImageGroupSingleSelectorFlow(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void notifyCheck(ICheckable checkable) {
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
