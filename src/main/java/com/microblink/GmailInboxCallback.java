/*
 * Callback interface reporting completion, failure and sign-in state changes.
 */
package com.microblink;

import java.util.List;

public interface GmailInboxCallback {
  void onComplete(List<ScanResults> scanResultsList);

  void onException(GmailInboxException e);

  void onSignedIn();

  void onSignedOut();
}
