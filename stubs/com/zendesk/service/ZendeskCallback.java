// Stand-in for the Zendesk SDK's com.zendesk.service.ZendeskCallback (host SDK, not served here).
package com.zendesk.service;

public abstract class ZendeskCallback<T> {

    public abstract void onSuccess(T result);

    public abstract void onError(ErrorResponse error);
}
