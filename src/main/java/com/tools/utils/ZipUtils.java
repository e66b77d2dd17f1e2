/*
 * Creates zip archives from local files, extracts them to disk with path checks, reads single
 * entries, and gzip-compresses byte arrays. Zipping goes through addToZip, which recurses into
 * directories and names each entry by its path below the top-level file; zipFileArray instead
 * writes one flat entry per file. Every extraction method skips entry names containing "../" and
 * then passes the resolved target to isInsideDirectory before writing anything. Each call opens
 * and closes its own archive and streams, and the only shared static state is the two constants.
 */
package com.tools.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.GZIPOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

public class ZipUtils {
	private final static String TAG = "ZipUtils";

	/**
	 * 1 MiB buffer for zipping; unzipFileWithDir shifts it right by 7, giving 8192 bytes.
	 */
	private static final int BUFFER_SIZE = 1048576;

	/**
	 * Each top-level file becomes a root entry and each directory a subtree under its own name. An
	 * empty collection still creates or truncates zipFile and leaves an empty archive. Exceptions
	 * from addToZip propagate after the stream is closed quietly.
	 */
	public static void zipFiles(Collection<File> files, File zipFile)
			throws IOException {
		ZipOutputStream out = null;
		try {
			out = new ZipOutputStream(new BufferedOutputStream(
					new FileOutputStream(zipFile), BUFFER_SIZE));
			for (File file : files) {
				addToZip(file, out, "");
			}
		} finally {
			FileUtils.closeQuietly(out);
		}
	}

	public static void zipFilesWithComment(Collection<File> files,
			File zipFile, String comment) throws IOException {
		ZipOutputStream out = null;
		try {
			out = new ZipOutputStream(new BufferedOutputStream(
					new FileOutputStream(zipFile), BUFFER_SIZE));
			for (File file : files) {
				addToZip(file, out, "");
			}
			// Setting the comment after the entries is enough, because ZipOutputStream writes it
			// into the central directory when the stream is finished on close.
			out.setComment(comment);
		} finally {
			FileUtils.closeQuietly(out);
		}
	}
	
	
	/**
	 * Extracts into the directory that holds the archive, which is deleted afterwards if no
	 * exception escapes.
	 */
	public static boolean unzipFile(String fileName, List<String> files) {
		return unzipFileWithDir(fileName, files, null);
	}
	
	/**
	 * dir is an optional out parameter: when non-null, dir[0] receives the path of the last
	 * directory entry seen, ending in a separator. Failures on a single entry are swallowed. Only
	 * errors such as failing to open the archive return false, and then the archive is kept.
	 */
	public static boolean unzipFileWithDir(String fileName, List<String> files, String[] dir) {
		ZipFile zipFile = null;
		try {
			File zip = new File(fileName);
			
			zipFile = new ZipFile(zip);

			for (Enumeration<?> entries = zipFile.entries(); entries.hasMoreElements();) {
				ZipEntry entry = (ZipEntry) entries.nextElement();
				// Cheap textual rejection first; the canonical check below also catches names that
				// resolve elsewhere, for example through symbolic links.
				if (entry.getName().contains("../")) {
					LogUtils2.i(TAG, "Path traversal attack prevented");
					continue;
				}
				// If fileName has no parent component, getParentFile() is null, the entry resolves
				// against the working directory, and isInsideDirectory compares against that same
				// directory.
				File file = new File(zip.getParentFile(), entry.getName());
				if (!isInsideDirectory(zip.getParentFile(), file)) {
					LogUtils2.i(TAG, "Entry outside target directory skipped: " + entry.getName());
					continue;
				}
				if (entry.isDirectory()) {
					file.mkdirs();
					if (null != dir) {
						// Example: entry "assets/" next to /data/x/a.zip gives getPath()
						// "/data/x/assets" (getPath drops the trailing slash), so the separator is
						// added back, giving "/data/x/assets/".
						dir[0] = file.getPath();
						if (!dir[0].endsWith(File.separator)) {
							dir[0] += File.separator;
						}
					}
				} else {
					// The path is recorded before any data is written, so an entry whose copy
					// fails is still listed even though its file is deleted.
					files.add(file.getAbsolutePath());
					BufferedInputStream in = null;
					BufferedOutputStream out = null;
					try {
						if (!file.getParentFile().exists()) {
							file.getParentFile().mkdirs();
						}
						// An existing file is removed so the entry replaces it completely.
						if (file.exists()) {
							file.delete();
						}
						in = new BufferedInputStream(zipFile.getInputStream(entry));
						out = new BufferedOutputStream(new FileOutputStream(file));
						byte[] buffer = new byte[BUFFER_SIZE>>7];
						for (int count = 0; (count = in.read(buffer)) != -1;) {
							out.write(buffer, 0, count);
						}
					} catch (Throwable e) {
						// a failed entry is removed and the remaining entries are still extracted
						file.delete();
					} finally {
						if (null != out) {
							try {
								out.close();
							} catch (Exception e) {
							}
						}
						if(null != in) {
							try {
								in.close();
							} catch (Exception e) {
							}
						}
					}
				}
			}
			
			// Reached only after every entry has been handled.
			zip.delete();
			
			return true;
		} catch (Exception e) {
			LogUtils2.e(TAG, "Error unzip apkdata", e);
			return false;
		} finally {
			if (null != zipFile) {
				try {
					zipFile.close();
				} catch (IOException e) {
				}
			}
		}
	}

