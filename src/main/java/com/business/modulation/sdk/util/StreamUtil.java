/*
 * Copies, drains and closes byte streams. copyStream and copyStreamWithBuffer read in chunks into
 * the output and report progress to an optional callback before the first read and after each
 * chunk. shouldStop lets the callback end a copy early, but only while the copy is under 75% of
 * the expected size. The copy methods do not close their streams; drainStream and closeQuietly do
 * the closing.
 */
package com.business.modulation.sdk.util;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class StreamUtil {
    /**
     * This is used as the expected total when available() reports 0 or less: 512 × 1000 = 512,000
     * bytes.
     */
    public static final int DEFAULT_AVAILABLE = 512 * 1000;
    public static final int BUFFER_SIZE = 32 * 1024;
    public static final int PROGRESS_THRESHOLD_PERCENT = 75;

    private StreamUtil() {}

    public interface ProgressCallback {
        /**
         * 进度反馈
         * @param processed 已处理数据大小
         * @param total 期望的数据总大小
         * @return 是否继续执行, true表示继续，false表示中断
         */
        boolean onProgress(int processed, int total);
    }

    /**
     * 数据流拷贝：从{@code in}拷贝数据到{@code out}
     * @param in 拷贝中的源数据
     * @param out 拷贝中的目的数据
     * @param callback 进度回调, null表示不关注进度
     * @return boolean 是否正常执行完毕（非中断)
     */
    public static boolean copyStream(final InputStream in,
                                     final OutputStream out,
                                     final ProgressCallback callback) throws IOException {
        // available() only estimates the bytes readable without blocking, so total can be below
        // the real size, and the percentage can pass 100.
        int total = in.available();
        if (total <= 0) {
            total = DEFAULT_AVAILABLE;
        }
        byte[] bufStream = new byte[BUFFER_SIZE];
        int offset = 0;

        // The callback is asked once at offset 0, before any read, so it can cancel before
        // anything is written.
        if (shouldStop(callback, offset, total)) {
            return false;
        }
        for (int len = 0; (len = in.read(bufStream, 0, bufStream.length)) != -1;) {
            out.write(bufStream, 0, len);
            offset += len;
            if (shouldStop(callback, offset, total)) {
                return false;
            }
        }
        // The flush happens only on a full copy; an interrupted copy returns false without
        // flushing.
        out.flush();
        return true;
    }

    /**
     * Works like copyStream, but with a caller-chosen buffer size, which must be positive.
     */
    public static boolean copyStreamWithBuffer(final InputStream in,
                                               final OutputStream out,
                                               final ProgressCallback callback,
                                               int buffer_size) throws IOException {
        int total = in.available();
        if (total <= 0) {
            total = DEFAULT_AVAILABLE;
        }
        byte[] bufStream = new byte[buffer_size];
        int offset = 0;

        if (shouldStop(callback, offset, total)) {
            return false;
        }
        for (int len = 0; (len = in.read(bufStream, 0, bufStream.length)) != -1;) {
            out.write(bufStream, 0, len);
            offset += len;
            if (shouldStop(callback, offset, total)) {
                return false;
            }
        }
        out.flush();
        return true;
    }

    /**
     * 判断是否需要继续拷贝
     * @param callback 进度回掉，null表示不关注进度
     * @param offset 拷贝中的当前进度
     * @param total 期望的进度
     * @return boolean true表示中断，false表示继续拷贝
     */
    private static boolean shouldStop(final ProgressCallback callback,
                                          final int offset,
                                          final int total) {
        // All three conditions must hold to stop. For example, with total 100,000, a false from
        // the callback at offset 50,000 (50%) stops the copy, but at offset 80,000 (80%) it is
        // ignored and copying continues.
        return callback != null
                && !callback.onProgress(offset, total)
                && (offset * 100 / total < PROGRESS_THRESHOLD_PERCENT) ;
    }

    /**
     * 清空流中数据并关闭流
     * @param in 输入流
     */
    public static void drainStream(final InputStream in) {
        byte[] buffer = new byte[BUFFER_SIZE];
        try {
            // Reads to the end of the stream and discards the data. An IOException ends the loop
            // early, and the finally block closes the stream either way.
            while(in.read(buffer, 0, buffer.length) != -1) {
                continue;
            }
        } catch (IOException ex) { //ignore
        } finally {
            StreamUtil.closeQuietly(in);
        }
    }

    /**
     * 静默关闭一个Closeable对象，不会抛出异常
     * @param closeable
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                // Any Exception from close is dropped, but Errors still propagate.
                closeable.close();
            } catch(Exception ex) {
                // ignore
            }
        }
    }
}
