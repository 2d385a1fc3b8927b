package com.ixlaza.ui.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import java.util.StringTokenizer;

/**
 * Group selector that lets several options be checked at once.
 */
public class ImageGroupMultiSelector extends ImageGroupSelector {


	public ImageGroupMultiSelector(Context context) {
		super(context);
	}
	
	public ImageGroupMultiSelector(Context context, AttributeSet attrs) {
        super(context, attrs);

    }
	

	@Override
	public void notifyCheck(CheckableImage v) {
		//multiple selection: checking one option leaves the others as they are
		
		
	}

	
	@Override
	public void clear() {
		
		for( ICheckable checkable : options) {
			
			checkable.uncheck();
		
		}
	}

	/** returns a comma separated list of checked values or null if none found */
	public String getCheckedValuesAsString() {
		
		// Each value gets a leading comma, and substring(1) drops the first one. For example,
		// checked "3" and "5" give ",3,5", which becomes "3,5".
		StringBuffer sb = new StringBuffer();
		boolean addedSomething = false;
		for( ICheckable checkable : options) {
			
			if (checkable.isChecked()){
				sb.append(",");
				sb.append(checkable.getValue());
				addedSomething = true;
			}
		}
		
		if (addedSomething)
			return sb.substring(1);
		else
			return null;
	}

	/** returns the lowest checked value or null if none is checked */
	public String getLowestCheckedValueAsString() {
		
		boolean addedSomething = false;
		int    lowestValue = -1;
		for( ICheckable checkable : options) {
			
			if (checkable.isChecked()){
				addedSomething = true;
				 // Values must parse as ints and are compared as numbers, so "10" ranks above "9".
				 // For example, checked 3, 1 and 5 give "1".
				 int value = Integer.parseInt(checkable.getValue());
				 if (( lowestValue == -1 ) || ( value < lowestValue )) {	 
						lowestValue = value;	
				 }
			}
		}
		
		if (addedSomething)
			return String.valueOf(lowestValue);
		else
			return null;
	}

	//select *all* options higher or equal to the given parameter
	public void selectAllHigher(int value) {
		for( ICheckable checkable : options) {
			
			// Every option's value is parsed here, including unchecked ones. Options at or above
			// value end up checked and all others unchecked.
			int cellvalue = Integer.parseInt(checkable.getValue());
			 if( cellvalue >= value ) {	 
						checkable.check();	
			 } else {
			     checkable.uncheck();
			 }
		}
	}
	
	@Override
	public void setChecked(String ids) {
		
		// A null or empty ids leaves everything unchanged, and this method itself unchecks
		// nothing.
		if  ( !TextUtils.isEmpty(ids)) {
			
			StringTokenizer st = new StringTokenizer(ids, ",");
			
			while( st.hasMoreTokens() ) {	
					// Each comma-separated id is trimmed before it is checked.
					super.setChecked( st.nextToken().trim());	
			}	
		}
	}
	
}
