/*
 * Records the chosen search filters: sort order, categories, brands, three yes/no switches, a
 * minimum rating, a price range and a type code. It passes them between Android components as a
 * Parcelable. writeToParcel and the Parcel constructor must keep the same field order. A new field
 * must go in at the same place in both, or every later field is read misaligned.
 */
package com.ixlaza.model.marketplace.search;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class SelectedFilters implements Parcelable{
    public SubFilterObject selectedSortBy;
    public List<SubFilterObject> selectedCategories;
    public List<SubFilterObject> selectedBrands;
    public boolean hasCoupons;
    public boolean hasAnswers;
    public boolean hasPhotos;
    /**
     * The defaults filter nothing: rating 0 and a price from 0 up to Integer.MAX_VALUE
     * (2147483647), held in a long.
     */
    public int selectedMinRating=0;
    public long selectedMinPrice=0;
    public long selectedMaxPrice=Integer.MAX_VALUE;
    public int typeCode;

    public SelectedFilters(){

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue tags the value, so a null sort choice is written and read back as null
        // without a separate flag.
        dest.writeValue(selectedSortBy);
        // Each list gets a flag byte, so a null list comes back as null and an empty list as
        // empty.
        if (selectedCategories == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(selectedCategories);
        }
        if (selectedBrands == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(selectedBrands);
        }
        // Each boolean goes as one byte; the reader treats any nonzero byte as true.
        dest.writeByte((byte) (hasCoupons ? 0x01 : 0x00));
        dest.writeByte((byte) (hasAnswers ? 0x01 : 0x00));
        dest.writeByte((byte) (hasPhotos ? 0x01 : 0x00));
        dest.writeInt(selectedMinRating);
        dest.writeLong(selectedMinPrice);
        dest.writeLong(selectedMaxPrice);
        dest.writeInt(typeCode);
    }

    protected SelectedFilters(Parcel in) {
        selectedSortBy = (SubFilterObject) in.readValue(SubFilterObject.class.getClassLoader());
        if (in.readByte() == 0x01) {
            selectedCategories = new ArrayList<SubFilterObject>();
            in.readList(selectedCategories, SubFilterObject.class.getClassLoader());
        } else {
            selectedCategories = null;
        }
        if (in.readByte() == 0x01) {
            selectedBrands = new ArrayList<SubFilterObject>();
            in.readList(selectedBrands, SubFilterObject.class.getClassLoader());
        } else {
            selectedBrands = null;
        }
        hasCoupons = in.readByte() != 0x00;
        hasAnswers = in.readByte() != 0x00;
        hasPhotos = in.readByte() != 0x00;
        selectedMinRating = in.readInt();
        selectedMinPrice = in.readLong();
        selectedMaxPrice = in.readLong();
        typeCode = in.readInt();
    }

    public static final Parcelable.Creator<SelectedFilters> CREATOR = new Parcelable.Creator<SelectedFilters>() {
        @Override
        public SelectedFilters createFromParcel(Parcel in) {
            return new SelectedFilters(in);
        }

        @Override
        public SelectedFilters[] newArray(int size) {
            return new SelectedFilters[size];
        }
    };

}
