package com.ixlaza.ui.util;

import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import com.ixlaza.util.text.TextFormatter;

/**
 * Small TextView helpers.
 */
public class TextViewUtils {

    /** Shows HTML text, with its links clickable. */
    public static void setTextFromHtml(String html, TextView textView) {
        textView.setText(new TextFormatter().format(html));
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
