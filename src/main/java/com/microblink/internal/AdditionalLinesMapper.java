/*
 * Maps a list of OCR additional lines to AdditionalLine objects by running AdditionalLineMapper on
 * each element, keeping the input order.
 */
package com.microblink.internal;

import com.microblink.AdditionalLine;
import com.microblink.EntityMapper;

import java.util.ArrayList;
import java.util.List;

public final class AdditionalLinesMapper implements EntityMapper<List<AdditionalLine>,
        List<OcrAdditionalLine>> {
    @Override
    public final List<AdditionalLine> transform(List<OcrAdditionalLine> additionalLines) {
        // Null or empty input returns null rather than an empty list, so callers must check for
        // null.
        if (!Utility.isNullOrEmpty(additionalLines)) {
            List<AdditionalLine> lines = new ArrayList<>();
            // One mapper serves every element because it keeps no state between calls.
            AdditionalLineMapper mapper = new AdditionalLineMapper();

            for (OcrAdditionalLine ocrAdditionalLine : additionalLines) {
                AdditionalLine line = mapper.transform(ocrAdditionalLine);

                // A null result is skipped, so the output can never hold null entries.
                if (line != null) {
                    lines.add(line);
                }
            }

            return lines;
        }

        return null;
    }
}
