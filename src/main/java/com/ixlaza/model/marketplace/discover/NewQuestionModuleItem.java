/*
 * Parcelable NewModuleItem holding a QuestionListItem. Serialization is a two-step chain: the
 * superclass handles its own fields, then this class writes or reads the item as one tagged value.
 * CREATOR uses the public Parcel constructor.
 */
package com.ixlaza.model.marketplace.discover;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixlaza.model.marketplace.question.QuestionListItem;

public class NewQuestionModuleItem extends NewModuleItem implements Parcelable {
    public QuestionListItem item;

    public NewQuestionModuleItem(Parcel in) {
        super(in);
        // The cast expects a QuestionListItem or null at this position; any other type throws
        // ClassCastException.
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

    public static final Creator<NewQuestionModuleItem> CREATOR = new Creator<NewQuestionModuleItem>() {
        @Override
        public NewQuestionModuleItem createFromParcel(Parcel in) {
            return new NewQuestionModuleItem(in);
        }

        @Override
        public NewQuestionModuleItem[] newArray(int size) {
            return new NewQuestionModuleItem[size];
        }
    };
}
