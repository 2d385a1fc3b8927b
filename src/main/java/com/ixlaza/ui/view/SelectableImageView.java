/*
 * Builds an answer tile from a full-size ImageView with a centred TextView stacked over it, on a
 * rounded bordered background. A tap first runs check(), which sets the checked flag, lays an
 * accent stroke over the tile as its foreground and reports the tile to its group selector, if one
 * is set. Only after that does it call the listener, so the listener sees the new state. The value
 * string is kept for callers through ICheckable.
 */
package com.ixlaza.ui.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.ixlaza.ImageLoader;
import com.ixlaza.R;

/**
 * Answer option of a quiz: an optional image with a label over it. A tap checks it, which
 * unchecks the other options of its group, and then tells the listener. A checked option gets a
 * coloured frame.
 */
public class SelectableImageView extends FrameLayout implements ICheckable {

    public interface OnAnswerSelected {
        boolean onAnswerSelected();
    }

    private final ImageView imageView;
    private final TextView labelView;
    /**
     * Stroke only: colour 0 is a transparent fill, so as a foreground it outlines the tile without
     * hiding the image or label.
     */
    private final GradientDrawable frame = new GradientDrawable();
    private boolean checked;
    private String value;
    private ImageGroupSelectorFlow groupSelector;
    private OnAnswerSelected listener;

    public SelectableImageView(Context context) {
        this(context, null);
    }

    public SelectableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        imageView = new ImageView(context);
        // Added before the label, so the image is drawn beneath it.
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        labelView = new TextView(context);
        labelView.setGravity(Gravity.CENTER);
        // 8 dp of side padding in pixels; at density 2 this gives 16 px.
        int padding = Math.round(8 * getResources().getDisplayMetrics().density);
        labelView.setPadding(padding, 0, padding, 0);
        addView(labelView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        // The stroke is 3 dp wide; at density 3 that is 9 px.
        frame.setStroke(Math.round(3 * getResources().getDisplayMetrics().density), ContextCompat.getColor(context, R.color.colorAccent));
        frame.setColor(0);
        // The border stays as the background, and the checked state goes on the foreground, so
        // checking never replaces it.
        setBackgroundResource(R.drawable.rounded_white_softgray_border);

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Check runs first so that the group and the tile's state are updated before the
                // listener runs.
                check();
                if (listener != null) {
                    listener.onAnswerSelected();
                }
            }
        });
    }

    public void setListener(OnAnswerSelected listener) {
        this.listener = listener;
    }

    public void loadImage(String url) {
        ImageLoader.with(getContext())
                .load(url)
                .transform(new CenterCrop())
                .into(imageView);
    }

    public void setChoiceLabel(String label) {
        labelView.setText(label);
    }

    public void setChoiceLabelColor(int color) {
        labelView.setTextColor(color);
    }

    public void setLabelGravityLeft() {
        labelView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
    }

    @Override
    public void check() {
        checked = true;
        setForeground(frame);
        // Without a group selector, checking this tile leaves the other tiles as they are.
        if (groupSelector != null) {
            groupSelector.notifyCheck(this);
        }
    }

    @Override
    public void uncheck() {
        // Reports to neither the group nor the listener, so unchecking cannot set off another
        // notifyCheck.
        checked = false;
        setForeground(null);
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public String getValue() {
        return value;
    }

    @Override
    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public void setGroupSelector(ImageGroupSelectorFlow groupSelector) {
        this.groupSelector = groupSelector;
    }
}
