package com.ixlaza.ui.util.dragdrop;

/**
 * Told when a drop has left a badge grid without badges.
 */
public interface ProfileBadgeEmptyFeaturedsListener {
    void onEmptyFeatureds();
}
