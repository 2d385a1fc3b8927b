/*
 * Holds one selectable filter choice for a module list, with an id, a name and a selected flag,
 * and sends it through a Parcel.
 */
package com.ixlaza.model.marketplace.homepage;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FilterModuleItem extends ModuleItem implements Parcelable{

    @SerializedName("id")
    @Expose
    public int id;

    @SerializedName("name")
    @Expose
    public String name;

    @SerializedName("selected")
    @Expose
    public boolean selected;


    /**
     * With this constructor, selected stays false.
     */
    public FilterModuleItem(int id, String name) {
        this.id = id;
        this.name = name;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // name is written before id, the reverse of the field order. The Parcel constructor reads
        // name before id too, and swapping either side would read the id bytes as a string.
        dest.writeString(this.name);
        dest.writeInt(this.id);
        dest.writeByte(this.selected ? (byte) 1 : (byte) 0);
    }

    public FilterModuleItem(int id, String name,boolean selected) {
        this.id = id;
        this.name = name;
        this.selected = selected;
    }

    /**
     * Reads the base fields through super(in), then name, id and the selected byte.
     */
    protected FilterModuleItem(Parcel in) {
        super(in);
        this.name = in.readString();
        this.id = in.readInt();
        this.selected = in.readByte() != 0;
    }

    public static final Parcelable.Creator<FilterModuleItem> CREATOR = new Parcelable.Creator<FilterModuleItem>() {
        @Override
        public FilterModuleItem createFromParcel(Parcel source) {
            return new FilterModuleItem(source);
        }

        @Override
        public FilterModuleItem[] newArray(int size) {
            return new FilterModuleItem[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
