package com.ixlaza.ui.view;

/**
 * FontEditText calls this on the UI thread, once its polling thread finds the typing paused.
 */
public interface IFontEditTextTextEntered {
    void textEntered(String text);
}
