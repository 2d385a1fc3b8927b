package com.microblink;

/**
 * Receives each frame result, state change and error of the recognizer dispatcher.
 */
public interface RecognizeDataCallback {

    void onRecognizerResult(RecognizerResult recognizerResult);

    void onRecognizerException(RecognizerException exception);

    void onProcessStateChanged(int state);

    void onBlurScoreChange(int blurScore);
}
