/*
 * TextView that limits its text to maxLines by trimming the stored HTML source rather than using
 * built-in ellipsizing. Each measure that finds too many lines cuts the source, sets the trimmed
 * HTML plus a postfix, and measures again, until the text fits or can be cut no further.
 * setHtmlText must be called before the view is measured, because trimming works on htmlText and
 * not on the displayed text. maxLines and the postfix string come from the styled attributes at
 * index 0 and index 1.
 */
package com.ixlaza.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Html;
import android.text.Layout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.ixlaza.StyleableAttributes;

public class CustomEllipsizeTextView extends AppCompatTextView {

    private static final String ELLIPSIZE_STRING = "";
    private static final int MAX_LINE = 2; // can be customized!
    private String postfix = "";
    private int maxLines = MAX_LINE;
    private String htmlText;
    private String originalText;
    private boolean postfixAdded;

    public CustomEllipsizeTextView(Context context) {
        this(context, null);
    }

    public CustomEllipsizeTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomEllipsizeTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Built-in ellipsizing is turned off so it cannot compete with the manual trimming.
        setEllipsize(null);
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, StyleableAttributes.CustomEllipsizeTextView, 0, 0);
        try {
            final int postfixId = typedArray.getResourceId(1, 0);
            if (postfixId != 0) {
                postfix = context.getString(postfixId);
            }
            maxLines = typedArray.getInt(0, MAX_LINE);
        } finally {
            typedArray.recycle();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        final Layout layout = getLayout();
        if (layout != null) {
            // Each pass drops one character plus the length of the combined suffix. For example, a
            // 5-character suffix removes 6 characters per pass. The nested measure repeats this
            // until the line count fits.
            if (layout.getLineCount() > maxLines) {
                final String postfix = ELLIPSIZE_STRING + this.postfix;
                final String text = getText().toString();
                originalText = text;

                // Text of one character or less cannot be shortened, so measuring stops here.
                if (TextUtils.isEmpty(text) || text.length() <= 1) {
                    return;
                }

                // When htmlText is shorter than the cut, it is kept as is and shrinking stops.
                try {
                    // A null htmlText also ends in the catch, so trimming stops without changing
                    // the text.
                    htmlText = htmlText.substring(0, htmlText.length() - 1 - postfix.length());
                } catch (Exception e) {
                    return;
                }
                setText(Html.fromHtml(htmlText + postfix));
                measure(widthMeasureSpec, heightMeasureSpec);
            } else {
                // postfixAdded is never cleared, so the postfix is appended on the fitting path
                // only once per view instance. If the added postfix pushes the text over the
                // limit, the next measure trims it.
                if (!postfixAdded) {
                    postfixAdded = true;
                    final String postfix = ELLIPSIZE_STRING + this.postfix;
                    setText(Html.fromHtml(htmlText + postfix));
                }
            }
        }
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        super.setText(text, type);
        originalText = String.valueOf(text);
    }

    public void setHtmlText(String html) {
        htmlText = html;
    }

    public void setPostfixString(String postfix) {
        this.postfix = postfix;
    }
}
