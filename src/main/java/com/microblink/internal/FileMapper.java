/*
 * Filters an array of files into a list. It keeps non-null entries and, when a pattern is given,
 * only existing regular files whose absolute path contains that pattern.
 */
package com.microblink.internal;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.microblink.EntityMapper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import static com.microblink.internal.Logger.e;

final class FileMapper implements EntityMapper<List<File>, File[]> {

    @SuppressWarnings("unused")
    private static final String TAG = "FileMapper";

    private final String pattern;

    FileMapper(@Nullable final String pattern) {
        this.pattern = pattern;
    }

    @Nullable
    @Override
    public List<File> transform(@NonNull final File[] input) {
        // An empty array, or an exception while filtering, gives null rather than an empty list.
        // With no pattern, directories pass as well.
        if (input.length > 0) {
            try {
                final List<File> files = new ArrayList<>();
                for (File file : input) {
                    if (file != null &&
                            (Utility.isNullOrEmpty(pattern) || DiskUtils.containsId(file, pattern))) {
                        files.add(file);
                    }
                }
                return files;
            } catch (Exception ex) {
                e(TAG, ex.toString());
            }
        }
        return null;
    }
}
