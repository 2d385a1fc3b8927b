/*
 * Keeps checkable options in a FlowLayout, registering this group on each option as it is added;
 * subclasses decide in notifyCheck how a check affects the other options.
 */
package com.ixlaza.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import com.wefika.flowlayout.FlowLayout;

import java.util.ArrayList;
import java.util.List;

public abstract class ImageGroupSelectorFlow extends FlowLayout {
    protected List<ICheckable> options;

    public abstract void notifyCheck(ICheckable checkable);

    public ImageGroupSelectorFlow(Context context) {
        super(context);
        options = new ArrayList<ICheckable>();
    }

    public ImageGroupSelectorFlow(Context context, AttributeSet attrs) {
        super(context, attrs);
        options = new ArrayList<ICheckable>();
    }

    public void addOption(ICheckable view) {
        options.add(view);
        view.setGroupSelector(this);
    }

    /**
     * Only the first option with an equal value is checked; later options with the same value and
     * unmatched values are ignored.
     */
    public void setChecked(String value) {
        ICheckable item = null;
        for (ICheckable option : options) {
            if (option.getValue().equals(value)) {
                item = option;
                break;
            }
        }

        if (item != null) {
            item.check();
        }
    }
}
