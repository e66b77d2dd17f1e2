/*
 * Downloads one URL into a disk cache on a thread pool shared by all instances. start runs a task
 * under the caller's lock that skips the network on a cache hit and otherwise makes up to three
 * attempts. The listener is called only once a file is cached.
 */
package com.tools.download;

import com.nostra13.universalimageloader.cache.disc.DiskCache;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.locks.ReentrantLock;
import com.okhttp.HostSetting;
import com.tools.utils.FileUtils;

public class FileDownloader {
	private static final String TAG = "FileDownloadNetwork";
	private static final int CONNECT_TIMEOUT_MS = 15000;
	private static final int READ_TIMEOUT_MS = 30000;
	private final DiskCache cache;
	private final String url;
	private final ReentrantLock lock;
	private final CompletionListener listener;
	protected Future<?> downloadTask;
	/**
	 * Three threads, so further downloads wait in the queue.
	 */
	protected static ExecutorService threadPool = Executors.newFixedThreadPool(3);

	public FileDownloader(final DiskCache cache, final String url, final ReentrantLock lock, final CompletionListener listener) {
		this.cache = cache;
		this.url = url;
		this.lock = lock;
		this.listener = listener;
	}

	public void start() {
		downloadTask = threadPool.submit(new Runnable() {
			@Override
			public void run() {
				// Rechecking the cache under the lock lets a queued request for the same URL find
				// the file just saved instead of fetching it again.
				lock.lock();
				try {
					File file = cache.get(url);
					if (file != null && file.exists()) {
						listener.onComplete(url);
					} else {
						downloadWithRetry();
					}
				}
				catch (Throwable e) {
					// Errors are only printed; the listener is not called.
					e.printStackTrace();
				}
				finally {
					lock.unlock();
				}
			}
		});
	}
	
	public void cancel() {
		if (downloadTask == null) {
			return;
		}
		downloadTask.cancel(true);
	}
	
	private void downloadWithRetry() {
		// Failures move retry 3→2→1→0, and the break at 0 ends after the third attempt.
		int retry = 3;
		boolean success;
		while (true) {
			success = downloadOnce();
			if( success || --retry <=0 ){
				break;
			}
		}
		if (success) {
			listener.onComplete(url);
		}
	}
	
	/**
	 * Returns true only when the body is read and the cache stores it. Any exception
	 * counts as a failed attempt.
	 */
	private boolean downloadOnce() {
		try {
			// Only the request uses the HostSetting form; the cache key stays this.url.
			URL url = new URL(HostSetting.apply(this.url));
			URLConnection connection = url.openConnection();
			connection.setConnectTimeout(CONNECT_TIMEOUT_MS);
			connection.setReadTimeout(READ_TIMEOUT_MS);
			InputStream in = connection.getInputStream();
			if (in != null) {
				try {
					return cache.save(this.url, in, null);
				} finally {
					FileUtils.closeQuietly(in);
				}
			}
		} catch (Exception e) {
		}
		return false;
	}
	
	public interface CompletionListener {
		void onComplete(String url);
	}

}