	/**
	 * 
	 * Description:解压zip 
	 *
	 * @param file 文件
	 * @param toDirectory 解压到的目录
	 * @return 是否成功
	 */
	public static boolean extractZipFile(File file, String toDirectory) {
		// Returns true only if every entry is processed. The first exception stops the loop, and
		// files already written stay on disk. out is declared here so the finally block can close
		// the last one opened.
		ZipFile zipFile = null;
		BufferedOutputStream out = null;
		boolean isSuccess = false;

		long timeStart = System.currentTimeMillis();
		InputStream input = null;
		try {
			FileUtils.ensureDirectory(toDirectory);
			zipFile = new ZipFile(file);
			ZipEntry entry = null;
			Enumeration<?> enumeration = zipFile.entries();
			while (enumeration.hasMoreElements()) {
				entry = (ZipEntry) enumeration.nextElement();
				if (entry.getName().contains("../")) {
					LogUtils2.e(TAG, "Path traversal attack prevented");
					continue;
				}
				
				// Built by string concatenation; the base passed to isInsideDirectory is
				// canonicalized, so the extra separator does not affect the comparison.
				File temp = new File(toDirectory + File.separator
						+ entry.getName());
				if (!isInsideDirectory(new File(toDirectory + File.separator), temp)) {
					LogUtils2.e(TAG, "Entry outside target directory skipped: " + entry.getName());
					continue;
				}
				input = zipFile.getInputStream(entry);
				if (entry.isDirectory()) {
					temp.mkdirs();
				} else {
					if (!temp.getParentFile().exists()) {
						temp.getParentFile().mkdirs();
					}
					if (temp.exists()) {
						temp.delete();
					}
					BufferedInputStream bufferedInputStream = new BufferedInputStream(zipFile
							.getInputStream(entry));
					try {
						out = new BufferedOutputStream(new FileOutputStream(temp));
						byte[] buffer = new byte[512000];
						int c;
						while ((c = bufferedInputStream.read(buffer)) != -1) {
							out.write(buffer, 0, c);
						}
					} finally {
						FileUtils.closeQuietly(bufferedInputStream);
						FileUtils.closeQuietly(out);
					}
				}
				FileUtils.closeQuietly(input);
				// Clearing the reference keeps the finally block from closing the same stream a
				// second time.
				input = null;
			}

			isSuccess = true;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			FileUtils.closeQuietly(input);
			FileUtils.closeQuietly(out);
			if (null != zipFile) {
				try {
					zipFile.close();
				} catch (IOException e) {
				}
			}
		}
		
		long timeEnd = System.currentTimeMillis();
		// Timing is logged only when debug logging is on.
		if(LogUtils2.isDebug()) {
			LogUtils2.i(TAG, "unZipFile time: " + (timeEnd-timeStart));
		}

		return isSuccess;
	}

