/*
 * Carries scores, counts, referral texts and the linked social connections, filled from JSON by
 * Gson and passed between Android components as a Parcel. The protected Parcel constructor reads
 * fields in the same order writeToParcel writes them, with presence bytes in front of both lists
 * and writeValue/readValue for the popup object. referralBulletPoints is written and read last,
 * after completeUrl, not where it is declared.
 */
package com.ixlaza.model.account;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class AccountsMeSocialData implements Parcelable {
    @SerializedName("emails_sent")
    @Expose
    public int emailsSent;
    @SerializedName("blog_score")
    @Expose
    public int blogScore;
    @SerializedName("social_score")
    @Expose
    public int socialScore;
    @SerializedName("referral_url")
    @Expose
    public String referralUrl;
    @SerializedName("email_score")
    @Expose
    public int emailScore;
    /**
     * connections and referralBulletPoints default to null, so callers must handle a missing list;
     * the parcel preserves that null through a presence byte.
     */
    @SerializedName("connections")
    @Expose
    public List<AccountsMeSocialsConnection> connections = null;
    @SerializedName("can_disconnect")
    @Expose
    public boolean canDisconnect;
    @SerializedName("referral_bullet_points_title")
    @Expose
    public String referralBulletPointsTitle;
    @SerializedName("referral_bullet_points")
    @Expose
    public List<String> referralBulletPoints = null;
    @SerializedName("emails_accepted")
    @Expose
    public int emailsAccepted;
    @SerializedName("password_set")
    @Expose
    public boolean passwordSet;
    @SerializedName("referral_title")
    @Expose
    public String referralTitle;
    /**
     * The JSON key popups maps to a single InstagramConnectPopup object, not a list.
     */
    @SerializedName("popups")
    @Expose
    public InstagramConnectPopup instagramConnectPopup;
    @SerializedName("instagram_pending")
    @Expose
    public boolean instagramPending;
    @SerializedName("can_disconnect_text")
    @Expose
    public String canDisconnectText;
    @SerializedName("complete_url")
    @Expose
    public String completeUrl;

    /**
     * Static CREATOR that Android uses to rebuild instances through the protected Parcel
     * constructor.
     */
    public static final Creator<AccountsMeSocialData> CREATOR = new Creator<AccountsMeSocialData>() {
        @Override
        public AccountsMeSocialData createFromParcel(Parcel parcel) {
            return new AccountsMeSocialData(parcel);
        }

        @Override
        public AccountsMeSocialData[] newArray(int size) {
            return new AccountsMeSocialData[size];
        }
    };

    /**
     * Reads in writeToParcel's order; a presence byte other than 1 leaves a list null, otherwise a
     * new ArrayList is filled using the element class's loader.
     */
    protected AccountsMeSocialData(Parcel in) {
        this.emailsSent = in.readInt();
        this.blogScore = in.readInt();
        this.socialScore = in.readInt();
        this.referralUrl = in.readString();
        this.emailScore = in.readInt();
        if (in.readByte() != 1) connections = null;
        else {
            connections = new ArrayList<>();
            in.readList(connections, AccountsMeSocialsConnection.class.getClassLoader());
        }
        this.canDisconnect = in.readByte() != 0;
        this.referralBulletPointsTitle = in.readString();
        this.emailsAccepted = in.readInt();
        this.passwordSet = in.readByte() != 0;
        this.referralTitle = in.readString();
        // readValue reads the type tag that writeValue stored and returns null when null was
        // written, so no separate presence byte is needed here.
        this.instagramConnectPopup = (InstagramConnectPopup) in.readValue(InstagramConnectPopup.class.getClassLoader());
        this.instagramPending = in.readByte() != 0;
        this.canDisconnectText = in.readString();
        this.completeUrl = in.readString();
        // The bullet-point list is read last because writeToParcel writes it last.
        if (in.readByte() != 1) referralBulletPoints = null;
        else {
            referralBulletPoints = new ArrayList<>();
            in.readList(referralBulletPoints, String.class.getClassLoader());
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Any change to this sequence must be mirrored in the Parcel constructor, or every later field
     * is read from the wrong position.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(emailsSent);
        parcel.writeInt(blogScore);
        parcel.writeInt(socialScore);
        parcel.writeString(referralUrl);
        parcel.writeInt(emailScore);
        if (connections == null)
            parcel.writeByte((byte) 0);
        else {
            parcel.writeByte((byte) 1);
            parcel.writeList(connections);
        }
        parcel.writeByte((byte) (canDisconnect ? 1 : 0));
        parcel.writeString(referralBulletPointsTitle);
        parcel.writeInt(emailsAccepted);
        parcel.writeByte((byte) (passwordSet ? 1 : 0));
        parcel.writeString(referralTitle);
        // writeValue writes a type tag with the object and also accepts null.
        parcel.writeValue(instagramConnectPopup);
        parcel.writeByte((byte) (instagramPending ? 1 : 0));
        parcel.writeString(canDisconnectText);
        parcel.writeString(completeUrl);
        if (referralBulletPoints == null)
            parcel.writeByte((byte) 0);
        else {
            parcel.writeByte((byte) 1);
            parcel.writeList(referralBulletPoints);
        }
    }


}
