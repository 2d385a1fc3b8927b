// Stand-in for the Zendesk SDK's zendesk.support.ProviderStore (host SDK, not served here).
package zendesk.support;

public class ProviderStore {

    private final UploadProvider uploadProvider = new UploadProvider();
    private final RequestProvider requestProvider = new RequestProvider();

    ProviderStore() {
    }

    public UploadProvider uploadProvider() {
        return uploadProvider;
    }

    public RequestProvider requestProvider() {
        return requestProvider;
    }
}
