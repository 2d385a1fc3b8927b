/*
 * Wraps one AnswerListItem as a ModuleItem so it can sit in a module's item list and go through a
 * Parcel.
 */
package com.ixlaza.model.marketplace.homepage;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixlaza.model.marketplace.question.AnswerListItem;

public class AnswerModuleItem extends ModuleItem implements Parcelable {

    public AnswerListItem item;




    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The ModuleItem fields go first, and the Parcel constructor reads them first through
        // super(in), so both sides must keep this order.
        super.writeToParcel(dest, flags);
        dest.writeValue(this.item);
    }

    public AnswerModuleItem() {
    }

    protected AnswerModuleItem(Parcel in) {
        super(in);
        // readValue recreates the item with AnswerListItem's class loader, and a null item comes
        // back null.
        this.item = (AnswerListItem) in.readValue(AnswerListItem.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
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
}
