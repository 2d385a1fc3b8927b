/*
 * Maps a whole list of InfoLine items to a new ArrayList of OcrAdditionalLine, handing each item
 * to LinuxInfoLineMapper; LinuxProductMapper uses it for a product's info lines.
 */
package com.microblink.internal.services.linux;

import com.microblink.EntityMapper;
import com.microblink.internal.OcrAdditionalLine;

import java.util.ArrayList;
import java.util.List;

import static com.microblink.internal.Utility.isNullOrEmpty;

/**
 * @exclude
 */
public final class LinuxInfoLinesMapper implements EntityMapper<ArrayList<OcrAdditionalLine>, List<InfoLine>> {

    @Override
    public final ArrayList<OcrAdditionalLine> transform(List<InfoLine> input) {
        // The list is created before the check, so the result is never null: when isNullOrEmpty is
        // true it comes back empty.
        ArrayList<OcrAdditionalLine> additionalLines = new ArrayList<>();

        if (!isNullOrEmpty(input)) {
            LinuxInfoLineMapper mapper = new LinuxInfoLineMapper();

            for (InfoLine line : input) {
                OcrAdditionalLine additionalLine = mapper.transform(line);
                if (additionalLine != null) {
                    additionalLines.add(additionalLine);
                }
            }
        }

        return additionalLines;
    }
}
