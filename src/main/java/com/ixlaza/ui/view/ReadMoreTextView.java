package com.ixlaza.ui.view;

import android.content.Context;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

/**
 * TextView that shows at most trimLines lines and trimLength characters of its text, followed by
 * "... Read more". Tapping "Read more" shows the whole text with "Read less", which collapses it
 * again. Setting both limits to Integer.MAX_VALUE always shows the whole text.
 */
public class ReadMoreTextView extends AppCompatTextView {

    private static final String ELLIPSIS = "... ";
    private static final String READ_MORE = "Read more";
    private static final String READ_LESS = " Read less";

    private CharSequence fullText;
    private BufferType bufferType = BufferType.NORMAL;
    private boolean collapsed = true;
    private int trimLength = 240;
    private int trimLines = 3;
    /**
     * End of the last allowed line in the full text, or -1 while not measured or when the text
     * fits in trimLines lines.
     */
    private int lineEndIndex = -1;
    private boolean initialized;

    private final ClickableSpan toggleSpan = new ClickableSpan() {
        @Override
        public void onClick(@NonNull View widget) {
            collapsed = !collapsed;
            showText();
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            ds.setColor(getCurrentTextColor());
            ds.setFakeBoldText(true);
        }
    };

    public ReadMoreTextView(Context context) {
        this(context, null);
    }

    public ReadMoreTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialized = true;
        setText(getText(), BufferType.SPANNABLE);
    }

    public void setTrimLength(int trimLength) {
        this.trimLength = trimLength;
        showText();
    }

    public void setTrimLines(int trimLines) {
        this.trimLines = trimLines;
        lineEndIndex = -1;
        measureLines();
        showText();
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        if (!initialized) {
            // Called by the TextView constructor, before this view's fields exist.
            super.setText(text, type);
            return;
        }
        fullText = text;
        bufferType = type;
        collapsed = true;
        lineEndIndex = -1;
        showText();
        measureLines();
    }

    /**
     * Once the full text is laid out, finds where the last allowed line ends and trims there.
     */
    private void measureLines() {
        if (trimLines == Integer.MAX_VALUE || fullText == null) {
            return;
        }
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                getViewTreeObserver().removeOnGlobalLayoutListener(this);
                Layout layout = getLayout();
                if (layout == null || trimLines <= 0) {
                    return;
                }
                if (layout.getLineCount() > trimLines) {
                    int end = layout.getLineEnd(trimLines - 1);
                    if (lineEndIndex == -1 || end < lineEndIndex) {
                        lineEndIndex = end;
                        showText();
                    }
                }
            }
        });
    }

    private void showText() {
        if (fullText == null) {
            super.setText(null, bufferType);
            return;
        }
        int cut = fullText.length();
        if (trimLength < cut) {
            cut = trimLength;
        }
        if (lineEndIndex != -1 && lineEndIndex < cut) {
            // Leaves room on the last line for the ellipsis and "Read more".
            cut = Math.max(0, lineEndIndex - (ELLIPSIS.length() + READ_MORE.length() + 1));
        }
        if (cut >= fullText.length()) {
            super.setText(fullText, bufferType);
            return;
        }

        SpannableStringBuilder builder;
        String label;
        if (collapsed) {
            builder = new SpannableStringBuilder(fullText, 0, cut).append(ELLIPSIS);
            label = READ_MORE;
        } else {
            builder = new SpannableStringBuilder(fullText);
            label = READ_LESS;
        }
        int start = builder.length();
        builder.append(label);
        builder.setSpan(toggleSpan, start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        super.setText(builder, BufferType.SPANNABLE);
        if (getMovementMethod() == null) {
            setMovementMethod(LinkMovementMethod.getInstance());
        }
    }
}
