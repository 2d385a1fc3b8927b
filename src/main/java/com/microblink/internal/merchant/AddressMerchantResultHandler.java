package com.microblink.internal.merchant;

/**
 * MerchantHandler that provides the merchant found by the address coordinators. It should be used when performing
 * appropriate lookup and handling of address.
 */
public final class AddressMerchantResultHandler implements MerchantHandler {

    private MerchantResultCoordinators<AddressMatch> coordinators;

    public AddressMerchantResultHandler(MerchantResultCoordinators<AddressMatch> coordinators) {
        this.coordinators = coordinators;
    }

    @Override
    public final MerchantResult merchantResult() {
        // A handler built with null coordinators yields null instead of throwing.
        return (coordinators != null) ? coordinators.foundMerchants() : null;
    }
}
