// Stand-in for the Zendesk SDK's zendesk.support.RequestProvider (host SDK, not served here; no Zendesk account
// can be reached from this machine): no ticket can be filed, so every request fails, on the main thread.
package zendesk.support;

import android.os.Handler;
import android.os.Looper;

import com.zendesk.service.ErrorResponse;
import com.zendesk.service.ZendeskCallback;

public class RequestProvider {

    RequestProvider() {
    }

    public void createRequest(CreateRequest request, final ZendeskCallback<Request> callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) callback.onError(new ErrorResponse() {
                    @Override
                    public String getReason() {
                        return "Zendesk can't be reached";
                    }

                    @Override
                    public String getResponseBody() {
                        return "";
                    }
                });
            }
        });
    }
}
