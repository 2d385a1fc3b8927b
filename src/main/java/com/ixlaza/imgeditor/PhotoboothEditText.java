/*
 * Text field that hides the soft keyboard when the back key reaches it ahead of the input method,
 * then passes the key event on to the view's normal dispatch, whose result is returned.
 */
package com.ixlaza.imgeditor;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class PhotoboothEditText extends EditText {

    Context context;

    public PhotoboothEditText(Context context) {
        super(context);
        this.context = context;
    }


    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            InputMethodManager mgr = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            mgr.hideSoftInputFromWindow(getWindowToken(), 0);

        }
        return super.dispatchKeyEvent(event);
    }
}
