/*
 * Open validates the limits and wipes the directory when its stored version line differs; load()
 * then rebuilds the in-memory index from the files on disk. Reads go through get(). Writes go
 * through an Editor that buffers values until commit(), which re-measures the entry on disk and
 * calls trim() to evict from the head of the access-ordered map. The index and the running byte
 * total are shared state that get, remove and commit change under the cache's lock.
 */
package com.tools.utils.cache;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A disk cache of string values, least recently used entries dropped first once the total size
 * passes maxSize bytes or the entry count passes maxFileCount. Each entry holds valueCount values,
 * one file each, named after the MD5 of the key. A different appVersion or valueCount empties the
 * directory on open.
 */
public final class DiskCache {
    /**
     * Keys are hashed as UTF-8 bytes, and values are written and read as UTF-8.
     */
    private static final Charset UTF_8 = Charset.forName("UTF-8");
    private static final String VERSION_FILE = "cache.version";

    private final File directory;
    private final int valueCount;
    private final long maxSize;
    private final int maxFileCount;
    /** file name stem -> entry size in bytes, in access order */
    private final LinkedHashMap<String, Long> entries = new LinkedHashMap<>(0, 0.75f, true);
    /**
     * Sum of all sizes held in entries. Every put into or removal from entries must adjust it.
     */
    private long size;

    private DiskCache(File directory, int valueCount, long maxSize, int maxFileCount) {
        this.directory = directory;
        this.valueCount = valueCount;
        this.maxSize = maxSize;
        this.maxFileCount = maxFileCount;
    }

    public static DiskCache open(File directory, int appVersion, int valueCount, long maxSize, int maxFileCount) throws IOException {
        if (valueCount <= 0 || maxSize <= 0 || maxFileCount <= 0) {
            throw new IllegalArgumentException("valueCount, maxSize and maxFileCount must be positive");
        }
        if (!directory.isDirectory() && !directory.mkdirs()) {
            throw new IOException("can't create " + directory);
        }
        DiskCache cache = new DiskCache(directory, valueCount, maxSize, maxFileCount);
        File versionFile = new File(directory, VERSION_FILE);
        // For example, appVersion 3 with valueCount 2 gives "3,2". A missing version file reads as
        // null, so a new directory is also wiped and then stamped.
        String version = appVersion + "," + valueCount;
        if (!version.equals(readFile(versionFile))) {
            // Every file goes, including the version file, which is rewritten right after.
            for (File f : listFiles(directory)) {
                f.delete();
            }
            writeFile(versionFile, version);
        }
        cache.load();
        return cache;
    }

