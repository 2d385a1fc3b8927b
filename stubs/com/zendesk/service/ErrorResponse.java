// Stand-in for the Zendesk SDK's com.zendesk.service.ErrorResponse (host SDK, not served here).
package com.zendesk.service;

public interface ErrorResponse {
    String getReason();

    String getResponseBody();
}
