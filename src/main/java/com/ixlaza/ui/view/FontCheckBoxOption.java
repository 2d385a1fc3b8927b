/*
 * FontCheckBox that carries an option id as a Long and as a String; each is set on its own and
 * neither is derived from the other.
 */
package com.ixlaza.ui.view;

import android.content.Context;

public class FontCheckBoxOption extends FontCheckBox {

	private Long optionId;
	private String optionIdstr;


	public FontCheckBoxOption(Context context) {
		super(context);
	}

	public Long getOptionId() {
		return optionId;
	}

	public String getOptionIdStr() {
	    return optionIdstr;
	}
	
	public void setOptionId(Long optionId) {
		this.optionId = optionId;
	}

	public void setOptionIdStr(String optionIdstr) {
        this.optionIdstr = optionIdstr;
    }

}
