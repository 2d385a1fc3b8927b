/*
 * Holds basic profile data for a user and builds a short display name from the name fields.
 */
package com.ixlaza.model.account;

import android.text.TextUtils;

import com.ixlaza.util.AppUtils;

public class AppUser {
    public Long id;
    public String username;
    public String first_name;
    public String location;
    public String last_name;
    public String picture;

    /**
     * With both names present it passes the first name plus the last initial to formatName, so
     * "Sam" and "Reed" give formatName("Sam R."). Otherwise it uses whichever name is present, or
     * returns "" when both are null or empty.
     */
    public String getNameToShowSmall() {
        if (!TextUtils.isEmpty(first_name) && !TextUtils.isEmpty(last_name)) {
            return AppUtils.formatName(first_name + " " + last_name.substring(0, 1) + ".");
        }else if(!TextUtils.isEmpty(first_name)){
            return AppUtils.formatName(first_name);
        }else if(!TextUtils.isEmpty(last_name)){
            return AppUtils.formatName(last_name);
        }
        return "";
    }
}
