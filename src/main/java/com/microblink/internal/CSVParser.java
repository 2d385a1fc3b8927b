package com.microblink.internal;

import android.content.Context;

import okio.BufferedSource;
import okio.Okio;

import java.util.ArrayList;
import java.util.List;

/**
 * This class contains helper methods for parsing CSV files.
 */
public final class CSVParser {

    /**
     * Logger class tag.
     */
    private static final String TAG = "CSVParser";

    /**
     * Pattern matching commas outside of quotes, used for splitting a line into columns.
     */
    private static final String DELIMITER = ",(?=([^\"]*\"[^\"]*\")*(?![^\"]*\"))";

    /**
     * Application context.
     */
    private Context context;

    /**
     * Constructs a new instance of CSVParser with the given application context.
     *
     * @param context Application context.
     */
    public CSVParser(Context context) {
        // Falls back to the given context when it has no application context.
        this.context = context.getApplicationContext() != null
                ? context.getApplicationContext() : context;
    }

    /**
     * Parses CSV data from specified asset.
     *
     * @param assetFilename Asset filename.
     * @return The data parsed from CSV of specified asset.
     */
    @SuppressWarnings("unchecked")
    public final ArrayList<ArrayList<String>> parseFromFile(String assetFilename) {
        try {
            BufferedSource reader = Okio.buffer(Okio.source(context
                    .getAssets().open(assetFilename)));
            String line;
            // define initial values
            List lines = new ArrayList();
            int maxColumn = 0;
            int numLines = 0;

            // The first pass keeps every line and finds the widest row, so that every row can be
            // padded to the same width.
            while ((line = reader.readUtf8Line()) != null) {
                lines.add(line);
                // Commas inside quotes stay inside a column, and the quotes are kept. split drops
                // trailing empty columns, so "a,b,," gives two columns.
                String[] columns = line.split(DELIMITER);

                if (columns.length > maxColumn) {
                    maxColumn = columns.length;
                }

                numLines++;
            }

            ArrayList<ArrayList<String>> data = new ArrayList<>();

            for (int i = 0; i < numLines; i++) {
                String[] columns = ((String) lines.get(i)).split(DELIMITER);

                if (columns.length > 0) {
                    ArrayList<String> row = new ArrayList<>();

                    for (int j = 0; j < maxColumn; j++) {
                        // Short rows are padded with empty strings. For example, rows of widths 3
                        // and 1 both become three columns, the second as [x, "", ""].
                        row.add((j < columns.length) ? columns[j] : "");
                    }

                    data.add(row);
                }
            }

            reader.close();
            return data;
        } catch (Exception e) {
            // Any failure, including a missing asset, gives null instead of partial data.
            Logger.e(TAG, e.toString());
            return null;
        }
    }
}
