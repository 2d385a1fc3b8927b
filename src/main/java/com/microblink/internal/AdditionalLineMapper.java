/*
 * Converts one OCR additional line into an AdditionalLine, pairing its type and its text each with
 * their own confidence, and passes the line number through unchanged.
 */
package com.microblink.internal;

import com.microblink.AdditionalLine;
import com.microblink.EntityMapper;
import com.microblink.StringType;

public final class AdditionalLineMapper implements EntityMapper<AdditionalLine, OcrAdditionalLine> {
    @Override
    public final AdditionalLine transform(OcrAdditionalLine ocrAdditionalLine) {
        StringType type = null;

        // A null or empty type leaves the field null instead of building a StringType around empty
        // text.
        if (!Utility.isNullOrEmpty(ocrAdditionalLine.type)) {
            type = new StringType(ocrAdditionalLine.type, ocrAdditionalLine.typeConfidence);
        }

        StringType lineText = null;

        // The text gets the same null-or-empty check, so either field can be null on its own.
        if (!Utility.isNullOrEmpty(ocrAdditionalLine.lineText)) {
            lineText = new StringType(ocrAdditionalLine.lineText, ocrAdditionalLine.textConfidence);
        }

        return new AdditionalLine(type, lineText, ocrAdditionalLine.lineNumber);
    }
}
