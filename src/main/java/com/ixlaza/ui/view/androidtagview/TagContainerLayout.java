/*
 * Creates one TagView child per addTag call, each with a 4dp margin on every side, and leaves
 * arranging them to the superclass. Click and long-click handlers look up the tag's position with
 * indexOfChild at tap time, so the reported index matches the children as they are then.
 * getTagView and getTags cast children to TagView, so any other kind of child added to this layout
 * makes them throw.
 */
package com.ixlaza.ui.view.androidtagview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.ixlaza.ui.view.QuestionTopicLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Tags laid out in wrapping lines. A tag's position is its index among the children, which is the
 * order they were added in; taps on a tag go to the OnTagClickListener with that position.
 */
public class TagContainerLayout extends QuestionTopicLayout {

    private TagView.OnTagClickListener onTagClickListener;
    private final int tagMargin;

    public TagContainerLayout(Context context) {
        this(context, null);
    }

    public TagContainerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 4dp, rounded to whole pixels, used as the margin on all four sides of each tag.
        tagMargin = Math.round(4 * getResources().getDisplayMetrics().density);
    }

    public void setOnTagClickListener(TagView.OnTagClickListener listener) {
        this.onTagClickListener = listener;
    }

    public void addTag(String text) {
        final TagView tagView = new TagView(getContext(), text);
        tagView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onTagClickListener != null) {
                    // The position is computed when tapped, not when added, so it stays correct
                    // after earlier tags are removed.
                    onTagClickListener.onTagClick(indexOfChild(tagView), tagView.getText());
                }
            }
        });
        tagView.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (onTagClickListener != null) {
                    onTagClickListener.onTagLongClick(indexOfChild(tagView), tagView.getText());
                    // The long press is consumed only when a listener exists. Returning false
                    // otherwise leaves the default long-click handling in place.
                    return true;
                }
                return false;
            }
        });
        MarginLayoutParams params = new MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(tagMargin, tagMargin, tagMargin, tagMargin);
        addView(tagView, params);
    }

    public void removeAllTags() {
        removeAllViews();
    }

    public TagView getTagView(int position) {
        // ViewGroup.getChildAt returns null for an index outside 0..childCount-1, so a bad
        // position yields null.
        return (TagView) getChildAt(position);
    }

    public List<TagView> getTags() {
        List<TagView> tags = new ArrayList<>();
        for (int i = 0; i < getChildCount(); i++) {
            tags.add((TagView) getChildAt(i));
        }
        return tags;
    }
}
