/*
 * Wraps a QuestionListItem as a homepage module item and parcels it after the ModuleItem state.
 * Unlike the other wrappers here, its Parcel constructor is public, so code outside the package
 * can also build one from a Parcel.
 */
package com.ixlaza.model.marketplace.homepage;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixlaza.model.marketplace.question.QuestionListItem;

public class QuestionModuleItem extends ModuleItem implements Parcelable {

    public QuestionListItem item;

    public QuestionModuleItem(Parcel in) {
        super(in);
        // Must follow super(in); item was written with writeValue after the parent's data, so it
        // can be null.
        this.item = (QuestionListItem) in.readValue(QuestionListItem.class.getClassLoader());
    }

    public static final Parcelable.Creator<QuestionModuleItem> CREATOR = new Parcelable.Creator<QuestionModuleItem>() {
        @Override
        public QuestionModuleItem createFromParcel(Parcel source) {
            return new QuestionModuleItem(source);
        }

        @Override
        public QuestionModuleItem[] newArray(int size) {
            return new QuestionModuleItem[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeValue(this.item);
    }
}