    /** Rebuilds the index from the files, oldest first; entries missing a value are deleted. */
    private void load() {
        File[] files = listFiles(directory);
        // Sorting oldest first means insertion into the access-ordered map puts the least recently
        // used entries at the head, where trim() starts.
        Arrays.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(a.lastModified(), b.lastModified());
            }
        });
        for (File f : files) {
            String name = f.getName();
            int dot = name.lastIndexOf('.');
            // The other value files of an already indexed stem are skipped, as are the version
            // file and names without a dot.
            if (name.equals(VERSION_FILE) || dot < 0 || entries.containsKey(name.substring(0, dot))) {
                continue;
            }
            String stem = name.substring(0, dot);
            long entrySize = 0;
            boolean complete = true;
            // With valueCount 2, files stem.0 of 10 bytes and stem.1 of 5 bytes give an entry size
            // of 15. If either file is absent, the whole entry is deleted.
            for (int i = 0; i < valueCount; i++) {
                File value = valueFile(stem, i);
                complete &= value.isFile();
                entrySize += value.length();
            }
            if (complete) {
                entries.put(stem, entrySize);
                size += entrySize;
            } else {
                deleteEntryFiles(stem);
            }
        }
        // Enforces the limits at once, in case the files on disk already exceed them.
        trim();
    }

    /** Null when the key isn't cached. */
    public synchronized Snapshot get(String key) throws IOException {
        String stem = stem(key);
        // In an access-ordered map this lookup also moves the stem to the most recently used end.
        if (entries.get(stem) == null) {
            return null;
        }
        String[] values = new String[valueCount];
        long now = System.currentTimeMillis();
        for (int i = 0; i < valueCount; i++) {
            File file = valueFile(stem, i);
            values[i] = readFile(file);
            // A value file that is gone or unreadable drops the whole entry. remove() re-enters
            // the same lock.
            if (values[i] == null) {
                remove(key);
                return null;
            }
            // Touching every file keeps the lastModified order, which load() sorts by, in step
            // with use.
            file.setLastModified(now);
        }
        return new Snapshot(values);
    }

    /**
     * Not synchronized. The Editor starts empty and does not read the current values.
     */
    public Editor edit(String key) {
        return new Editor(stem(key));
    }

    public synchronized boolean remove(String key) {
        String stem = stem(key);
        Long entrySize = entries.remove(stem);
        if (entrySize == null) {
            return false;
        }
        size -= entrySize;
        deleteEntryFiles(stem);
        return true;
    }

    private synchronized void commit(String stem, String[] values) throws IOException {
        // A new entry needs all values. An existing one may leave an index null to keep that file
        // as it is.
        boolean existing = entries.containsKey(stem);
        for (int i = 0; i < valueCount; i++) {
            if (values[i] == null && !existing) {
                throw new IllegalStateException("a new entry needs a value for index " + i);
            }
        }
        // Removing before the put moves the stem to the most recently used end.
        Long old = entries.remove(stem);
        if (old != null) {
            size -= old;
        }
        long entrySize = 0;
        for (int i = 0; i < valueCount; i++) {
            File file = valueFile(stem, i);
            if (values[i] != null) {
                writeFile(file, values[i]);
            }
            // Measured from disk, so a kept file counts its existing length.
            entrySize += file.length();
        }
        entries.put(stem, entrySize);
        size += entrySize;
        // An entry larger than maxSize on its own evicts everything, itself included. For example,
        // with maxSize 100, a 150-byte commit leaves size 0.
        trim();
    }

    private void trim() {
        Iterator<Map.Entry<String, Long>> it = entries.entrySet().iterator();
        // Stops once both limits hold or the map is empty.
        while ((size > maxSize || entries.size() > maxFileCount) && it.hasNext()) {
            Map.Entry<String, Long> eldest = it.next();
            it.remove();
            size -= eldest.getValue();
            deleteEntryFiles(eldest.getKey());
        }
    }

    private void deleteEntryFiles(String stem) {
        for (int i = 0; i < valueCount; i++) {
            valueFile(stem, i).delete();
        }
    }

    private File valueFile(String stem, int index) {
        return new File(directory, stem + "." + index);
    }

    private static String stem(String key) {
        try {
            // A null key throws inside the try, so it surfaces as IllegalStateException.
            byte[] digest = MessageDigest.getInstance("MD5").digest(key.getBytes(UTF_8));
            // %032x keeps leading zeros, so every stem has 32 hex digits.
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static File[] listFiles(File directory) {
        File[] files = directory.listFiles();
        // listFiles() gives null when the path is not a directory or cannot be read.
        return files == null ? new File[0] : files;
    }

    private static String readFile(File file) {
        if (!file.isFile()) {
            return null;
        }
        try (InputStream in = new FileInputStream(file)) {
            // Reads until the array is full or the stream ends. A short file yields only the bytes
            // read.
            byte[] bytes = new byte[(int) file.length()];
            int read = 0;
            while (read < bytes.length) {
                int n = in.read(bytes, read, bytes.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            return new String(bytes, 0, read, UTF_8);
        } catch (IOException e) {
            // Null here makes get() treat the entry as missing.
            return null;
        }
    }

    /** Writes through a temporary file, so that a reader never sees half a value. */
    private static void writeFile(File file, String value) throws IOException {
        // The temporary file sits beside the target, so the rename stays within one directory.
        File tmp = new File(file.getPath() + ".tmp");
        try (OutputStream out = new FileOutputStream(tmp)) {
            out.write(value.getBytes(UTF_8));
        }
        // File.renameTo can fail when the target exists on some platforms. The target is deleted
        // and the rename tried once more, and a second failure removes the temporary file.
        if (!tmp.renameTo(file)) {
            file.delete();
            if (!tmp.renameTo(file)) {
                tmp.delete();
                throw new IOException("can't write " + file);
            }
        }
    }

    /** Collects the values of one entry; nothing is written before commit(). */
    public final class Editor {
        private final String stem;
        /**
         * Sized by valueCount, so set() with an index outside 0..valueCount-1 throws
         * ArrayIndexOutOfBoundsException.
         */
        private final String[] values = new String[valueCount];

        private Editor(String stem) {
            this.stem = stem;
        }

        public void set(int index, String value) {
            values[index] = value;
        }

        public void commit() throws IOException {
            // Passes this array itself, so a later set() and commit() on the same Editor reuse the
            // buffered values.
            DiskCache.this.commit(stem, values);
        }
    }

    /**
     * Holds the strings read by get(), so later commits do not change it.
     */
    public static final class Snapshot {
        private final String[] values;

        private Snapshot(String[] values) {
            this.values = values;
        }

        public String getString(int index) {
            return values[index];
        }
    }
}
