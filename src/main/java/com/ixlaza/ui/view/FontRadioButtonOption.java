/*
 * FontRadioButton carrying a Long option id; since only the Context constructor exists, instances
 * are created in code.
 */
package com.ixlaza.ui.view;

import android.content.Context;

public class FontRadioButtonOption extends FontRadioButton {

	private Long optionId;


	public FontRadioButtonOption(Context context) {
		super(context);
	}

	public Long getOptionId() {
		return optionId;
	}

	public void setOptionId(Long optionId) {
		this.optionId = optionId;
	}


}
