/*
 * A module item that wraps one PollListItem. The deserializer picks it for items whose type is
 * Poll.
 */
package com.ixlaza.model.marketplace.homepage;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixlaza.model.polls.PollListItem;

public class PollFeedModuleItem extends ModuleItem implements Parcelable {

    /**
     * Unlike MediaModuleItem, ModuleLiveStreamItem and ModuleModuleItem, this class offers a
     * public no-arg constructor, so it can be built directly in code.
     */
    public PollFeedModuleItem() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The base type is written before item, and the Parcel constructor reads them in that
        // order.
        super.writeToParcel(dest, flags);
        dest.writeValue(item);
    }

    protected PollFeedModuleItem(Parcel in) {
        super(in);
        item = (PollListItem) in.readValue(PollListItem.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<PollFeedModuleItem> CREATOR = new Parcelable.Creator<PollFeedModuleItem>() {
        @Override
        public PollFeedModuleItem createFromParcel(Parcel in) {
            return new PollFeedModuleItem(in);
        }

        @Override
        public PollFeedModuleItem[] newArray(int size) {
            return new PollFeedModuleItem[size];
        }
    };

    public PollListItem item;
}
