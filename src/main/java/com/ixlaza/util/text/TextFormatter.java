package com.ixlaza.util.text;

import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;

/**
 * Turns server text, which may carry HTML markup and entities, into styled text for a TextView.
 */
public class TextFormatter {

    /** The text with its HTML applied; trailing line breaks are dropped. Null gives empty text. */
    public CharSequence format(String text) {
        if (TextUtils.isEmpty(text)) return "";
        Spanned spanned = Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY);
        int end = spanned.length();
        while (end > 0 && Character.isWhitespace(spanned.charAt(end - 1))) end--;
        return spanned.subSequence(0, end);
    }
}