	/**
	 * 仅提取压缩包中指定的文件
	 */
	public static ArrayList<File> extractMatchingEntries(File file,
			                                          String toDirectory,
			                                          String filter)
			throws IOException {
		
		ArrayList<File> outFiles = new ArrayList<File>();
		
		// nothing is extracted unless the target directory is newly created here
		File path = new File(toDirectory);
		// File.mkdir() creates no missing parents, so a toDirectory whose parent does not exist
		// also returns an empty list. In that case, and when the directory already exists, the
		// archive is never opened.
		if (path.exists() || !path.mkdir()) {
			return outFiles;
		}

		// Opened only after the directory is created. An IOException here propagates and leaves
		// the new empty directory behind.
		ZipFile zipFile = new ZipFile(file);
		try {

		Enumeration<? extends ZipEntry> enumeration = zipFile.entries();
		ZipEntry entry = null;

		while (enumeration.hasMoreElements()) {
			entry = enumeration.nextElement();
			// filter is a plain substring test on the full entry name: ".so" matches
			// "lib/arm/a.so" but also "x.sound".
			if (entry.getName().contains(filter) && !entry.getName().contains("../")) {
				boolean success = false;
				InputStream inputStream = null;
				FileOutputStream fout = null;

				try {
					File tempFile = new File(toDirectory + File.separator
							+ entry.getName());
					if (!isInsideDirectory(new File(toDirectory + File.separator), tempFile)) {
						// continue still runs the finally block; both streams are null at that
						// point.
						continue;
					}
					inputStream = zipFile.getInputStream(entry);
					// success is true only when createNewFile made a new file. Because the
					// directory is new, a file can only already exist if the archive repeats a
					// name, and then that later copy is neither written nor returned.
					if (!tempFile.exists()) {
						FileUtils.ensureDirectory(tempFile.getParentFile()
								.getPath());
						success = tempFile.createNewFile();
					}

					if (success) {
						fout = new FileOutputStream(tempFile);
						int len = 0;
						byte[] buf = new byte[1024 * 1024];
						// Copying stops on the first read that returns zero or less.
						while ((len = inputStream.read(buf)) > 0) {
							fout.write(buf, 0, len);
						}
						
						outFiles.add(tempFile);
					}

				} finally {
					FileUtils.closeQuietly(inputStream);
					FileUtils.closeQuietly(fout);
				}
			}
		}

		return outFiles;
		} finally {
			FileUtils.closeQuietly(zipFile);
		}
	}
	
	
	/**
	 * Names are returned in the order zf.entries() yields them; directory entries are included.
	 */
	public static ArrayList<String> listEntryNames(File file)
			throws IOException {
		ArrayList<String> al = new ArrayList<String>();
		ZipFile zf = new ZipFile(file);
		try {
			for (Enumeration<?> e = zf.entries(); e.hasMoreElements();) {
				ZipEntry ze = (ZipEntry) e.nextElement();
				al.add(getEntryName(ze));
			}
		} finally {
			FileUtils.closeQuietly(zf);
		}
		return al;
	}
	
	public static String getEntryComment(ZipEntry entry) {
		return entry.getComment();
	}
	
	private static String getEntryName(ZipEntry entry) {
		return entry.getName();
	}

