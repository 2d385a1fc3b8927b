/*
 * Lowercase badge categories, separate from BadgeListItem's nested BadgeType enum.
 */
package com.ixlaza.model.campaign.badge;

public enum BadgeType {
    expert, lifestyle, campaign, active_campaign
}
