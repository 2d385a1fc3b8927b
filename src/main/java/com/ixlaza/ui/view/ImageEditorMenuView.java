/*
 * Image editor menu bar with five buttons: crop, filters, frames, stickers and text. A tap reports
 * the previous and the tapped ACTION_ value to the listener, records the new selection and redraws
 * the icons through updateState. The disable methods set a fixed icon and remove the button's
 * click listener; updateState then skips that item so the icon stays. Empty mode shows labels and
 * arrows and hides three of the buttons. The sticker icon can also be swapped by showTrash,
 * showDelete and hideTrash.
 */
package com.ixlaza.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixlaza.R;

public class ImageEditorMenuView extends FrameLayout {

    /**
     * onAction receives the previous and the tapped ACTION_ value; setTrashInfo receives the
     * sticker icon's position and size.
     */
    public interface ImageEditorActionListener {
        void onAction(int from, int to);
        void setTrashInfo(int left, int top, int w, int h);
    }

    /**
     * Values passed to onAction and stored in mSelected; nothing in this class checks a value
     * against this range.
     */
    public static final int            ACTION_FILTER      = 0;
    public static final int            ACTION_FRAME       = 1;
    public static final int            ACTION_STICKER     = 2;
    public static final int            ACTION_TEXT        = 3;
    public static final int            ACTION_CROP_IMAGE  = 4;

    private ImageEditorActionListener  mImageEditorActionListener;
    private ImageView                  mCropItem;
    private ImageView                  mFiltersItem;
    private ImageView                  mFramesItem;
    private ImageView                  mStickerItem;
    private ImageView                  mTextItem;
    private int                        mSelected          = ACTION_CROP_IMAGE;
    private TextView editPhotoTextView;
    private TextView editFiltersTextView;
    private ImageView editPhotoArrow;
    private ImageView editFilterArrow;
    private View simpleModeDivider;
    /**
     * Set only by setEmptyModeActive; updateState shows the arrow under the crop or filters item
     * only when that item is selected and this flag is set.
     */
    private boolean emptyModeActive;

    private FrameLayout editImageButton;
    private FrameLayout filtersButton;
    private FrameLayout framesButton;
    private FrameLayout stickersButton;
    private FrameLayout textsButton;

    private boolean cropImageDisabled;
    private boolean filtersDisabled;
    private boolean stickersDisabled;
    private boolean framesDisabled;
    private boolean textDisabled;

    public ImageEditorMenuView(Context context) {
        super(context);

        init();
    }

