// Stand-in for the Facebook SDK's com.facebook.appevents.AppEventsConstants (host SDK, not built in here).
package com.facebook.appevents;

public class AppEventsConstants {
    public static final String EVENT_NAME_SEARCHED = "fb_mobile_search";
    public static final String EVENT_PARAM_CONTENT_TYPE = "fb_content_type";
    public static final String EVENT_PARAM_SEARCH_STRING = "fb_search_string";
    public static final String EVENT_PARAM_SUCCESS = "fb_success";
}
