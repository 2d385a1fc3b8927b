/*
 * Holds one author search hit as Gson maps it from JSON, makes it Parcelable so it can be passed
 * between Android components, and turns it into the marketplace Author used in lists. The Parcel
 * constructor and writeToParcel are a pair that must keep the same field order. convertToListItem
 * reshapes the raw search fields into the form the list item expects.
 */
package com.ixlaza.model.algolia.author;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.ixlaza.model.marketplace.Author;
import com.ixlaza.util.AppUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class AlgoliaAuthor implements Parcelable {
    @SerializedName("picture_thumbnail_url") @Expose public String pictureThumbnailUrl;
    @SerializedName("country_id") @Expose public long countryId;
    @SerializedName("picture_url") @Expose public String pictureUrl;
    @SerializedName("city_name") @Expose public String cityName;
    @SerializedName("username") @Expose public String username;
    @SerializedName("id") @Expose public long id;
    @SerializedName("review_count") @Expose public long reviewCount;
    @SerializedName("first_name") @Expose public String firstName;
    @SerializedName("last_name") @Expose public String lastName;
    @SerializedName("country_name") @Expose public String countryName;
    @SerializedName("birthday") @Expose public String birthday;
    @SerializedName("objectID") @Expose public String objectID;

    /**
     * Reads fields in exactly the order writeToParcel writes them, countryId first and objectID
     * last; changing one side alone shifts every later read.
     */
    protected AlgoliaAuthor(Parcel in) {
        countryId = in.readLong();
        pictureThumbnailUrl = in.readString();
        pictureUrl = in.readString();
        cityName = in.readString();
        username = in.readString();
        id = in.readLong();
        reviewCount = in.readLong();
        firstName = in.readString();
        lastName = in.readString();
        countryName = in.readString();
        birthday = in.readString();
        objectID = in.readString();
    }

    public static final Creator<AlgoliaAuthor> CREATOR = new Creator<AlgoliaAuthor>() {
        @Override
        public AlgoliaAuthor createFromParcel(Parcel in) {
            return new AlgoliaAuthor(in);
        }

        @Override
        public AlgoliaAuthor[] newArray(int size) {
            return new AlgoliaAuthor[size];
        }
    };

    /**
     * Builds an Author from this hit: the id falls back to objectID when id is 0, and location
     * prefers the city, then the country, else null.
     */
    public Author convertToListItem() {
        Author author = new Author();

        if (id != 0) {
            author.id = id;
        } else if (!TextUtils.isEmpty(objectID)) {
            // Strips the accounts_user_ prefix, so "accounts_user_42" gives 42; this parse sits
            // outside the try, so a non-numeric remainder throws to the caller.
            author.id = Long.valueOf(objectID.replace("accounts_user_", ""));
        }

        // First name "Jane" with last name "smith" gives "Jane S."; an empty or null last name
        // leaves only the first name.
        author.get_short_name = firstName + (!TextUtils.isEmpty(lastName) ? " "+lastName.substring(0, 1).toUpperCase()+"." : "");
        author.first_name = firstName;
        author.last_name = lastName;
        author.setPictureUrl(pictureThumbnailUrl);
        author.location = !TextUtils.isEmpty(cityName) ? cityName :
                          !TextUtils.isEmpty(countryName) ? countryName :
                          null;

        author.username = username;

        // A null birthday or one not in yyyy-MM-dd form makes parse throw; the catch only logs it,
        // so age keeps its default and the Author is still returned.
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(sdf.parse(birthday));
            author.age = AppUtils.getAge(calendar);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return author;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(countryId);
        dest.writeString(pictureThumbnailUrl);
        dest.writeString(pictureUrl);
        dest.writeString(cityName);
        dest.writeString(username);
        dest.writeLong(id);
        dest.writeLong(reviewCount);
        dest.writeString(firstName);
        dest.writeString(lastName);
        dest.writeString(countryName);
        dest.writeString(birthday);
        dest.writeString(objectID);
    }
}
