/*
 * Wraps another RequestBody so the bytes sent are counted and reported to a ProgressListener as a
 * percentage, while length and media type come straight from the wrapped body.
 */
package com.platform.zhongbao.data.app;

import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class ProgressRequestBody extends RequestBody {
    /**
     * 实际RequestBody
     */
    RequestBody delegate;
    /**
     * 回调监听
     */
    ProgressListener listener;

    /**
     * Each writeTo wraps the sink it is given, so a second write (a retry on a new connection)
     * goes to its own sink.
     */
    private BufferedSink sink;

    /**
     * Package-private, so only code in this package, such as FileUploader, creates it.
     */
    ProgressRequestBody(RequestBody delegate, ProgressListener listener) {
        this.delegate = delegate;
        this.listener = listener;
    }

    @Override
    public long contentLength() throws IOException {
        return delegate.contentLength();
    }

    @Override
    public MediaType contentType() {
        return delegate.contentType();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        // Bytes written into an in-memory Buffer bypass the counting wrapper, so they are not
        // reported as upload progress.
        if (sink instanceof Buffer) { //如果 sink 已经是 Buffer 类型的了，就直接写入就行了
            delegate.writeTo(sink);
        } else {
            //包装完成的BufferedSink
            this.sink = Okio.buffer(wrapSink(sink));
            //写入
            delegate.writeTo(this.sink);

            //必须调用flush，否则最后一部分数据可能不会被写入
            this.sink.flush();
        }
    }

    /**
     * After forwarding each chunk, the sink sets totalBytes from contentLength while it is still
     * 0. It then adds byteCount and reports writtenBytes * 100 / totalBytes with long division:
     * 512 of 2000 bytes gives 25, and 1999 gives 99.
     */
    private Sink wrapSink(Sink sink) {

        return new ForwardingSink(sink) {
            @Override
            public void write(Buffer source, long byteCount) throws IOException {
                super.write(source, byteCount);
                //增加当前写入的字节数
                if (listener.totalBytes == 0) {
                    listener.totalBytes = contentLength();
                }
                listener.writtenBytes += byteCount;
                //回调
                listener.onProgress(listener.writtenBytes * 100 / listener.totalBytes);
            }
        };

    }
}
