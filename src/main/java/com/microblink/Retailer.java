/*
 * Fixed set of retailers, each pairing a retailer id with a banner id. Several constants share a
 * banner id, such as the ALBERTSONS and SAFEWAY variants, and UNKNOWN uses zero for both. Values
 * cross a Parcel as their ordinal.
 */
package com.microblink;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Known retailers with their retailer and banner ids.
 */

public enum Retailer implements Parcelable {

    ACME(116, 17),
    ALBERTSONS(102, 20),
    ALBERTSONS_1(132, 20),
    ALBERTSONS_2(133, 20),
    ALBERTSONS_3(134, 20),
    AMAZON(1, 8643),
    BABIES_R_US(27, 27),
    BED_BATH(2, 200),
    BESTBUY(3, 300),
    BJS_WHOLESALE(100, 45),
    COSTCO(29, 2),
    CVS(103, 3),
    DUANE_READE(101, 18),
    FAMILY_DOLLAR(107, 107),
    FRED_MEYER(108, 53),
    FRYS(129, 60),
    GIANT(128, 58),
    HARRIS_TEETER(123, 33),
    HEB(117, 44),
    HOME_DEPOT(22, 220),
    HYVEE(125, 56),
    JEWEL_OSCO(115, 23),
    KING_SOOPERS(148, 36),
    KMART(10, 100),
    KOHLS(11, 110),
    KROGER(111, 6),
    LOWES(28, 28),
    MACYS(12, 12),
    MARSHALLS(109, 109),
    MEIJER(112, 19),
    MILITARY_COMMISSARY(124, 48),
    OFFICE_DEPOT(31, 31),
    OFFICE_MAX(15, 15),
    PETCO(106, 106),
    PETSMART(105, 105),
    PUBLIX(118, 7),
    SAFEWAY(119, 8),
    SAFEWAY_1(135, 8),
    SAFEWAY_2(136, 8),
    SAMS_CLUB(99, 8),
    SHAWS(113, 26),
    SEARS(18, 180),
    SHOPRITE(120, 22),
    SMITHS(130, 42),
    SPROUTS(127, 54),
    STAPES(20, 20),
    STAR_MARKET(114, 25),
    STOP_N_SHOP(121, 46),
    TARGET(21, 1),
    TOYS_R_US(23, 23),
    TRADER_JOES(104, 104),
    WALGREENS(24, 10),
    WALMART(25, 11),
    WINCO(110, 51),
    WINNDIXIE(122, 47),
    WEGMANS(126, 52),
    WHOLE_FOODS(131, 55),
    WALMART_QR(149, 11),
    UNKNOWN(0, 0);

    public static final Parcelable.Creator<Retailer> CREATOR = new Parcelable.Creator<Retailer>() {
        @Override
        public Retailer createFromParcel(Parcel source) {
            // Indexes values() with the ordinal written by writeToParcel, so both sides need the
            // same constant order. An out-of-range int throws ArrayIndexOutOfBoundsException.
            return Retailer.values()[source.readInt()];
        }

        @Override
        public Retailer[] newArray(int size) {
            return new Retailer[size];
        }
    };
    private final int bannerId;
    private int retailerId;

    /**
     * The first argument is the id returned by id() and the second the banner id; for example,
     * TARGET(21, 1) gives id() 21 and bannerId() 1.
     */
    Retailer(int retailerId, int bannerId) {
        this.retailerId = retailerId;
        this.bannerId = bannerId;
    }

    public final int bannerId() {
        return this.bannerId;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    public final int id() {
        return retailerId;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // Because the ordinal is written, inserting or reordering constants changes which retailer
        // an already written parcel decodes to.
        dest.writeInt(ordinal());
    }
}
