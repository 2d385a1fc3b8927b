/*
 * Holds the paging and query metadata of a search response, which Gson fills through the
 * SerializedName keys, and lets it cross Android component boundaries as a Parcelable.
 * writeToParcel writes the scalar and string fields in a fixed order, and the protected Parcel
 * constructor reads them back in exactly that order; CREATOR calls that constructor. The response
 * subclasses call super first, so these base fields always come before their own hits list in a
 * parcel.
 */
package com.ixlaza.model.algolia;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Implements Serializable as well as Parcelable, which is why the Facets type it holds is also
 * Serializable.
 */
public class AlgoliaBaseResponse implements Serializable, Parcelable {

    @Expose
    @SerializedName("nbHits")
    public int nbHits;
    @Expose
    @SerializedName("page")
    public int page;
    @Expose
    @SerializedName("nbPages")
    public int nbPages;
    @Expose
    @SerializedName("hitsPerPage")
    public int hitsPerPage;
    @Expose
    @SerializedName("processingTimeMS")
    public int processingTimeMS;
    @Expose
    @SerializedName("exhaustiveNbHits")
    public boolean exhaustiveNbHits;
    @Expose
    @SerializedName("query")
    public String query;
    @Expose
    @SerializedName("queryID")
    public String queryID;
    @Expose
    @SerializedName("facets")
    public Facets facets;
    @Expose
    @SerializedName("params")
    public String params;

    /**
     * Gson builds instances through this no-argument constructor.
     */
    public AlgoliaBaseResponse() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.nbHits);
        dest.writeInt(this.page);
        dest.writeInt(this.nbPages);
        dest.writeInt(this.hitsPerPage);
        dest.writeInt(this.processingTimeMS);
        // Parcel has no boolean write here, so the flag travels as a byte, 1 for true and 0 for
        // false.
        dest.writeByte(this.exhaustiveNbHits ? (byte) 1 : (byte) 0);
        dest.writeString(this.query);
        dest.writeString(this.queryID);
        dest.writeString(this.params);
    }

    /**
     * Any change to the write order in writeToParcel must be mirrored here, or every later field
     * reads the wrong bytes.
     */
    protected AlgoliaBaseResponse(Parcel in) {
        this.nbHits = in.readInt();
        this.page = in.readInt();
        this.nbPages = in.readInt();
        this.hitsPerPage = in.readInt();
        this.processingTimeMS = in.readInt();
        // Any nonzero byte reads back as true, matching the 1 written for true.
        this.exhaustiveNbHits = in.readByte() != 0;
        this.query = in.readString();
        this.queryID = in.readString();
        this.params = in.readString();
    }

    public static final Creator<AlgoliaBaseResponse> CREATOR = new Creator<AlgoliaBaseResponse>() {
        @Override
        public AlgoliaBaseResponse createFromParcel(Parcel source) {
            return new AlgoliaBaseResponse(source);
        }

        @Override
        public AlgoliaBaseResponse[] newArray(int size) {
            return new AlgoliaBaseResponse[size];
        }
    };
}
