/*
 * A two-option toggle that inflates a layout holding two buttons and keeps at most one of them as
 * the current choice. Each button's tag holds the value it stands for, set through the value
 * setters, while its text is the shown label. A tap or a matching setSelected call highlights that
 * button, greys the other, records it and reports its tag to the listener. A listener must be set
 * before any selection, since both select paths call it without a null check.
 */
package com.ixlaza.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import com.ixlaza.R;

public class TwoChoiceButton extends FrameLayout {
    private Button leftChoice;
    private Button rightChoice;
    /**
     * The chosen button, or null when nothing is chosen; getSelected returns its tag and
     * getSelectedtext its label.
     */
    private Button selected;

    private TwoChoiceListener twoChoiceListener;

    public TwoChoiceButton(Context context) {
        super(context);
        init();
    }

    public TwoChoiceButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TwoChoiceButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_two_choice_button, this, true);

        leftChoice = (Button) findViewById(R.id.leftChoice);
        // A null transformation method shows the label exactly as set, without a default caps
        // transform from the theme.
        leftChoice.setTransformationMethod(null);
        leftChoice.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                selectLeft();
            }
        });

        rightChoice = (Button) findViewById(R.id.rightChoice);
        rightChoice.setTransformationMethod(null);
        rightChoice.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                selectRight();
            }
        });
    }

    private void selectLeft() {
        // Selected state and text color change on both buttons together, so only one ever looks
        // chosen.
        leftChoice.setSelected(true);
        leftChoice.setTextColor(getContext().getResources().getColor(R.color.white));
        rightChoice.setSelected(false);
        rightChoice.setTextColor(getContext().getResources().getColor(R.color.inf_black));

        selected = leftChoice;
        // The listener fires even when this side was already chosen, and also when reached through
        // setSelected.
        twoChoiceListener.onChoiceChanged((String) selected.getTag());
    }

    private void selectRight() {
        leftChoice.setSelected(false);
        leftChoice.setTextColor(getContext().getResources().getColor(R.color.inf_black));
        rightChoice.setSelected(true);
        rightChoice.setTextColor(getContext().getResources().getColor(R.color.white));

        selected = rightChoice;
        twoChoiceListener.onChoiceChanged((String) selected.getTag());
    }

    public String getSelected() {
        if (selected == null) {
            return null;
        }
        return (String) selected.getTag();
    }

    public String getSelectedtext() {
        if (selected == null) {
            return null;
        }
        return (String) selected.getText();
    }

    public void setLeftChoiceText(String text) {
        this.leftChoice.setText(text);
    }

    public void setLeftValue(String value) {
        this.leftChoice.setTag(value);
    }

    public void setRightChoiceText(String text) {
        this.rightChoice.setText(text);
    }

    public void setRightValue(String value) {
        this.rightChoice.setTag(value);
    }

    /**
     * With left tag "a" and right tag "b", setSelected("b") selects right and notifies the
     * listener; setSelected("c") clears selected but leaves both buttons' look unchanged.
     */
    public void setSelected(String value) {
        if (leftChoice.getTag() != null && leftChoice.getTag().equals(value)) {
            selectLeft();
        } else if (rightChoice.getTag() != null && rightChoice.getTag().equals(value)) {
            selectRight();
        } else {
            selected = null;
        }
    }

    public void setTwoChoiceListener(TwoChoiceListener twoChoiceListener) {
        this.twoChoiceListener = twoChoiceListener;
    }

    public interface TwoChoiceListener {
        void onChoiceChanged(String value);
    }
}
