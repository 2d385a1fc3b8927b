/*
 * Writes compressed bitmaps into microblink folders in app-internal or app-specific external
 * storage and builds their file names. Also lists captured files sorted by a number embedded in
 * the names, and deletes files with an optional keep-pattern. Writes and bulk deletes have async
 * variants that run on AsyncTask's default serial executor. Nearly every method catches
 * exceptions, logs them and returns null, an empty list, false or nothing, so callers see failure
 * only through those values.
 */
package com.microblink.internal;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.AsyncTask;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.microblink.FrameCharacteristics;
import com.microblink.ReceiptSdk;

import okio.BufferedSink;
import okio.Okio;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import static com.microblink.internal.Logger.e;
import static com.microblink.internal.Logger.w;

public final class DiskUtils {

    @SuppressWarnings("unused")
    private static final String TAG = "DiskUtils";

    /**
     * Relative path for captured frames, resolved under getFilesDir() or getExternalFilesDir();
     * the tmp folder receives frames from the single-file writeToDisk and writeToDiskAsync.
     */
    public static final String MICRO_BLINK_DIRECTORY_CAPTURED = "/microblink/captured";
    private static final String MICRO_BLINK_DIRECTORY_TMP = "/microblink/tmp";

    /**
     * Orders files by the number timeStamp extracts from their paths, smallest first.
     */
    private static Comparator<File> FILE_COMPARATOR = new Comparator<File>() {
        @Override
        public int compare(File o1, File o2) {
            final Long firstDate = timeStamp(o1);
            final Long secondDate = timeStamp(o2);

            if (firstDate == null) {
                return 1;
            }
            if (secondDate == null) {
                return -1;
            }
            if (firstDate < secondDate) {
                return -1;
            } else if (secondDate < firstDate) {
                return 1;
            }
            return 0;
        }
    };

    /**
     * Picks the external or internal captured folder, filters its direct children through
     * FileMapper and sorts them. A missing folder, no matching files or any exception gives a new
     * empty list, never null.
     */
    public static List<File> capturedFiles(@NonNull final Context context,
                                           @Nullable final String pattern, final boolean useExternal) {
        try {
            final File root;
            if (useExternal) {
                root = externalDirectory(context);
            } else {
                root = internalDirectory(context);
            }
            if (root != null) {
                final File[] files = root.listFiles();
                if (files != null && files.length > 0) {
                    final FileMapper mapper = new FileMapper(pattern);
                    final List<File> filesList = mapper.transform(files);
                    if (!Utility.isNullOrEmpty(filesList)) {
                        Collections.sort(filesList, FILE_COMPARATOR);
                        return filesList;
                    }
                }
            }
        } catch (Exception ex) {
            e(TAG, ex.toString());
        }
        return new ArrayList<>();
    }

    public static boolean containsId(@Nullable final File file, @NonNull final String pattern) {
        // Requires an existing regular file, so a null file or a directory gives false even when
        // its path contains the pattern; the && stops before getAbsolutePath is reached on null.
        return fileExists(file) && file.getAbsolutePath().contains(pattern);
    }

    @NonNull
    public static String createName(final int width, final int height, final int frameNumber,
                                    @NonNull final FrameCharacteristics frameChars) {
        return createName(ReceiptSdk.debug() ? "debug" : "receipt", width, height, frameNumber, frameChars);
    }

    @NonNull
    public static String createName(@NonNull final String prefixPattern, final int width,
                                    final int height, final int frameNumber, @NonNull final FrameCharacteristics frameChars) {
        // Produces prefix_nanoTime_frame_width_height plus the extension, e.g.
        // "receipt_<nanos>_3_640_480" followed by toExtension(). The nanoTime part is the first
        // digit-led segment after the prefix, which timeStamp reads for sorting when no earlier
        // path segment starts with a digit.
        return prefixPattern + "_" +
                System.nanoTime() + "_" +
                frameNumber + "_" +
                width + "_" +
                height +
                frameChars.toExtension();
    }

    @NonNull
    public static String croppedFileName(final long timeStamp, final int width, final int height,
                                         @NonNull final FrameCharacteristics frameChars) {
        // The caller's timeStamp is the first digit-led segment here, so these files sort by that
        // value.
        return "scanned_frame_" + timeStamp +
                "_cropped_" + width +
                "_" + height +
                frameChars.toExtension();
    }

