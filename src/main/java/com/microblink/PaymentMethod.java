package com.microblink;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A representation of the payment method used for a receipt.
 */
@SuppressWarnings("UnusedDeclaration")
public class PaymentMethod implements Parcelable {

    private StringType paymentMethod;

    private StringType cardType;

    private StringType cardIssuer;

    private FloatType amount;

    /**
     * The fields are read in the same order writeToParcel writes them: paymentMethod, cardType,
     * cardIssuer, amount. Changing one order requires changing the other.
     */
    protected PaymentMethod(Parcel in) {
        paymentMethod = in.readParcelable(StringType.class.getClassLoader());
        cardType = in.readParcelable(StringType.class.getClassLoader());
        cardIssuer = in.readParcelable(StringType.class.getClassLoader());
        amount = in.readParcelable(FloatType.class.getClassLoader());
    }

    public PaymentMethod(StringType paymentMethod, StringType cardType, StringType cardIssuer, FloatType amount) {
        this.paymentMethod = paymentMethod;
        this.cardType = cardType;
        this.cardIssuer = cardIssuer;
        this.amount = amount;
    }

    /**
     * The amount to which the payment method pertains.
     */
    public FloatType amount() {
        return amount;
    }

    /**
     * The card issuer to which the payment method pertains.
     */
    public StringType cardIssuer() {
        return cardIssuer;
    }

    /**
     * The card type to which the payment method pertains.
     */
    public StringType cardType() {
        return cardType;
    }

    /**
     * None of the fields hold file descriptors, so this returns 0.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The payment method used to pay for the receipt at hand.
     */
    public StringType paymentMethod() {
        return paymentMethod;
    }

    @Override
    public String toString() {
        return "PaymentMethod{" +
                "paymentMethod=" + paymentMethod +
                ", cardType=" + cardType +
                ", cardIssuer=" + cardIssuer +
                ", amount=" + amount +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order must match the read order in the Parcel constructor.
        dest.writeParcelable(paymentMethod, flags);
        dest.writeParcelable(cardType, flags);
        dest.writeParcelable(cardIssuer, flags);
        dest.writeParcelable(amount, flags);
    }

    /**
     * Parcelable requires this public static CREATOR to rebuild instances through the Parcel
     * constructor.
     */
    public static final Parcelable.Creator<PaymentMethod> CREATOR = new Parcelable.Creator<PaymentMethod>() {
        @Override
        public PaymentMethod createFromParcel(Parcel in) {
            return new PaymentMethod(in);
        }

        @Override
        public PaymentMethod[] newArray(int size) {
            return new PaymentMethod[size];
        }
    };
}
