/*
 * Wraps an OkHttp request body around either an InputStream or a File and reports upload progress
 * while OkHttp writes it. The two create factories each return an anonymous subclass that supplies
 * contentLength and getSource. The shared writeTo wraps the outgoing sink in a CountingSink, which
 * adds up the bytes passed through. After each write it calls the optional Listener with the
 * running total and the length read at the start of writeTo.
 */
package ru.ralvoza.space.network.upload;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.internal.Util;

import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;
import okio.Source;

public abstract class CountingRequestBody extends RequestBody {

    private MediaType mediaType;
    private final Listener listener;


    /**
     * Called on the thread that writes the request, once per write; contentLength is -1 when the
     * size could not be read.
     */
    public interface Listener {
        void onRequestProgress(long bytesWritten, long contentLength);
    }

    private CountingRequestBody(MediaType mediaType, Listener listener) {
        this.mediaType = mediaType;
        this.listener = listener;
    }


    public static RequestBody create(MediaType mediaType, InputStream inputStream, Listener listener) {
        return new CountingRequestBody(mediaType, listener) {

            @Override
            public long contentLength() {
                try {
                    // Reports how many bytes the stream says can be read without blocking, or -1
                    // on IOException, which OkHttp treats as an unknown length.
                    return inputStream.available();
                } catch (IOException e) {
                    e.printStackTrace();
                    return -1;
                }
            }

            @Override
            protected Source getSource() throws IOException {
                return Okio.source(inputStream);
            }
        };
    }

    public static RequestBody create(MediaType mediaType, InputStream inputStream) {
        // With a null listener, CountingSink still counts bytes but calls nothing.
        return create(mediaType, inputStream, null);
    }

    public static RequestBody create(MediaType mediaType, File file, Listener listener) {
        return new CountingRequestBody(mediaType, listener) {

            @Override
            public long contentLength() {
                try {
                    return file.length();
                } catch (Exception e) {
                    e.printStackTrace();
                    return -1;
                }
            }

            @Override
            protected Source getSource() throws IOException {
                return Okio.source(file);
            }
        };
    }


    @Override
    public MediaType contentType() {
        return mediaType;
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        Source source = null;
        try {
            // contentLength() is read once here and handed to CountingSink, so every progress call
            // repeats that value; for a 20000-byte file whose first write carries 8192 bytes, the
            // listener gets (8192, 20000).
            sink = Okio.buffer(new CountingSink(sink, contentLength()));
            source = getSource();
            sink.writeAll(source);
            // The flush pushes the last buffered bytes through CountingSink; without it the final
            // chunk would be neither sent downstream nor counted.
            sink.flush();
        } finally {
            Util.closeQuietly(source);
        }
    }

    protected abstract Source getSource() throws IOException;

    private final class CountingSink extends ForwardingSink {

        private long bytesWritten = 0;
        private long contentLen = 0;

        CountingSink(Sink delegate, long contentLength) {
            super(delegate);
            contentLen = contentLength;
        }

        @Override
        public void write(Buffer source, long byteCount) throws IOException {
            super.write(source, byteCount);
            bytesWritten += byteCount;
            if (listener != null) {
                listener.onRequestProgress(bytesWritten, contentLen);
            }
        }
    }
}
