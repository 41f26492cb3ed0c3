/*
 * Stores string and JSON array values as files in an app cache directory, evicting the least
 * recently used files when a count or byte limit would be passed. Instances are shared per
 * directory and process id through a static map. Each instance owns a DiskLruStore that names a
 * key's file by its hashCode and tracks total size, file count and a timestamp per file. put
 * removes the old file, writes the new one and lets track evict. get refreshes the timestamp and
 * reads the file, dropping it when its text starts with an expired time header that CacheExpiry
 * parses and strips.
 */
package org.lanbenex.baselib.util;

import android.content.Context;
import android.os.Process;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

import org.json.JSONArray;

/**
 * Cache data to app path, lru implement
 */
public class DataCache {
    /**
     * Keyed by absolute path plus "_" and the process id, so separate processes of the app get
     * separate instances for the same directory.
     */
    private static Map<String, DataCache> instances = new HashMap<>();


    public static DataCache getDefault(Context context) {
        return getNamed(context, "ACache");
    }

    public static DataCache getNamed(Context context, String cacheName) {
        // Limits of 50,000,000 bytes and Integer.MAX_VALUE files mean the byte limit is the one
        // that drives eviction.
        return open(new File(context.getCacheDir(), cacheName), 50 * 1000 * 1000, Integer.MAX_VALUE);
    }

    public static DataCache open(File cacheDir, long maxSize, int maxFileCount) {
        // Returns the instance opened earlier in this process when there is one; maxSize and
        // maxFileCount passed on later calls are then ignored.
        DataCache ACache = instances.get(cacheDir.getAbsoluteFile()+getProcessSuffix());
        if (ACache == null) {
            ACache = new DataCache(cacheDir, maxSize, maxFileCount);
            instances.put(cacheDir.getAbsolutePath()+getProcessSuffix(), ACache);
        }
        return ACache;
    }


    private static String getProcessSuffix() {
        return "_" + Process.myPid();
    }

    private DiskLruStore diskStore;
    private DataCache(File cacheDir, long maxSize, int maxFileCount) {
        // Throws before any store is built when the directory is missing and cannot be created.
        if (!cacheDir.exists() && !cacheDir.mkdirs()) {
            throw new RuntimeException("can't make dirs in " + cacheDir.getAbsolutePath());
        }
        diskStore = new DiskLruStore(cacheDir, maxSize, maxFileCount);
    }

    public void put (String key, String value) {
        // Deleting the previous file first subtracts its size and count, so track below accounts
        // for the replacement only once.
        diskStore.remove(key);
        File file = diskStore.fileFor(key);
        BufferedWriter out = null;
        try {
            out = new BufferedWriter(new FileWriter(file), 1024);
            out.write(value);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.flush();
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // Runs in finally, so the file is tracked and may cause eviction even when the write
            // failed; sizeOf then sees whatever was written.
            diskStore.track(file);
        }
    }

    public String get(String key) {
        // touch records the timestamp before the existence check, so a miss also leaves an entry
        // for the absent file, which evictOldest can later clear.
        File file = diskStore.touch(key);
        if (!file.exists()) return null;
        String result = "";
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader(file));
            String line;
            // readLine drops line breaks, so a value written with newlines comes back joined into
            // one line.
            while ((line = reader.readLine()) != null) {
                result += line;
            }
            // put writes values verbatim, so expiry applies only when the stored text itself
            // begins with the time header.
            if (CacheExpiry.isExpired(result)) {
                remove(key);
                return null;
            }
            result = CacheExpiry.stripHeader(result);
            return result;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    public void putArray(String key, JSONArray value) {
        put(key, value.toString());
    }

