// Stand-in for the Zendesk SDK's zendesk.support.UploadProvider (host SDK, not served here): uploads a file to the
// Zendesk account (POST <url>api/mobile/uploads.json?filename=NAME, the file's bytes as the body) and answers the
// upload's token, to attach to a ticket; callbacks come on the main thread.
package zendesk.support;

import com.zendesk.service.ZendeskCallback;

import java.io.File;
import java.net.URLEncoder;
import java.nio.file.Files;

public class UploadProvider {

    UploadProvider() {
    }

    public void uploadAttachment(String fileName, final File file, String mimeType, final ZendeskCallback<UploadResponse> callback) {
        String path;
        try {
            path = "api/mobile/uploads.json?filename=" + URLEncoder.encode(fileName, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        ZendeskCall.post(path, mimeType, () -> Files.readAllBytes(file.toPath()),
                json -> new UploadResponse(json.getJSONObject("upload").getString("token")), callback);
    }
}
