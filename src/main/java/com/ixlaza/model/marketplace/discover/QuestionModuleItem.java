/*
 * Parcelable ModuleItem holding a QuestionListItem; it matches NewQuestionModuleItem field for
 * field but extends ModuleItem. The superclass serializes its part first, and the item follows as
 * one value. CREATOR builds instances through the public Parcel constructor.
 */
package com.ixlaza.model.marketplace.discover;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixlaza.model.marketplace.question.QuestionListItem;

public class QuestionModuleItem extends ModuleItem implements Parcelable {
    public QuestionListItem item;

    public QuestionModuleItem(Parcel in) {
        super(in);
        // This read must follow super(in) so the read position sits where writeToParcel placed the
        // item.
        item = (QuestionListItem) in.readValue(QuestionListItem.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeValue(item);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<QuestionModuleItem> CREATOR = new Creator<QuestionModuleItem>() {
        @Override
        public QuestionModuleItem createFromParcel(Parcel in) {
            return new QuestionModuleItem(in);
        }

        @Override
        public QuestionModuleItem[] newArray(int size) {
            return new QuestionModuleItem[size];
        }
    };
}
