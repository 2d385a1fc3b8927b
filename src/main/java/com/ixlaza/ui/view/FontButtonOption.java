/*
 * Button built on FontButton that carries an option id, stored separately as a Long and as a
 * String, plus a selection flag. markSelected and isSelectedMark only read and write that flag,
 * and leave the View's own selected state untouched.
 */
package com.ixlaza.ui.view;

import android.content.Context;
import android.util.AttributeSet;

public class FontButtonOption extends FontButton {

	private Long optionId;
	private String optionIdstr;
	private boolean selected;

	public FontButtonOption(Context context) {
		super(context);
	}

	public Long getOptionId() {
		return optionId;
	}

	public String getOptionIdStr(){
	    return optionIdstr;
	}
	
	public boolean isSelectedMark() {
		return selected;
	}
	
	public void markSelected(boolean selected){
		this.selected = selected;
	}

	public void setOptionId(Long optionId) {
		this.optionId = optionId;
	}

	
	public void setOptionIdStr(String optionIdstr) {
        this.optionIdstr = optionIdstr;
    }

    public FontButtonOption(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public FontButtonOption(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