	/**
	 * Both paths are canonical, so "..", "." and symbolic links are resolved before comparing. A
	 * null dir means the working directory. Appending the separator stops sibling prefixes from
	 * matching: base "/data/app" with target "/data/app2/x" would pass a bare startsWith, but
	 * "/data/app/" does not.
	 */
	private static boolean isInsideDirectory(File dir, File file) throws IOException {
		String base = (dir != null ? dir : new File("")).getCanonicalPath();
		String target = file.getCanonicalPath();
		if (target.equals(base)) {
			return true;
		}
		if (!base.endsWith(File.separator)) {
			base += File.separator;
		}
		return target.startsWith(base);
	}


	/**
	 * path is the entry prefix. Blank or whitespace-only means root, so zipping directory "res"
	 * holding "a.png" yields "res" and then "res/a.png". Empty directories produce no entry, and a
	 * directory whose listing returns null is skipped silently.
	 */
	private static void addToZip(File file, ZipOutputStream out, String path)
			throws IOException {
		String aPath = path
				+ (!(path.trim().length() == 0) ? File.separator : "")
				+ file.getName();
		if (file.isDirectory()) {
			File[] files = file.listFiles();
			if (files == null) {
				return;
			}
			for (File aFile : files) {
				addToZip(aFile, out, aPath);
			}
		} else { // add a File.
			// A fresh 1 MiB buffer is allocated for every file added.
			byte b[] = new byte[BUFFER_SIZE];
			BufferedInputStream in = null;
			try {
				in = new BufferedInputStream(new FileInputStream(file),
						BUFFER_SIZE);
				out.putNextEntry(new ZipEntry(aPath));
				for (int count = 0; (count = in.read(b)) != -1;) {
					out.write(b, 0, count);
				}
			} finally {
				FileUtils.closeQuietly(in);
				// Runs even if reading fails, so the entry is always closed before the next one is
				// started.
				out.flush();
				out.closeEntry();
			}
		}

	}

	public static byte[] gzipBytes(byte[] buf) throws IOException {
		// Null or empty input comes back as the same reference, uncompressed.
		if (buf == null || buf.length == 0) {
			return buf;
		}
		GZIPOutputStream gzipOutputStream = null;
		ByteArrayOutputStream byteArrayOutputStream = null;

		try {
			byteArrayOutputStream = new ByteArrayOutputStream();
			gzipOutputStream = new GZIPOutputStream(byteArrayOutputStream);
			gzipOutputStream.write(buf);
			// Closing here, before toByteArray, is what writes the gzip trailer; without it the
			// returned bytes would be incomplete.
			gzipOutputStream.close();

			return byteArrayOutputStream.toByteArray();
		} finally {
			FileUtils.closeQuietly(byteArrayOutputStream);
			FileUtils.closeQuietly(gzipOutputStream);
		}
	}

	/**
	 * 提取压缩包中指定的文件 
	 */
	public static String extractFile(String zipFilePath, String targetDirectory,
			                                    String entryName)
	{
		// Every failure returns "" and success returns the absolute path. entryName must match the
		// stored entry name exactly, since it is used for a direct lookup.
		if (!TextUtils.isEmpty(entryName) && !entryName.contains("../")) {
			FileOutputStream os = null;
			InputStream is = null;
			ZipFile zf = null;
			String path = "";

			try {
				File dirFile = new File(targetDirectory);
				if (!dirFile.exists())
				{
					dirFile.mkdirs();
				}
				File file = new File(dirFile, entryName);

				if (!isInsideDirectory(dirFile, file))
				{
					return "";
				}

				// The existing file is deleted before the archive is opened, so it is gone even if
				// the entry then turns out to be missing or a directory.
				if (file.exists())
				{
					file.delete();
				}

				zf = new ZipFile(zipFilePath);
				ZipEntry ze = zf.getEntry(entryName);

				if (null == ze)
				{
					return "";
				}

				if(ze.isDirectory())
				{
					return "";
				}
				is = zf.getInputStream(ze);
				os = new FileOutputStream(file);
				byte data[] = new byte[8192];
				int length = -1;
				while ((length = is.read(data, 0, data.length)) != -1)
				{
					os.write(data, 0, length);
				}
				os.flush();
				// Forces the written data to storage before the path is returned.
				os.getFD().sync();
				zf.close();
				path = file.getAbsolutePath();
			} catch (Exception e) {
				e.printStackTrace();
				LogUtils2.e(TAG, "copy fials:"+Log.getStackTraceString(e));
				return "";
			}
			finally
			{
				try
				{
					if (is != null)
					{
						is.close();
					}
				}
				catch (IOException e)
				{
					e.printStackTrace();
				}
				try
				{
					if (os != null)
					{
						os.close();
					}
				}
				catch (IOException e)
				{
					e.printStackTrace();
				}
				try
				{
					if (zf != null)
					{
						zf.close();
					}
				}
				catch (IOException e)
				{
					e.printStackTrace();
				}
			}
			return path;
		}
		return "";
	}
	
