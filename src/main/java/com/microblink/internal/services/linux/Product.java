/*
 * Gson data holder for one product line in the OCR response. Each field is filled from the JSON
 * key named in its @SerializedName, and the getters return those values as stored. Keys missing
 * from the JSON leave the object fields null and the int and boolean fields at 0 and false, so
 * callers must null-check the typed wrappers and the infoLines list.
 */
package com.microblink.internal.services.linux;

import com.google.gson.annotations.SerializedName;
import com.microblink.FloatType;
import com.microblink.IntType;
import com.microblink.StringType;

import java.util.List;

/**
 * Represents a single product.
 */
public final class Product {

    /**
     * Primitive, so a missing key reads as 0 and cannot be told apart from an explicit 0.
     */
    @SerializedName("line")
    private int line;

    @SerializedName("fullPrice")
    private FloatType fullPrice;

    @SerializedName("price")
    private FloatType price;

    /**
     * The JSON key is qty, not quantity; if either name changes without the other, the field
     * silently stays null.
     */
    @SerializedName("qty")
    private IntType quantity;

    @SerializedName("rpn")
    private StringType rpn;

    @SerializedName("rsd")
    private StringType rsd;

    @SerializedName("totalPrice")
    private FloatType totalPrice;

    @SerializedName("uom")
    private StringType uom;

    @SerializedName("uomPrice")
    private FloatType uomPrice;

    @SerializedName("uomAmount")
    private FloatType uomAmount;

    @SerializedName("infoLines")
    private List<InfoLine> infoLines;

    /**
     * False both when the server sends false and when the key is absent.
     */
    @SerializedName("ignored")
    private boolean ignored;

    /**
     * This key is snake_case, unlike the camelCase keys above; it reads as false when absent.
     */
    @SerializedName("not_eligible")
    private boolean notEligible;

    /**
     * Product line index.
     */
    public final int line() {
        return line;
    }

    /**
     * Full price of product.
     */
    public final FloatType fullPrice() {
        return fullPrice;
    }

    /**
     * Price of product.
     */
    public final FloatType price() {
        return price;
    }

    /**
     * Quantity of product.
     */
    public final IntType quantity() {
        return quantity;
    }

    /**
     * Rpn of product.
     */
    public final StringType rpn() {
        return rpn;
    }

    /**
     * Rsd of product.
     */
    public final StringType rsd() {
        return rsd;
    }

    /**
     * Total price of product.
     */
    public final FloatType totalPrice() {
        return totalPrice;
    }

    /**
     * Uom of product.
     */
    public final StringType uom() {
        return uom;
    }

    /**
     * Price per Uom of product.
     */
    public final FloatType uomPrice() {
        return uomPrice;
    }

    /**
     * List of lines information for this product.
     */
    public final List<InfoLine> infoLines() {
        // Returns the deserialized list itself, so changes made by one caller are seen by every
        // other holder of this Product.
        return infoLines;
    }

    /**
     * If Product is ignored.
     */
    public final boolean ignored() {
        return ignored;
    }

    /**
     * If Product is not eligible.
     */
    public final boolean notEligible() {
        return notEligible;
    }

    @Override
    public final String toString() {
        // Prints every field, including uomAmount, whose value is otherwise only reachable here.
        return "Product{" +
                "line=" + line +
                ", fullPrice=" + fullPrice +
                ", price=" + price +
                ", quantity=" + quantity +
                ", rpn=" + rpn +
                ", rsd=" + rsd +
                ", totalPrice=" + totalPrice +
                ", uom=" + uom +
                ", uomPrice=" + uomPrice +
                ", uomAmount=" + uomAmount +
                ", infoLines=" + infoLines +
                ", ignored=" + ignored +
                ", notEligible=" + notEligible +
                '}';
    }
}
