/*
 * Caches downloaded files on disk and reports each URL's local path to a listener. loadImage
 * answers from the cache when it can. Otherwise it starts a FileDownloader with the shared cache
 * and a per-URL lock from getLock, and the completion callback reads the cache again to choose
 * onSuccess or onFailure. The single instance owns both the cache and the lock map.
 */
package com.tools.download;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.nostra13.universalimageloader.cache.disc.DiskCache;
import com.nostra13.universalimageloader.cache.disc.impl.ext.LruDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.tools.utils.AppContext;

import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.locks.ReentrantLock;

public class FileDownloadManager {
	private final static String TAG = "FileDownloadManager";
	private DiskCache cache;
	/** 同步url锁 */
	protected Map<String, ReentrantLock> lockMap;
	
	private static FileDownloadManager instance;

	public static FileDownloadManager getInstance() {
		if (instance == null)
			instance = new FileDownloadManager();
		return instance;
	}

	private FileDownloadManager() {
		try {
			File cacheDir = getCacheDirectory(AppContext.getContext());
			File reserveCacheDir = getImageCacheDirectory(AppContext.getContext());
			Md5FileNameGenerator hasher = new Md5FileNameGenerator();
			// Limits the cache to 20 * 1024 * 1024 = 20,971,520 bytes, with 0 passed as the
			// file-count limit.
			cache = new LruDiskCache(cacheDir, reserveCacheDir, hasher, 20 * 1024 * 1024L, 0);
			
			lockMap = new WeakHashMap<String, ReentrantLock>();
		} catch (IOException e) {
			Log.e(TAG, "Failed to create disk cache", e);
		}
	}
	
	/**
	 * Returns the file_downloader_cache child of the app cache directory, or null on any
	 * exception; the context argument is not read.
	 */
	private static File getCacheDirectory(Context context) {
		try {
			File cacheDir = StorageUtils.getCacheDirectory(AppContext.getContext());
			cacheDir = new File(cacheDir, "file_downloader_cache");
			return cacheDir;
		} catch (Exception e) {
			return null;
		}
	}
	
	private static File getImageCacheDirectory(Context context) {
		try {
			File cacheDir = getCacheDirectory(context);
			File individualCacheDir = new File(cacheDir, "uil-images");
			// Falls back to the parent directory if the subdirectory can't be created
			if (individualCacheDir.exists() || individualCacheDir.mkdir()) {
				cacheDir = individualCacheDir;
			}
			return cacheDir;
		} catch (Exception e) {
			return null;
		}
	}
	
	public String getCachedFilePath(String url) {
		try {
			File file = cache.get(url);
			if (file != null && file.exists()) {
				return file.getAbsolutePath();
			}
		} catch (Exception e) { /* ignore */ }
		return null;
	}
	
	/**
	 * Checks the path on disk rather than in the cache: true only for an existing file that is not
	 * a directory.
	 */
	public boolean isFileCached(String absolutePath) {
		File file = new File(absolutePath);
		return file.exists() && !file.isDirectory();
	}
	
	/**
	 * onStart fires first even for an empty URL, which then fails at once; a cache hit succeeds on
	 * the caller's thread, while a miss completes on a pool thread.
	 */
	public void loadImage(Context context, final String url, final FileDownloadListener listener) {
		listener.onStart(url);
		if (TextUtils.isEmpty(url)) {
			listener.onFailure(url);
			return;
		}
		try {
			File file = cache.get(url);
			if (file != null && file.exists()) {
				listener.onSuccess(url, file.getAbsolutePath());
				return;
			}
		} catch (Exception e) { /* ignore */ }
		new FileDownloader(cache, url, getLock(url), new FileDownloader.CompletionListener() {
			// The downloader reports only after saving, so the cache is read again here to get the
			// file path.
			@Override
			public void onComplete(String completedUrl) {
				try {
					File file = cache.get(completedUrl);
					if (file != null && file.exists()) {
						listener.onSuccess(completedUrl, file.getAbsolutePath());
						return;
					}
				} catch (Exception e) { /* ignore */ }
				listener.onFailure(completedUrl);
			}
		}).start();
	}
	
	/**
	 * Equal URLs share one lock while their entry lasts, so their downloads run one at a time.
	 */
	private ReentrantLock getLock(String url) {
		ReentrantLock lock = lockMap.get(url);
		if (lock == null) {
			lock = new ReentrantLock();
			lockMap.put(url, lock);
		}
		return lock;
	}
	
	/** 下载回调 */
	public interface FileDownloadListener {
		void onStart(String url);
		void onSuccess(String url, String path);
		void onFailure(String url);
	}
	
}