	/**
	 * 直接读取压缩包文件内容到字节数组
	 * 
	 * @param zipFilePath 压缩包文件路径
	 * @param entryName   压缩包文件中的文件项
	 * @param limit       每次读取的最大字节数
	 * @return            成功返回读取到的文件内容，失败返回null
	 */
	public static byte[] readEntryBytes(String zipFilePath, String entryName, int limit) {
		InputStream is = null;
		ZipFile zf = null;
		byte[] content = null;

		try {			
			zf = new ZipFile(zipFilePath);
			ZipEntry ze = zf.getEntry(entryName);

			if (null == ze || ze.isDirectory()) {
				return null;
			}
			
			// limit caps only the chunk size, not the total: an entry of 100000 bytes with limit
			// 4096 is read in 4096-byte chunks and returned whole.
			int readBytes = (int) ze.getSize();
			if (readBytes > limit) {
				readBytes = limit;
			}
			
			is = zf.getInputStream(ze);
			ByteArrayOutputStream os = new ByteArrayOutputStream();
			// a zero-length buffer would never reach the end of the stream
			byte[] data = new byte[Math.max(readBytes, 1)];
			int length = -1;
			
			while ((length = is.read(data, 0, data.length)) != -1) {
				os.write(data, 0, length);
			}

			zf.close();
			content = os.toByteArray();
		} catch (IOException e) {
			e.printStackTrace();
			LogUtils2.e(TAG, "copy fials:"+Log.getStackTraceString(e));
			return null;
		}
		finally {
			if (is != null)
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				};
			if (zf != null)
				try {
					zf.close();
				} catch (IOException e) {
					e.printStackTrace();
				};
		}

		return content;
	}
	
	public static boolean zipFileArray(Context context, File[] inFiles, File zipFile) {
		ZipOutputStream out = null;
		boolean isSuccess = false;
		try {
			// The old archive is deleted first, so null or empty input leaves no archive at all
			// and returns false.
			if (zipFile.exists()) {
				zipFile.delete();
			}
			if (null == inFiles || inFiles.length <= 0) {
				return isSuccess;
			}

			out = new ZipOutputStream(new BufferedOutputStream(new FileOutputStream(zipFile), 8192));
			for (File file : inFiles) {
				// Entries are flat, named only by the file name. Two files with the same name make
				// putNextEntry throw, which is caught and returns false; a directory in inFiles
				// fails when it is opened for reading.
				ZipEntry zipEntry = new ZipEntry(file.getName());
				zipEntry.setSize(file.length());
				zipEntry.setTime(file.lastModified());
				out.putNextEntry(zipEntry);
				BufferedInputStream input = null;
				try {
					input = new BufferedInputStream(new FileInputStream(file));
					int read = -1;
					byte[] data = new byte[8192];
					while ((read = input.read(data, 0, data.length)) != -1) {
						out.write(data, 0, read);
					}
				} finally {
					if (input != null) {
						input.close();
					}
				}
			}
			isSuccess = true;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return isSuccess;
	}
}
