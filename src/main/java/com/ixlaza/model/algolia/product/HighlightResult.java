/*
 * Groups the highlight data for the searchable fields of one product hit. Single nested objects go
 * through writeValue and readValue, which also carry null. Lists get a presence byte before
 * writeList. Both the constructor and writeToParcel use the fixed order brandName, categoryName,
 * varietyNames, description, categoryNamesWithParents, name.
 */
package com.ixlaza.model.algolia.product;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class HighlightResult implements Parcelable {
    @SerializedName("brand_name")
    @Expose
    public BrandName brandName;
    @SerializedName("category_name")
    @Expose
    public CategoryName categoryName;
    @SerializedName("variety_names")
    @Expose
    public List<VarietyName> varietyNames = null;
    @SerializedName("description")
    @Expose
    public Description description;
    @SerializedName("category_names_with_parents")
    @Expose
    public List<CategoryNamesWithParent> categoryNamesWithParents = null;
    @SerializedName("name")
    @Expose
    public Name name;

    /**
     * Reads in the same order writeToParcel writes; because the nested objects are stored by
     * value, a swapped pair would make the casts fail rather than quietly mix up the fields.
     */
    protected HighlightResult(Parcel in) {
        // readValue returns null when writeValue stored null, so a missing brand highlight
        // survives a round trip.
        brandName = (BrandName) in.readValue(BrandName.class.getClassLoader());
        categoryName = (CategoryName) in.readValue(CategoryName.class.getClassLoader());
        // Byte 1 means a list of VarietyName follows; any other byte leaves the field null.
        if (in.readByte() == 0x01) {
            varietyNames = new ArrayList<VarietyName>();
            in.readList(varietyNames, VarietyName.class.getClassLoader());
        } else {
            varietyNames = null;
        }
        description = (Description) in.readValue(Description.class.getClassLoader());
        if (in.readByte() == 0x01) {
            categoryNamesWithParents = new ArrayList<CategoryNamesWithParent>();
            // Each element is rebuilt through CategoryNamesWithParent's CREATOR, located through
            // that class loader.
            in.readList(categoryNamesWithParents, CategoryNamesWithParent.class.getClassLoader());
        } else {
            categoryNamesWithParents = null;
        }
        name = (Name) in.readValue(Name.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue tags each nested object with its type so the constructor can cast it back.
        dest.writeValue(brandName);
        dest.writeValue(categoryName);
        if (varietyNames == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(varietyNames);
        }
        dest.writeValue(description);
        // A null list is written as the byte 0 with no list data, which the constructor reads back
        // as null.
        if (categoryNamesWithParents == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(categoryNamesWithParents);
        }
        dest.writeValue(name);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<HighlightResult> CREATOR = new Creator<HighlightResult>() {
        @Override
        public HighlightResult createFromParcel(Parcel in) {
            return new HighlightResult(in);
        }

        @Override
        public HighlightResult[] newArray(int size) {
            return new HighlightResult[size];
        }
    };
}