    /**
     * A missing or expired key makes get return null, and any exception from parsing is caught, so
     * such keys and non-array text yield null.
     */
    public JSONArray getArray(String key) {
        String json = get(key);
        JSONArray jarry = null;
        try {
            jarry = new JSONArray(json);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jarry;
    }

    public boolean remove(String key) {
        return diskStore.remove(key);
    }

    /**
     * The header is 13 digits of save time in milliseconds, '-', a lifetime in seconds, then a
     * space. For example, "0000000001000-60 hi" expires once the clock passes 1000 + 60 × 1000 =
     * 61000 ms, and before that reads back as "hi".
     */
    private static class CacheExpiry {
        private  static boolean isExpired(String value) {
            return isExpiredBytes(value.getBytes());
        }

        private static boolean isExpiredBytes(byte[] value) {
            String[] timeVals = parseHeader(value);
            if (timeVals != null && timeVals.length == 2) {
                String timeSec = timeVals[0];
                // Strips leading zeros but keeps at least one digit, so "0000000000000" becomes
                // "0".
                while (timeSec.length() > 1 && timeSec.startsWith("0")) {
                    timeSec = timeSec.substring(1, timeSec.length());
                }
                long saveTime = Long.valueOf(timeSec);
                long deadTime = Long.valueOf(timeVals[1]);
                return System.currentTimeMillis() > (saveTime + deadTime * 1000);
            }
            return false;
        }

        private static String stripHeader(String value) {
            if (value != null && hasHeader(value.getBytes())) {
                // Everything after the first space is the value, so spaces inside the value
                // survive.
                return value.substring(value.indexOf(' ') + 1, value.length());
            }
            return value;
        }

        private static boolean hasHeader(byte[] value) {
            // Requires more than 15 bytes, 13 digits, '-' at index 13, and digits up to the first
            // space after index 14, so the seconds field has at least one digit.
            return value != null && value.length > 15 && (value[13] == '-' && indexOfChar(value, ' ') > 14)
                    && new String(copyRange(value, 0, indexOfChar(value, ' '))).matches("\\d{13}-\\d+");
        }

        private static String[] parseHeader(byte[] value) {
            if (hasHeader(value)) {
                // The second element spans from just after '-' to the first space, which is the
                // lifetime in seconds.
                return new String[]{new String(copyRange(value, 0, 13)), new String(copyRange(value, 14, indexOfChar(value, ' ')))};
            }
            return null;
        }

        private static int indexOfChar(byte[] d, char toFind) {
            for (int i = 0; i < d.length; i++) {
                if (d[i] == toFind) return i;
            }
            return -1;
        }

        /**
         * Copies original[from, to); if to runs past the end of original, the rest of the copy
         * stays zero-filled.
         */
        private static byte[] copyRange(byte[] original, int from, int to) {
            int newLength = to - from;
            if (newLength < 0) throw new IllegalArgumentException(from + " > " + to);
            byte[] copy = new byte[newLength];
            System.arraycopy(original, from, copy, 0, Math.min(original.length - from, newLength));
            return copy;
        }
    }

    /**
     * Created only by its DataCache. The timestamps map is synchronized because scanExisting fills
     * it from a background thread while put and get also use it.
     */
    public class DiskLruStore {
        protected File cacheDir;
        private final long maxSize;
        private final int maxCount;
        private final AtomicLong totalSize;
        private final AtomicInteger fileCount;

        private DiskLruStore(File cacheDir, long maxSize, int maxFileCount) {
            this.cacheDir = cacheDir;
            this.maxSize = maxSize;
            this.maxCount = maxFileCount;
            totalSize = new AtomicLong();
            fileCount = new AtomicInteger();
            // Counts start at 0 and are set only when the scan thread finishes, so the constructor
            // returns before existing files are counted.
            scanExisting();
        }

        private final Map<File, Long> timestamps = Collections.synchronizedMap(
                new HashMap<File, Long>());

        private void scanExisting() {
            //非阻塞的 通过一个线程去完成 存储文件到map的操作
            new Thread(new Runnable() {
                @Override
                public void run() {
                    File[] cachedFiles = cacheDir.listFiles();
                    if (cachedFiles != null) {
                        int cnt = 0;
                        int tz = 0;
                        for (File f : cachedFiles) {
                            tz += sizeOf(f);
                            cnt++;
                            timestamps.put(f, f.lastModified());
                        }
                        totalSize.set(tz);
                        fileCount.set(cnt);
                    }
                }
            }).start();

        }
        /**
         * Enforces the file count first, then the byte budget, evicting the oldest files until the
         * new file fits. For example, with maxSize 100, 90 bytes tracked and a 30-byte file,
         * evicting one 25-byte file leaves 65 + 30 = 95.
         */
        private void track(File file) {
            //首先控制文件数量
            int fileCnt = fileCount.get();
            while (fileCnt + 1 > maxCount) {
                //如果当前缓存数量已经超过 最大缓存数量 则移除一个
                long sz = evictOldest();
                totalSize.addAndGet(-sz);
                fileCnt = fileCount.addAndGet(-1);
            }
            fileCount.addAndGet(1);

            //再控制文件体积
            long newSize = sizeOf(file);
            long tz = totalSize.get();
            // The loop stops once the map is empty, so a single file larger than maxSize is still
            // kept.
            while (tz + newSize > maxSize && !timestamps.isEmpty()) {
                //如果当前缓存体积 + 文件大于 最大限制 则移除一个  再释放出一定的体积来
                long rm = evictOldest();
                tz = totalSize.addAndGet(-rm);
            }
            totalSize.addAndGet(newSize);
            Long now = System.currentTimeMillis();
            // The file's mtime and the map value get the same instant, matching what scanExisting
            // would read back from disk.
            file.setLastModified(now);
            timestamps.put(file, now);
        }

        private File touch(String key) {
            File f = fileFor(key);
            Long now = System.currentTimeMillis();
            f.setLastModified(now);
            timestamps.put(f, now);
            return f;
        }

        private File fileFor(String key) {
            // Keys with equal hashCode, such as "Aa" and "BB" (both 2112), map to the same file.
            return new File(cacheDir, String.valueOf(key.hashCode()));
        }

        private boolean remove(String key) {
            File f = fileFor(key);
            long sz = sizeOf(f);
            // A file that cannot be deleted, including one that does not exist, leaves the
            // counters unchanged and returns false.
            if (!f.delete()) return false;
            timestamps.remove(f);
            totalSize.addAndGet(-sz);
            fileCount.addAndGet(-1);
            return true;
        }



        /**
         * Returns 0 when the map is empty. The size is read before deleting so the freed bytes can
         * be reported. If delete fails and the file still exists, the entry stays.
         */
        private long evictOldest() {
            if (timestamps.isEmpty()) return 0;
            File oldest = null;
            Set<Map.Entry<File, Long>> entries = timestamps.entrySet();
            Long minTime = null;
            // Iterating a synchronizedMap view needs the map's own lock, hence this block around
            // the scan.
            synchronized (timestamps) {
                for (Map.Entry<File, Long> entry : entries) {
                    if (oldest == null) {
                        oldest = entry.getKey();
                        minTime = entry.getValue();
                    } else {
                        Long lm = entry.getValue();
                        if (lm < minTime) {
                            oldest = entry.getKey();
                            minTime = lm;
                        }
                    }
                }
            }
            long old = sizeOf(oldest);
            if (oldest.delete() || !oldest.exists()) {
                timestamps.remove(oldest);
            }
            return old;
        }

        private long sizeOf(File f) {
            // File.length() returns 0 for a file that does not exist.
            return f.length();
        }

    }
}
