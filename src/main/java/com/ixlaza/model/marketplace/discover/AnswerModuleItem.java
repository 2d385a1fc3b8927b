/*
 * Parcelable module item wrapping a single AnswerListItem. The parent ModuleItem's parcel fields
 * are written first and the answer follows as one tagged value, so writeToParcel and the Parcel
 * constructor must keep that order.
 */
package com.ixlaza.model.marketplace.discover;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixlaza.model.marketplace.question.AnswerListItem;

public class AnswerModuleItem extends ModuleItem implements Parcelable {

    public AnswerListItem item;

    public AnswerModuleItem() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // writeValue stores a type tag before the item and accepts null; readValue in the Parcel
        // constructor uses that tag and AnswerListItem's class loader to rebuild it.
        dest.writeValue(this.item);
    }

    protected AnswerModuleItem(Parcel in) {
        super(in);
        this.item = (AnswerListItem) in.readValue(AnswerListItem.class.getClassLoader());
    }

    public static final Parcelable.Creator<AnswerModuleItem> CREATOR = new Parcelable.Creator<AnswerModuleItem>() {
        @Override
        public AnswerModuleItem createFromParcel(Parcel source) {
            return new AnswerModuleItem(source);
        }

        @Override
        public AnswerModuleItem[] newArray(int size) {
            return new AnswerModuleItem[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
