package com.ixlaza.util;

import java.io.File;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

/**
 * An upload body that reports how much of it has been written, for progress bars on uploads.
 */
public class ProgressRequestBody extends RequestBody {

    /** Told after every chunk written: bytes so far, total bytes, and whether all is written. */
    public interface ProgressListener {
        void onRequestProgress(long bytesWritten, long contentLength, boolean done);
    }

    /** Told the size first, then the percentage written, then onFinish; onError if writing fails. */
    public interface Listener {
        void onProgressUpdate(int percentage);

        void onSizeUpdate(long size);

        void onFinish();

        void onError();
    }

    private final RequestBody body;
    private final ProgressListener listener;
    /** Set only for the file constructor, to report write failures. */
    private Listener fileListener;

    public ProgressRequestBody(RequestBody body, ProgressListener listener) {
        this.body = body;
        this.listener = listener;
    }

    public ProgressRequestBody(File file, MediaType mediaType, final Listener listener) {
        this(RequestBody.create(mediaType, file), new ProgressListener() {
            private int lastPercentage = -1;

            @Override
            public void onRequestProgress(long bytesWritten, long contentLength, boolean done) {
                if (lastPercentage < 0) listener.onSizeUpdate(contentLength);
                int percentage = contentLength > 0 ? (int) (100 * bytesWritten / contentLength) : 100;
                if (percentage != lastPercentage) {
                    lastPercentage = percentage;
                    listener.onProgressUpdate(percentage);
                }
                if (done) listener.onFinish();
            }
        });
        this.fileListener = listener;
    }

    @Override
    public MediaType contentType() {
        return body.contentType();
    }

    @Override
    public long contentLength() throws IOException {
        return body.contentLength();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        final long total = contentLength();
        BufferedSink counting = Okio.buffer(new ForwardingSink(sink) {
            private long written;

            @Override
            public void write(Buffer source, long byteCount) throws IOException {
                super.write(source, byteCount);
                written += byteCount;
                listener.onRequestProgress(written, total, written == total);
            }
        });
        try {
            body.writeTo(counting);
            counting.flush();
        } catch (IOException e) {
            if (fileListener != null) fileListener.onError();
            throw e;
        }
    }
}