    public ImageEditorMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    public ImageEditorMenuView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        init();
    }

    /**
     * Called before mSelected changes, so from is the old selection. Example: with filters
     * selected (0), a tap on frames sends onAction(0, 1), and then mSelected becomes 1.
     */
    private void dispatchAction(int from, int to) {
        if (mImageEditorActionListener != null)
            mImageEditorActionListener.onAction(from, to);
    }

    private void init() {
        // Inflates into this view, so the lookups below search the inflated children; all lookups
        // must finish before updateState uses them.
        LayoutInflater.from(getContext()).inflate(R.layout.view_imageeditor_menu, this, true);

        editImageButton = (FrameLayout) findViewById(R.id.fl_crop_image_button);
        filtersButton = (FrameLayout) findViewById(R.id.fl_filters_button);
        framesButton = (FrameLayout) findViewById(R.id.fl_frames_button);
        stickersButton = (FrameLayout) findViewById(R.id.fl_stickers_button);
        textsButton = (FrameLayout) findViewById(R.id.fl_texts_button);

        mCropItem = (ImageView) findViewById(R.id.item_crop_image);
        mFiltersItem = (ImageView) findViewById(R.id.item_filters);
        mFramesItem = (ImageView) findViewById(R.id.item_frames);
        mStickerItem = (ImageView) findViewById(R.id.item_theme);
        mTextItem = (ImageView) findViewById(R.id.item_text);

        editImageButton.setOnClickListener(new OnClickListener() {
            
            @Override
            public void onClick(View v) {
                dispatchAction(mSelected, ACTION_CROP_IMAGE);

                mSelected = ACTION_CROP_IMAGE;
                updateState();
            }
        });
        
        filtersButton.setOnClickListener(new OnClickListener() {
            
            @Override
            public void onClick(View v) {
                dispatchAction(mSelected, ACTION_FILTER);

                mSelected = ACTION_FILTER;
                updateState();
            }
        });
        
        framesButton.setOnClickListener(new OnClickListener() {
            
            @Override
            public void onClick(View v) {
                dispatchAction(mSelected, ACTION_FRAME);

                mSelected = ACTION_FRAME;
                updateState();
            }
        });
        
        stickersButton.setOnClickListener(new OnClickListener() {
            
            @Override
            public void onClick(View v) {
                // Unlike the other buttons, this one leaves mSelected unchanged, so the next tap
                // reports the earlier item as from.
                dispatchAction(mSelected, ACTION_STICKER);
                
                // Sends the sticker icon's offset within the root view and its size; these are 0
                // before layout.
                if (mImageEditorActionListener != null)
                    mImageEditorActionListener.setTrashInfo(getRelativeLeft(mStickerItem),
                            getRelativeTop(mStickerItem), mStickerItem.getWidth(),
                            mStickerItem.getHeight());

                updateState();
            }
        });
        
        textsButton.setOnClickListener(new OnClickListener() {
            
            @Override
            public void onClick(View v) {
                dispatchAction(mSelected, ACTION_TEXT);

                mSelected = ACTION_TEXT;
                updateState();
            }
        });

        editPhotoTextView = (TextView) findViewById(R.id.tv_edit_photo_text);
        editFiltersTextView = (TextView) findViewById(R.id.tv_filters_text);
        simpleModeDivider = findViewById(R.id.v_empty_assets_divider);
        editPhotoArrow = (ImageView) findViewById(R.id.iv_edit_photo_arrow);
        editFilterArrow = (ImageView) findViewById(R.id.iv_edit_filters_arrow);

        updateState();
    }

    /**
     * Adds the view's left to each ancestor's left until the parent is the root view. Example: an
     * icon at left 12 inside a button at left 300 whose parent is the root gives 312. Every parent
     * up the chain must be a View for the cast to succeed.
     */
    private int getRelativeLeft(View myView) {
        if (myView.getParent() == myView.getRootView())
            return myView.getLeft();
        else
            return myView.getLeft() + getRelativeLeft((View) myView.getParent());
    }

    private int getRelativeTop(View myView) {
        if (myView.getParent() == myView.getRootView())
            return myView.getTop();
        else
            return myView.getTop() + getRelativeTop((View) myView.getParent());
    }

    /**
     * Each enabled item gets its selected or unselected icon from mSelected; only crop and filters
     * also recolor a label and toggle an arrow.
     */
    private void updateState() {
        if (!cropImageDisabled) {
            mCropItem.setImageResource(mSelected == ACTION_CROP_IMAGE ? 2131231046 : 2131231045);
            editPhotoTextView.setTextColor(mSelected == ACTION_CROP_IMAGE ? getResources().getColor(R.color.inf_black) : getResources().getColor(R.color.dark_text));
            editPhotoArrow.setVisibility(mSelected == ACTION_CROP_IMAGE && emptyModeActive ? View.VISIBLE : View.GONE);
        }
        if (!filtersDisabled) {
            mFiltersItem.setImageResource(mSelected == ACTION_FILTER ? 2131231396 : 2131231395);
            editFiltersTextView.setTextColor(mSelected == ACTION_FILTER ? getResources().getColor(R.color.inf_black) : getResources().getColor(R.color.dark_text));
            editFilterArrow.setVisibility(mSelected == ACTION_FILTER && emptyModeActive ? View.VISIBLE : View.GONE);
        }
        if (!framesDisabled) {
            mFramesItem.setImageResource(mSelected == ACTION_FRAME ? 2131231177 : 2131231176);
        }
        if (!stickersDisabled) {
            // Independent of selection; this resets the icon to the one hideTrash sets, replacing
            // any showTrash or showDelete icon.
            mStickerItem.setImageResource(2131231399);
        }
        if (!textDisabled) {
            mTextItem.setImageResource(mSelected == ACTION_TEXT ? 2131231398 : 2131231397);
        }
    }

    /**
     * Use this method to disable image filters on the UI
     */
    public void disableFilters() {
        // After this, taps on filters do nothing. One click is then performed on the first of
        // frames, stickers and text that is not disabled, whatever was selected, which sends
        // onAction. If every one of the three is disabled, nothing is clicked.
        filtersDisabled = true;
        mFiltersItem.setImageResource(2131231169);
        filtersButton.setOnClickListener(null);
        
        if (!framesDisabled)
            framesButton.performClick();
        else if (!stickersDisabled)
            stickersButton.performClick();
        else if (!textDisabled)
            textsButton.performClick();
    }
    
    /**
     * Use this method to disable image frames on the UI
     */
    public void disableFrames() {
        // The selection does not move: if frames was selected, mSelected stays ACTION_FRAME.
        framesDisabled = true;
        mFramesItem.setImageResource(2131231175);
        framesButton.setOnClickListener(null);
    }
    
    /**
     * Use this method to disable image stickers on the UI
     */
    public void disableStickers() {
        stickersDisabled = true;
        mStickerItem.setImageResource(2131231619);
        stickersButton.setOnClickListener(null);
    }
    
    /**
     * Use this method to disable text on the UI
     */
    public void disableFonts() {
        textDisabled = true;
        mTextItem.setImageResource(2131231662);
        textsButton.setOnClickListener(null);
    }

    /**
     * hideTrash, showTrash and showDelete only set the sticker icon; the next updateState puts the
     * hideTrash icon back unless stickers are disabled.
     */
    public void hideTrash() {
        mStickerItem.setImageResource(2131231399);
    }

    public void setEmptyModeActive() {
        // The edit-photo arrow appears at once whatever the selection, until updateState next
        // recomputes it. The three hidden buttons keep their listeners, so disableFilters can
        // still click them.
        emptyModeActive = true;

        editPhotoTextView.setVisibility(View.VISIBLE);
        editFiltersTextView.setVisibility(View.VISIBLE);
        simpleModeDivider.setVisibility(View.VISIBLE);
        editPhotoArrow.setVisibility(View.VISIBLE);

        framesButton.setVisibility(View.GONE);
        stickersButton.setVisibility(View.GONE);
        textsButton.setVisibility(View.GONE);
    }

    public void setImageEditorActionListener(
            ImageEditorActionListener imageEditorActionListener) {
        this.mImageEditorActionListener = imageEditorActionListener;
    }

    public void setSelectedItem(int selectedItem) {
        // Unlike a tap, this never calls the listener. A value outside 0 to 4 shows every icon as
        // unselected. setSelectedMenu does the same.
        mSelected = selectedItem;

        updateState();
    }

    public void setSelectedMenu(int selectedMenu) {
        mSelected = selectedMenu;

        updateState();
    }

    public void showDelete() {
        mStickerItem.setImageResource(2131231054);
    }

    public void showTrash() {
        mStickerItem.setImageResource(2131231055);
    }

    public int getSelectedAction() {
        return mSelected;
    }
}
