/*
 * Request body for updating account settings, with snake_case field names that a field-name-based
 * converter such as Gson emits as JSON keys. Every field is a reference type, so null means "not
 * set". With Gson's default settings null fields are left out, so only changed values are sent.
 * Callers either start empty and set what they change, or copy the current AccountsMeSettings and
 * then edit.
 */
package com.ixlaza.model.account;

import java.util.List;

public class AccountSettingsUpdateRequest {

    public String email;

    public String first_name;

    public String last_name;

    public String username;

    public String birthday;

    public String race;

    public String location;

    public String gender;

    public String phone_number;

    public String zip_code;

    public String about;

    public String income;

    public String education;

    /**
     * Boxed Long rather than long, so an unset language stays null instead of 0.
     */
    public Long preferred_language;

    /**
     * The copy constructor assigns the source's list reference, so both objects share one list
     * until this field is replaced.
     */
    public List<String> living;

    /**
     * The copy constructor never fills current_password or password; callers set them only when
     * changing the password.
     */
    public String current_password;

    public String password;

    /**
     * Also left null by the copy constructor, as is ebates_email.
     */
    public String country;

    /**
     * The Boolean fields are boxed so each toggle has a third, unset state besides true and false.
     */
    public Boolean show_reviewer_profile;

    public Boolean show_location;

    public Boolean show_age;

    public Boolean show_badges;

    public Boolean show_recent_activity;

    public Boolean hide_flagged;

    public String ebates_email;

    public Boolean is_private;

    public Boolean show_impact_score;

    public Boolean publish_badges;

    public Boolean push_voxperk;

    public Boolean push_marketplace_interaction;

    public Boolean push_campaign;

    public Boolean push_activity;

    public Boolean push_general;

    public Boolean push_suggestion;

    public Boolean gdpr_privacy;

    public Boolean gdpr_terms;

    public Boolean unsubscribe_from_all_emails;

    public Boolean unsubscribe_from_voxbox_emails;

    public Boolean unsubscribe_from_all_but_voxbox_emails;

    public Boolean should_show_language_release_popup;

    /**
     * Leaves every field null, so only the fields the caller later sets end up in the request.
     */
    public AccountSettingsUpdateRequest() {
    }

    /**
     * Maps camelCase fields from AccountsMeSettings onto snake_case fields. A null argument leaves
     * the request as empty as the no-arg constructor. current_password, password, country and
     * ebates_email are never copied and stay null.
     */
    public AccountSettingsUpdateRequest(AccountsMeSettings accountsMeSettings) {
        if (accountsMeSettings != null) {

            this.email = accountsMeSettings.email;

            this.first_name = accountsMeSettings.firstName;

            this.last_name = accountsMeSettings.lastName;

            this.birthday = accountsMeSettings.birthday;

            this.race = accountsMeSettings.race;

            this.location = accountsMeSettings.location;

            this.gender = accountsMeSettings.gender;

            this.phone_number = accountsMeSettings.phoneNumber;

            this.zip_code = accountsMeSettings.zipCode;

            this.about = accountsMeSettings.about;

            this.income = accountsMeSettings.income;

            this.education = accountsMeSettings.education;

            this.preferred_language = accountsMeSettings.preferredLanguage;

            this.username = accountsMeSettings.username;

            this.living = accountsMeSettings.living;

            this.show_reviewer_profile = accountsMeSettings.showReviewerProfile;

            this.show_location = accountsMeSettings.showLocation;

            this.show_age = accountsMeSettings.showAge;

            this.show_badges = accountsMeSettings.showBadges;

            this.show_recent_activity = accountsMeSettings.showRecentActivity;

            this.hide_flagged = accountsMeSettings.hideFlagged;

            this.is_private = accountsMeSettings.isPrivate;

            this.show_impact_score = accountsMeSettings.showImpactScore;

            this.publish_badges = accountsMeSettings.publishBadges;

            this.push_voxperk = accountsMeSettings.pushVoxperk;

            this.push_marketplace_interaction = accountsMeSettings.pushMarketplaceInteraction;

            this.push_campaign = accountsMeSettings.pushCampaign;

            this.push_activity = accountsMeSettings.pushActivity;

            this.push_general = accountsMeSettings.pushGeneral;

            this.push_suggestion = accountsMeSettings.pushSuggestion;

            this.gdpr_privacy = accountsMeSettings.gdprPrivacy;

            this.gdpr_terms = accountsMeSettings.gdprTerms;

            this.unsubscribe_from_all_emails = accountsMeSettings.unsubscribeFromAllEmails;

            this.unsubscribe_from_voxbox_emails = accountsMeSettings.unsubscribeFromVoxboxEmails;

            this.unsubscribe_from_all_but_voxbox_emails = accountsMeSettings.unsubscribeFromAllButVoxboxEmails;

            this.should_show_language_release_popup = accountsMeSettings.shouldShowLanguageReleasePopup;
        }
    }

}
