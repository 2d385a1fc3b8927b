// Stand-in for React Native's com.facebook.react.bridge.Promise (host program, not served here): the answer a
// native module gives to a JavaScript call; the host that makes the call implements it.
package com.facebook.react.bridge;

public interface Promise {
    void resolve(Object value);

    void reject(String code, String message);

    void reject(String code, Throwable throwable);

    void reject(String code, String message, Throwable throwable);
}
