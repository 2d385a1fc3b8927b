/*
 * Represents a money amount as a BigDecimal fixed at two decimal places, with a float confidence
 * carried through parcels. Both value constructors go through the String constructor, which
 * rejects more than two decimals and pads the rest to scale 2. Arithmetic methods build new
 * instances, so an instance is not changed after construction. Comparisons and zero checks share
 * one cached zero instance.
 */
package com.microblink;

import android.os.Parcel;
import android.os.Parcelable;

import java.math.BigDecimal;
import java.util.List;

@SuppressWarnings("unused")
public final class MoneyType implements Parcelable, Comparable {

    public static final Parcelable.Creator<MoneyType> CREATOR = new Parcelable.Creator<MoneyType>() {
        @Override
        public MoneyType createFromParcel(Parcel in) {
            return new MoneyType(in);
        }

        @Override
        public MoneyType[] newArray(int size) {
            return new MoneyType[size];
        }
    };
    private static final String ZERO_STRING = "0";
    /**
     * Shared zero used by the zero comparisons, hasZeroValue and negate; sharing works because no
     * method alters an instance.
     */
    private static final MoneyType ZERO_MONEY = new MoneyType(ZERO_STRING);
    /**
     * Stays -1 unless the instance is read back from a parcel, since no other code here assigns
     * it.
     */
    private float confidence = -1;
    private BigDecimal delegate;

    protected MoneyType(Parcel in) {
        confidence = in.readFloat();
        delegate = (BigDecimal) in.readSerializable();
    }

    /**
     * new BigDecimal throws NumberFormatException on unparseable text. For example, "1.5" becomes
     * 1.50, "1.005" (scale 3) throws, and "1E+3" (scale -3) becomes 1000.00.
     */
    public MoneyType(String value) {
        delegate = new BigDecimal(value);

        if (delegate.scale() > 2) {
            throw new IllegalArgumentException("Money can't have scale > 2");
        }

        delegate = delegate.setScale(2);
    }

    public MoneyType(BigDecimal bigDecimal) {
        this(bigDecimal.toString());
    }

    public static MoneyType add(final List<MoneyType> list) {
        return add(list.toArray(new MoneyType[list.size()]));
    }

    /**
     * Null entries are skipped and an empty array gives 0.00. Because every addend has scale 2,
     * the sum does too, so the final constructor cannot reject it.
     */
    public static MoneyType add(final MoneyType[] monies) {
        BigDecimal sum = new BigDecimal(ZERO_STRING);

        for (MoneyType m : monies) {
            if (m != null) sum = sum.add(m.bigDecimal());
        }

        return new MoneyType(sum);
    }

    public static MoneyType hasZeroValue() {
        return ZERO_MONEY;
    }

    public static MoneyType infinite() {
        // Uses Long.MAX_VALUE as a whole number, giving 9223372036854775807.00, which is a large
        // finite amount rather than a true infinity.
        return new MoneyType(Long.MAX_VALUE + "");
    }

    public static MoneyType returnNullAsZero(final MoneyType money) {
        return money == null ? hasZeroValue() : money;
    }

    public MoneyType abs() {
        return new MoneyType(delegate.abs().toString());
    }

    public MoneyType add(final MoneyType addend) {
        return new MoneyType(delegate.add(addend.delegate));
    }

    /**
     * Returns a fresh BigDecimal built from the string form, so callers get their own instance at
     * scale 2.
     */
    public BigDecimal bigDecimal() {
        return new BigDecimal(delegate.toString());
    }

    public int compareTo(MoneyType o) {
        return delegate.compareTo(o.delegate);
    }

    @Override
    public int compareTo(Object o) {
        return compareTo((MoneyType) o);
    }

    public int compareToZeroMoney() {
        return compareTo(ZERO_MONEY);
    }

    public float confidence() {
        return confidence;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Rounds the result to two decimals with the given BigDecimal rounding mode, so it always
     * passes the scale check. A zero divisor throws ArithmeticException.
     */
    public MoneyType divide(BigDecimal divisor, final int roundingMode) {
        return new MoneyType(delegate.divide(divisor, 2, roundingMode));
    }

    public BigDecimal divide(MoneyType divisor, int accuracyIncl, int roundType) {
        return divide(divisor.delegate, accuracyIncl, roundType);
    }

    /**
     * Unlike the two-argument form, this returns a raw BigDecimal at scale accuracyIncl, which may
     * exceed two decimals.
     */
    public BigDecimal divide(BigDecimal divisor, int accuracyIncl, int roundType) {
        return delegate.divide(divisor, accuracyIncl, roundType);
    }

    @Override
    public boolean equals(final Object o) {
        if (!(o instanceof MoneyType)) return false;
        final MoneyType t = (MoneyType) o;

        return delegate.compareTo(t.delegate) == 0;
    }

    public boolean equalsZeroMoney() {
        return equals(ZERO_MONEY);
    }

    public boolean gt(final MoneyType o) {
        return compareTo(o) > 0;
    }

    public boolean gtEq(final MoneyType o) {
        return compareTo(o) >= 0;
    }

    public boolean gtEqZero() {
        return gtEq(ZERO_MONEY);
    }

    public boolean gtZero() {
        return gt(ZERO_MONEY);
    }

    @Override
    public int hashCode() {
        return delegate.hashCode();
    }

    public boolean lt(final MoneyType o) {
        return compareTo(o) < 0;
    }

    public boolean ltEq(final MoneyType o) {
        return compareTo(o) <= 0;
    }

    public boolean ltEqZero() {
        return ltEq(ZERO_MONEY);
    }

    public boolean ltZero() {
        return lt(ZERO_MONEY);
    }

    public MoneyType max(final MoneyType another) {
        return new MoneyType(delegate.max(another.delegate).toString());
    }

    public MoneyType min(final MoneyType another) {
        return new MoneyType(delegate.min(another.delegate).toString());
    }

    /**
     * Rounds the product to cents, toward positive infinity for quantities and toward negative
     * infinity otherwise. For example, 1.99 × 1.5 = 2.985 gives 2.99 with isQuantity and 2.98
     * without. Rounding first keeps the result within the scale check.
     */
    public MoneyType multiply(BigDecimal multiplicand, boolean isQuantity) {
        BigDecimal temp = delegate.multiply(multiplicand);
        int roundMode = isQuantity ? BigDecimal.ROUND_CEILING : BigDecimal.ROUND_FLOOR;
        return new MoneyType(temp.setScale(2, roundMode));
    }

    /**
     * Returns the exact product without rounding; wrapping it in a MoneyType throws if its scale
     * exceeds 2.
     */
    public BigDecimal multiply(BigDecimal multiplicand) {
        return delegate.multiply(multiplicand);
    }

    public MoneyType negate() {
        // Computed as 0.00 minus this, so the result keeps scale 2.
        return ZERO_MONEY.subtract(this);
    }

    public MoneyType subtract(final MoneyType sub) {
        return new MoneyType(delegate.subtract(sub.delegate));
    }

    /**
     * Converting to float can lose precision for large or finely divided amounts.
     */
    public float value() {
        return delegate.floatValue();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeFloat(confidence);
        dest.writeSerializable(delegate);
    }
}
