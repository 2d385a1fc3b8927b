/*
 * Models one direct message and builds it from either a live subscription event or a conversation
 * history query. Both builders convert the server's second-based timestamp to milliseconds and
 * take the attachment image from the media URL when that holds an http address. It can pass
 * through an Android Parcel, but only the message text, author, timestamp, marketplace item and
 * message id are written and read back.
 */
package com.ixlaza.model.directmessaging;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.amazonaws.amplify.generated.graphql.GetMessagesInConversationQuery;
import com.amazonaws.amplify.generated.graphql.SubscribeToConversationMessagesSubscription;
import com.ixlaza.model.marketplace.MarketPlaceListItem;

import type.MessageType;

public class DirectMessage implements Parcelable {

    public String    message;
    public Long      timestamp;
    public Long      authorId;
    public String    authorImage;
    public String    messageId;
    public MessageType type;
    public String    attachmentId;
    public String    attachmentTitleAuthorImage;
    public String    attachmentTitleAuthorName;
    public String    attachmentTitle;
    public String    attachmentDescription;
    public Double    attachmentRating;
    public String    attachmentImage;
    public MarketPlaceListItem marketPlaceListItem;

    /**
     * Leaves type and every attachment field null.
     */
    public DirectMessage(String message, Long authorId, String authorImage, Long timestamp, String messageId, MarketPlaceListItem marketPlaceListItem) {
        this.message = message;
        this.authorId = authorId;
        this.authorImage = authorImage;
        this.timestamp = timestamp;
        this.messageId = messageId;
        this.marketPlaceListItem = marketPlaceListItem;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.message);
        // A leading byte marks null, 0, or present, 1, because a Long cannot be written directly
        // when null.
        if (this.authorId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(this.authorId);
        }
        dest.writeString(this.authorImage);
        if (this.timestamp == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(this.timestamp);
        }
        dest.writeValue(this.marketPlaceListItem);
        dest.writeString(this.messageId);
    }

    /**
     * Builds from a live subscription event; the author id comes from the sender's ixlazaId.
     */
    public DirectMessage(SubscribeToConversationMessagesSubscription.SubscribeToConversationMessages message) {
        this.message = message.content();
        // createdAt is in seconds: 12 becomes 12000 ms. With no createdAt, the local current time
        // stands in.
        if (message.createdAt() != null) {
            this.timestamp = message.createdAt() * 1000L;
        } else {
            this.timestamp = System.currentTimeMillis();
        }
        this.authorId = Long.valueOf(message.sender().ixlazaId());
        this.authorImage = message.sender().imageurl();
        this.messageId = message.id();
        this.type = message.type();
        this.attachmentId = message.attachmentId();
        this.attachmentTitleAuthorImage = message.attachmentTitleAuthorImage();
        this.attachmentTitleAuthorName = message.attachmentTitleAuthorName();
        this.attachmentTitle = message.attachmentTitle();
        this.attachmentDescription = message.attachmentDescription();
        this.attachmentRating = message.attachmentRating();
        // A non-empty mediaURL containing "http" takes priority; otherwise attachmentImage is
        // used, even if null.
        if (!TextUtils.isEmpty(message.mediaURL()) && message.mediaURL().contains("http")) {
            this.attachmentImage = message.mediaURL();
        } else{
            this.attachmentImage = message.attachmentImage();
        }
    }

    /**
     * Builds from a history query result; unlike the subscription builder, the author id comes
     * from profileId and createdAt has no null fallback.
     */
    public DirectMessage(GetMessagesInConversationQuery.Message message) {
        this.message = message.content();
        this.timestamp = message.createdAt() * 1000L;
        this.authorId = Long.valueOf(message.sender().profileId());
        this.authorImage = message.sender().imageurl();
        this.messageId = message.id();
        this.type = message.type();
        this.attachmentId = message.attachmentId();
        this.attachmentTitleAuthorImage = message.attachmentTitleAuthorImage();
        this.attachmentTitleAuthorName = message.attachmentTitleAuthorName();
        this.attachmentTitle = message.attachmentTitle();
        this.attachmentDescription = message.attachmentDescription();
        this.attachmentRating = message.attachmentRating();
        if (!TextUtils.isEmpty(message.mediaURL()) && message.mediaURL().contains("http")) {
            this.attachmentImage = message.mediaURL();
        } else{
            this.attachmentImage = message.attachmentImage();
        }
    }

    /**
     * Reads fields in the order writeToParcel wrote them; a 0 flag byte gives null for authorId or
     * timestamp.
     */
    protected DirectMessage(Parcel in) {
        this.message = in.readString();
        this.authorId = (in.readByte() == 0) ? null : in.readLong();
        this.authorImage = in.readString();
        this.timestamp = (in.readByte() == 0) ? null : in.readLong();
        this.marketPlaceListItem = (MarketPlaceListItem) in.readValue(MarketPlaceListItem.class.getClassLoader());
        this.messageId = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Required by Parcelable for rebuilding messages and arrays from a Parcel.
     */
    public static final Creator<DirectMessage> CREATOR = new Creator<DirectMessage>() {
        @Override
        public DirectMessage createFromParcel(Parcel source) {
            return new DirectMessage(source);
        }

        @Override
        public DirectMessage[] newArray(int size) {
            return new DirectMessage[size];
        }
    };
}
