/*
 * Adapts a tax-match coordinator to the handler chain, yielding its last validated result, or null
 * when no coordinator was given.
 */
package com.microblink.internal.merchant;

public class TaxMatchResultHandler implements MerchantHandler {
    private MerchantResultCoordinators<TaxMatch> coordinators;

    public TaxMatchResultHandler(MerchantResultCoordinators<TaxMatch> coordinators) {
        this.coordinators = coordinators;
    }

    @Override
    public MerchantResult merchantResult() {
        return coordinators != null ? coordinators.foundMerchants() : null;
    }
}
