package com.ixlaza.ui.view;

/**
 * FontEditText calls this from its polling thread, not the UI thread.
 */
public interface IFontEditTextTextEntered {
    void textEntered(String text);
}
