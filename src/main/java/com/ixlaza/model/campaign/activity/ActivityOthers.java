package com.ixlaza.model.campaign.activity;

/**
 * An activity of a kind this app version does not know (see ActivityDeserializer); it keeps only
 * the common BadgeActivity fields.
 */
public class ActivityOthers extends BadgeActivity {
}
