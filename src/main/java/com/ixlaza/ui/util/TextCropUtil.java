/*
 * Saves a TextView's full text in its tag and, on the next layout, replaces what is shown with
 * either a cut text ending in "... " plus a link, or the full text plus "show less". Tapping the
 * link puts the full text back and calls the method again with the opposite state, so each tap
 * toggles.
 */
package com.ixlaza.ui.util;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

/**
 * Collapses a long text to a few lines with a link that shows the rest, and back.
 */
public class TextCropUtil {

    private static final String SHOW_LESS = "show less";

    /**
     * Once laid out, a text longer than maxLines is cut to maxLines (collapsed) with "... " and
     * the expand text as a link; the link switches between collapsed and full text.
     */
    public static void makeTextViewExpandable(final TextView textView, final int maxLines, final String expandText,
                                              final boolean collapsed) {
        // Later calls see the text that onClick has just reset to full, so the tag keeps holding
        // the full text across toggles.
        textView.setTag(textView.getText());
        textView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed first, since the setText below causes another layout that would
                // otherwise rerun it.
                textView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                CharSequence full = (CharSequence) textView.getTag();
                // When collapsing, text that already fits in maxLines is left untouched; expanding
                // always adds the link.
                if (textView.getLayout() == null || textView.getLineCount() <= maxLines && collapsed) return;
                SpannableStringBuilder sb = new SpannableStringBuilder();
                String link;
                if (collapsed) {
                    int end = textView.getLayout().getLineEnd(maxLines - 1);
                    // Leaves room for "... " (4 characters) and the link in the last kept line: if
                    // line maxLines ends at offset 120 and the link is "more", the cut is at 112,
                    // and 112 + 4 + 4 = 120.
                    int cut = Math.max(0, end - expandText.length() - 4);
                    sb.append(full.subSequence(0, Math.min(cut, full.length()))).append("... ");
                    link = expandText;
                } else {
                    sb.append(full).append(" ");
                    link = SHOW_LESS;
                }
                int start = sb.length();
                sb.append(link);
                sb.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        textView.setText(full(textView), TextView.BufferType.SPANNABLE);
                        makeTextViewExpandable(textView, maxLines, expandText, !collapsed);
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        ds.setUnderlineText(false);
                        ds.setFakeBoldText(true);
                    }
                }, start, sb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                textView.setText(sb, TextView.BufferType.SPANNABLE);
                textView.setMovementMethod(LinkMovementMethod.getInstance());
            }
        });
        // Makes the listener run even on a view that is already laid out.
        textView.requestLayout();
    }

    private static CharSequence full(TextView textView) {
        return (CharSequence) textView.getTag();
    }
}
