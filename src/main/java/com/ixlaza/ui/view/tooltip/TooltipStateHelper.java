/*
 * Stores a set of one-time "done" flags for tooltips as booleans in the preferences returned by
 * AppUtils. Each flag has a reader and a writer that build the same key: the prefix plus a fixed
 * suffix. A key that was never written reads as false, so every tooltip counts as not done until
 * its writer runs. Every writer except profileBadgeHowtoDone only ever stores true. No method in
 * the class clears a flag except that one.
 */
package com.ixlaza.ui.view.tooltip;

import android.content.Context;

import com.ixlaza.util.AppUtils;

public class TooltipStateHelper {

    /**
     * The prefix is joined to each suffix with no separator, so the profile score flag is stored
     * under "tooltip_preferenceprofile_score". Changing the prefix or a suffix orphans existing
     * stored flags, and those tooltips then read as not done again.
     */
    private static final String TOOLTIP_PREF = "tooltip_preference";

    /**
     * Returns the stored value, or false when the key is absent, so a fresh install reports false.
     */
    public static boolean isProfileScoreDone(Context context) {
        return AppUtils.getPrefs(context).getBoolean(TOOLTIP_PREF + "profile_score", false);
    }

    /**
     * The flag is set with apply(), which returns without waiting for the write to reach disk.
     */
    public static void profileScoreDone(Context context){
        AppUtils.getEditor(context)
                .putBoolean(TOOLTIP_PREF + "profile_score", true)
                .apply();
    }

    public static boolean isProfileSettingsDone(Context context) {
        return AppUtils.getPrefs(context).getBoolean(TOOLTIP_PREF + "profile_settings", false);
    }

    public static void profileSettingsDone(Context context){
        AppUtils.getEditor(context)
                .putBoolean(TOOLTIP_PREF + "profile_settings", true)
                .apply();
    }

    public static boolean isUsernameDone(Context context) {
        return AppUtils.getPrefs(context).getBoolean(TOOLTIP_PREF + "username", false);
    }

    public static void usernameDone(Context context){
        AppUtils.getEditor(context)
                .putBoolean(TOOLTIP_PREF + "username", true)
                .apply();
    }

    public static boolean isProfileListDone(Context context) {
        return AppUtils.getPrefs(context).getBoolean(TOOLTIP_PREF + "profile_list", false);
    }

    public static void profileListDone(Context context){
        AppUtils.getEditor(context)
                .putBoolean(TOOLTIP_PREF + "profile_list", true)
                .apply();
    }

    public static boolean isCampaignActivityDone(Context context) {
        return AppUtils.getPrefs(context).getBoolean(TOOLTIP_PREF + "campaign_activity", false);
    }

    public static void campaignActivityDone(Context context){
        AppUtils.getEditor(context)
                .putBoolean(TOOLTIP_PREF + "campaign_activity", true)
                .apply();
    }

    /**
     * The key suffix is "review_snap", not the method's "custom_review_snap", and the matching
     * writer below uses the same suffix.
     */
    public static boolean isCustomReviewSnapDone(Context context) {
        return AppUtils.getPrefs(context).getBoolean(TOOLTIP_PREF + "review_snap", false);
    }

    public static void customReviewSnapDone(Context context){
        AppUtils.getEditor(context)
                .putBoolean(TOOLTIP_PREF + "review_snap", true)
                .apply();
    }

    public static boolean isInfluenceDone(Context context) {
        return AppUtils.getPrefs(context).getBoolean(TOOLTIP_PREF + "influence", false);
    }

    public static void influenceDone(Context context){
        AppUtils.getEditor(context)
                .putBoolean(TOOLTIP_PREF + "influence", true)
                .apply();
    }

    /**
     * The stored suffix is "campaign_voxbox_received". A rename that changes only the reader, or
     * only the writer, would leave this flag false forever.
     */
    public static boolean isCampaignVoxboxDone(Context context) {
        return AppUtils.getPrefs(context).getBoolean(TOOLTIP_PREF + "campaign_voxbox_received", false);
    }

    public static void campaignVoxboxDone(Context context){
        AppUtils.getEditor(context)
                .putBoolean(TOOLTIP_PREF + "campaign_voxbox_received", true)
                .apply();
    }

    public static boolean isCampaignBadgeDone(Context context) {
        return AppUtils.getPrefs(context).getBoolean(TOOLTIP_PREF + "campaign_badge", false);
    }

    public static void campaignBadgeDone(Context context){
        AppUtils.getEditor(context)
                .putBoolean(TOOLTIP_PREF + "campaign_badge", true)
                .apply();
    }

