/*
 * Keeps a list of checkable image options in a LinearLayout and registers this group on each
 * option as it is added, so a subclass's notifyCheck can react when one is checked. Options can be
 * checked by value or all unchecked at once.
 */
package com.ixlaza.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public abstract class ImageGroupSelector extends LinearLayout {
    protected List<ICheckable> options;

    public abstract void notifyCheck(CheckableImage checkable);

    public ImageGroupSelector(Context context) {
        super(context);
        options = new ArrayList<ICheckable>();
    }

    public ImageGroupSelector(Context context, AttributeSet attrs) {
        super(context, attrs);
        options = new ArrayList<ICheckable>();
    }

    public void addOption(CheckableImage view) {
        options.add(view);
        view.setGroupSelector(this);
    }

    public void clear() {
        for (ICheckable option : options) {
            option.uncheck();
        }
    }

    /**
     * The first option whose value equals the argument is checked; a value with no match,
     * including null, changes nothing, and no other option is unchecked here.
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
