// Stand-in for the Zendesk SDK's zendesk.support.UploadProvider (host SDK, not served here; no Zendesk account
// can be reached from this machine): every upload fails, on the main thread.
package zendesk.support;

import android.os.Handler;
import android.os.Looper;

import com.zendesk.service.ErrorResponse;
import com.zendesk.service.ZendeskCallback;

import java.io.File;

public class UploadProvider {

    UploadProvider() {
    }

    public void uploadAttachment(String fileName, File file, String mimeType, final ZendeskCallback<UploadResponse> callback) {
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