    public static void deleteFile(@NonNull final Context context, @NonNull final String path,
                                  final boolean deleteRoot) {
        try {
            // Works only under internal storage and deletes just the direct children. File.delete
            // fails on non-empty subfolders, and on the root unless it is empty by then; both
            // results are ignored.
            final File directory = new File(context.getFilesDir(), path);
            final File[] files = directory.listFiles();
            if (files != null && files.length > 0) {
                for (File file : files) {
                    //noinspection ResultOfMethodCallIgnored
                    file.delete();
                }
            }
            if (deleteRoot) {
                //noinspection ResultOfMethodCallIgnored
                directory.delete();
            }
        } catch (Exception ex) {
            e(TAG, ex.toString());
        }
    }

    private static void deleteFiles(@NonNull final Context context, @NonNull final String dir,
                                    @Nullable final String pattern, final boolean deleteRoot) {
        try {
            final File directory = new File(context.getFilesDir(), dir);
            final File[] files = directory.listFiles();
            if (files != null && files.length > 0) {
                for (File file : files) {
                    // A non-null file is deleted unless a non-empty pattern is given and its path
                    // contains the pattern or is empty. With no pattern, every direct child is
                    // deleted.
                    boolean discardFile = file != null;
                    if (file != null) {
                        final String path = file.getAbsolutePath();
                        if (!Utility.isNullOrEmpty(pattern) &&
                                (Utility.isNullOrEmpty(path) || path.contains(pattern))) {
                            discardFile = false;
                        }
                    }
                    if (discardFile) {
                        //noinspection ResultOfMethodCallIgnored
                        file.delete();
                    }
                }
            }
            if (deleteRoot) {
                //noinspection ResultOfMethodCallIgnored
                directory.delete();
            }
            // External files are cleared only when the permission check returns
            // PERMISSION_GRANTED. There the same keep-pattern applies as above.
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                final File externRoot = context.getExternalFilesDir(dir);
                if (externRoot != null) {
                    final File[] externFiles = externRoot.listFiles();
                    for (File file : externFiles) {
                        if (Utility.isNullOrEmpty(pattern) || !file.getAbsolutePath().contains(pattern)) {
                            //noinspection ResultOfMethodCallIgnored
                            file.delete();
                        }
                    }
                    if (deleteRoot) {
                        //noinspection ResultOfMethodCallIgnored
                        externRoot.delete();
                    }
                }
            }
        } catch (Exception ex) {
            e(TAG, ex.toString());
        }
    }

    public static void deleteFilesAsync(@NonNull final Context context,
                                        @Nullable final String pattern, final boolean deleteRoot) {
        try {
            // Clears both folders in one background task, captured first and then tmp, with the
            // same pattern and deleteRoot; failures inside are only logged.
            AsyncTask.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        deleteFiles(context, MICRO_BLINK_DIRECTORY_CAPTURED, pattern, deleteRoot);
                        deleteFiles(context, MICRO_BLINK_DIRECTORY_TMP, pattern, deleteRoot);
                    } catch (Exception ex) {
                        w(TAG, ex.toString());
                    }
                }
            });
        } catch (Exception ex) {
            e(TAG, ex.toString());
        }
    }

    @NonNull
    public static String directFilename(@NonNull final String id, final int width, final int height,
                                        @NonNull final FrameCharacteristics frameChars) {
        // For example, id "abc" with a 640x480 frame gives "abc_direct_api_<nanos>_640_480" plus
        // the extension.
        return id + "_direct_api_" + System.nanoTime() + "_" +
                width + "_" +
                height + frameChars.toExtension();
    }

    @Nullable
    private static File externalDirectory(final Context context) {
        try {
            // getExternalFilesDir returns null when shared storage is unavailable, and
            // capturedFiles then falls through to its empty list.
            return context.getExternalFilesDir(MICRO_BLINK_DIRECTORY_CAPTURED);
        } catch (Exception ex) {
            e(TAG, ex.toString());
        }
        return null;
    }

    private static boolean fileExists(@Nullable final File file) {
        try {
            // A null file throws here and is caught, so the result is false rather than an
            // exception.
            return file.isFile() && file.exists();
        } catch (Exception ex) {
            e(TAG, ex.toString());
        }
        return false;
    }

    @Nullable
    private static File internalDirectory(final Context context) {
        try {
            return new File(context.getFilesDir(), MICRO_BLINK_DIRECTORY_CAPTURED);
        } catch (Exception ex) {
            e(TAG, ex.toString());
        }
        return null;
    }

    private static Long timeStamp(@Nullable final File file) {
        // Splits the whole path on underscores and takes the first segment that begins with a
        // digit. For example, ".../receipt_123456_3_640_480" plus an extension yields 123456, and
        // no digit-led segment gives 0. A segment such as "123abc" makes Long.valueOf throw
        // NumberFormatException inside the sort, which capturedFiles catches and turns into its
        // empty list.
        final String[] segments = file.getPath().split("_");
        String time = null;
        if (segments.length > 0) {
            for (String segment : segments) {
                if (segment.matches("^[0-9].*$")) {
                    time = segment;
                    break;
                }
            }
        }
        return Utility.isNullOrEmpty(time) ? 0 : Long.valueOf(time);
    }

    /**
     * @noinspection ResultOfMethodCallIgnored
     */
    @Nullable
    public static File writeToDisk(@NonNull final Context context, @NonNull final Bitmap bitmap,
                                   @NonNull final String dirPath, @NonNull final String filename,
                                   @NonNull final FrameCharacteristics frameChars) {
        try {
            // Always targets internal storage. The mkdirs result is ignored; whether the file
            // exists afterwards decides between returning it and null.
            final File dir = new File(context.getFilesDir(), dirPath);
            dir.mkdirs();
            final File file = new File(dir.getAbsolutePath(), filename);
            final BufferedSink sink = Okio.buffer(Okio.sink(file));
            try {
                // Format and quality come from FrameCharacteristics. The finally block closes the
                // sink even when compress or flush throws.
                bitmap.compress(frameChars.compressFormat(), frameChars.compressionQuality(), sink.outputStream());
                sink.flush();
            } finally {
                sink.close();
            }
            return fileExists(file) ? file : null;
        } catch (Exception ex) {
            e(TAG, ex.toString());
        }
        return null;
    }

    /**
     * @noinspection ResultOfMethodCallIgnored
     */
    @Nullable
    public static File writeToDisk(@NonNull final Context context, @NonNull final String filename,
                                   @NonNull final String dirPath, @NonNull final Bitmap bitmap,
                                   @NonNull final FrameCharacteristics frameChars) {
        try {
            // Starts from internal storage and switches to getExternalFilesDir after the Validate
            // call when frameChars.externalStorage() is set. That directory is null when external
            // storage is unavailable, which the check below handles.
            File root = new File(context.getFilesDir(), dirPath);
            if (frameChars.externalStorage()) {
                Validate.hasWriteExternalStoragePermissions(context, true);
                root = context.getExternalFilesDir(dirPath);
            }
            if (root == null) {
                e(TAG, "writeToDisk: couldn't find a writable directory.");
                return null;
            }

            root.mkdirs();

            // Only non-debug external output gets a ".nomedia" entry in its folder.
            if (!ReceiptSdk.debug() && frameChars.externalStorage()) {
                final File noMediaFile = new File(root.getAbsolutePath(), ".nomedia");
                noMediaFile.mkdir();
            }

            final File file = new File(root.getAbsolutePath(), filename);

            final BufferedSink sink = Okio.buffer(Okio.sink(file));
            try {
                bitmap.compress(frameChars.compressFormat(), frameChars.compressionQuality(), sink.outputStream());
                sink.flush();
            } finally {
                sink.close();
            }

            if (file.isFile() && file.exists()) {
                return file;
            }
        } catch (Exception ex) {
            e(TAG, ex.toString());
        }
        return null;
    }

    public static void writeToDisk(@NonNull final Context context, @NonNull final String filename,
                                   @NonNull final Bitmap bitmap,
                                   @NonNull final FrameCharacteristics frameChars) {
        // Writes into the tmp folder and discards the returned File, so a failed write is only
        // visible in the log.
        writeToDisk(context, filename, MICRO_BLINK_DIRECTORY_TMP, bitmap, frameChars);
    }

    public static void writeToDiskAsync(@NonNull final Context context,
                                        @NonNull final String name,
                                        @NonNull final Bitmap bitmap,
                                        @NonNull final FrameCharacteristics frameChars) {
        try {
            // The write happens later on a background thread, so the bitmap must not be recycled
            // or changed before the task runs; errors inside are only logged.
            AsyncTask.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        writeToDisk(context, name, bitmap, frameChars);
                    } catch (Exception ex) {
                        w(TAG, ex.toString());
                    }
                }
            });
        } catch (Exception ex) {
            e(TAG, ex.toString());
        }
    }

    private DiskUtils() {
        // Throws if invoked, e.g. through reflection, so the class stays a holder of static
        // methods only.
        throw new InstantiationError("DiskUtils constructor can't be called!");
    }
}