    public static boolean isDiscoverDiscussionsDone(Context context) {
        return AppUtils.getPrefs(context).getBoolean(TOOLTIP_PREF + "discover_discussions", false);
    }

    public static void discoverDiscussionsDone(Context context) {
        AppUtils.getEditor(context)
                .putBoolean(TOOLTIP_PREF + "discover_discussions", true)
                .apply();
    }

    public static boolean isDiscussionFilterDone(Context context) {
        return AppUtils.getPrefs(context).getBoolean(TOOLTIP_PREF + "discussion_filter", false);
    }

    public static void discussionFilterDone(Context context) {
        AppUtils.getEditor(context)
                .putBoolean(TOOLTIP_PREF + "discussion_filter", true)
                .apply();
    }

    public static boolean isProfileFollowersDone(Context context) {
        return AppUtils.getPrefs(context).getBoolean(TOOLTIP_PREF + "profile_followers", false);
    }

    public static void profileFollowersDone(Context context){
        AppUtils.getEditor(context)
                .putBoolean(TOOLTIP_PREF + "profile_followers", true)
                .apply();
    }

    public static boolean isSearchUserDone(Context context) {
        return AppUtils.getPrefs(context).getBoolean(TOOLTIP_PREF + "search_user", false);
    }

    public static void searchUserDone(Context context){
        AppUtils.getEditor(context)
                .putBoolean(TOOLTIP_PREF + "search_user", true)
                .apply();
    }

    public static boolean isProfileSnapsDone(Context context) {
        return AppUtils.getPrefs(context).getBoolean(TOOLTIP_PREF + "profile_snaps", false);
    }

    public static void profileSnapsDone(Context context){
        AppUtils.getEditor(context)
                .putBoolean(TOOLTIP_PREF + "profile_snaps", true)
                .apply();
    }

    public static boolean isSwipePollDone(Context context) {
        return AppUtils.getPrefs(context).getBoolean(TOOLTIP_PREF + "swipe_poll", false);
    }

    public static void swipePollDone(Context context){
        AppUtils.getEditor(context)
                .putBoolean(TOOLTIP_PREF + "swipe_poll", true)
                .apply();
    }

    /**
     * Pause, play and video use three separate keys ("pause_video", "play_video", "video"), so
     * marking one done leaves the other two unchanged.
     */
    public static boolean isPauseDone(Context context) {
        return AppUtils.getPrefs(context).getBoolean(TOOLTIP_PREF + "pause_video", false);
    }

    public static void pauseDone(Context context){
        AppUtils.getEditor(context)
                .putBoolean(TOOLTIP_PREF + "pause_video", true)
                .apply();
    }

    public static boolean isPlayDone(Context context) {
        return AppUtils.getPrefs(context).getBoolean(TOOLTIP_PREF + "play_video", false);
    }

    public static void playDone(Context context){
        AppUtils.getEditor(context)
                .putBoolean(TOOLTIP_PREF + "play_video", true)
                .apply();
    }

    public static boolean isVideoDone(Context context) {
        return AppUtils.getPrefs(context).getBoolean(TOOLTIP_PREF + "video", false);
    }

    public static void videoDone(Context context){
        AppUtils.getEditor(context)
                .putBoolean(TOOLTIP_PREF + "video", true)
                .apply();
    }

    /**
     * Reads false until profileBadgeHowtoDone stores a value. It can read false again after the
     * writer is called with false.
     */
    public static boolean isProfileBadgeHowtoDone(Context context) {
        return AppUtils.getPrefs(context).getBoolean(TOOLTIP_PREF + "profile_badge_howto", false);
    }

    /**
     * Unlike the other writers, this one stores whatever the caller passes. Calling it with false
     * resets the flag so the reader returns false again, and calling it with true matches the
     * other writers.
     */
    public static void profileBadgeHowtoDone(Context context, boolean howto){
        AppUtils.getEditor(context)
                .putBoolean(TOOLTIP_PREF + "profile_badge_howto", howto)
                .apply();
    }

    /**
     * Follows the same rule as the other pairs: the reader defaults to false, and the writer below
     * sets "snap_interests" to true with apply().
     */
    public static boolean isSnapInterestsDone(Context context) {
        return AppUtils.getPrefs(context).getBoolean(TOOLTIP_PREF + "snap_interests", false);
    }

    public static void snapInterestsDone(Context context){
        AppUtils.getEditor(context)
                .putBoolean(TOOLTIP_PREF + "snap_interests", true)
                .apply();
    }

}
