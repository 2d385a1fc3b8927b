/*
 * Holds one page of marketplace search results (the count, a ResultBreakDown, the item list and
 * the previous and next strings) and passes it between Android components as a Parcelable. CREATOR
 * rebuilds it through the Parcel constructor.
 */
package com.ixlaza.model.marketplace.search;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixlaza.model.marketplace.MarketPlaceListItem;

import java.util.ArrayList;
import java.util.List;

public class SearchResult implements Parcelable {
    public String previous;
    public String next;
    public int result_count;
    public List<MarketPlaceListItem> results;

    /**
     * writeValue and readValue tag the object with its type, so a null breakdown is written and
     * comes back as null without a flag.
     */
    public ResultBreakDown result_breakdown;

    /**
     * Reads result_count, then result_breakdown, then the results flag and list, then previous and
     * next, the same order writeToParcel uses.
     */
    protected SearchResult(Parcel in) {
        result_count = in.readInt();
        result_breakdown = (ResultBreakDown) in.readValue(ResultBreakDown.class.getClassLoader());
        if (in.readByte() == 0x01) {
            results = new ArrayList<MarketPlaceListItem>();
            // MarketPlaceListItem's class loader goes to readList so that each element's class can
            // be found when it is rebuilt.
            in.readList(results, MarketPlaceListItem.class.getClassLoader());
        } else {
            results = null;
        }
        previous = in.readString();
        next = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(result_count);
        dest.writeValue(result_breakdown);
        // The flag goes first and the list after it, so the reader can leave results null when it
        // reads 0x00.
        if (results != null) {
            dest.writeByte((byte) (0x01));
            dest.writeList(results);
        } else {
            dest.writeByte((byte) (0x00));
        }
        dest.writeString(previous);
        dest.writeString(next);
    }

    public static final Parcelable.Creator<SearchResult> CREATOR = new Parcelable.Creator<SearchResult>() {
        @Override
        public SearchResult createFromParcel(Parcel in) {
            return new SearchResult(in);
        }

        @Override
        public SearchResult[] newArray(int size) {
            return new SearchResult[size];
        }
    };

}
