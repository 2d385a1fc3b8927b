/*
 * Contract for checkable items with a String value, which ImageGroupMultiSelector checks, unchecks
 * and reads through its options.
 */
package com.ixlaza.ui.view;

public interface ICheckable {

    public void check();

    public String getValue();

    public boolean isChecked();

    public void setGroupSelector(ImageGroupSelectorFlow groupSelector);

    public void setValue(String value);

    public void uncheck();
}
