// Stand-in for the Zendesk SDK's zendesk.support.Support (host SDK, not served here): after init it hands out
// the providers; before it there are none (provider() is null), as in the SDK.
package zendesk.support;

import zendesk.core.Zendesk;

public enum Support {
    INSTANCE;

    private ProviderStore providerStore;

    public void init(Zendesk zendesk) {
        providerStore = new ProviderStore();
    }

    public ProviderStore provider() {
        return providerStore;
    }
}
