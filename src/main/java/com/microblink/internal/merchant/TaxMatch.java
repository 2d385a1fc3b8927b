/*
 * Value type wrapping a tax id so it can key a coordinator map. Equality and hash follow the id,
 * and two null ids count as equal.
 */
package com.microblink.internal.merchant;

public class TaxMatch {
    private String taxId;

    public TaxMatch(String taxId) {
        this.taxId = taxId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The getClass comparison means a subclass instance never equals a TaxMatch.
        if (o == null || getClass() != o.getClass()) return false;

        TaxMatch taxMatch = (TaxMatch) o;

        return taxId != null ? taxId.equals(taxMatch.taxId) : taxMatch.taxId == null;
    }

    @Override
    public int hashCode() {
        return taxId != null ? taxId.hashCode() : 0;
    }

    public String taxId() {
        return taxId;
    }

    @Override
    public String toString() {
        return "TaxMatch{" +
                "taxId='" + taxId + '\'' +
                '}';
    }
}
