/*
 * Turns one InfoLine into an OcrAdditionalLine, and LinuxInfoLinesMapper uses it for each line of
 * a product.
 */
package com.microblink.internal.services.linux;

import com.microblink.EntityMapper;
import com.microblink.StringType;
import com.microblink.internal.OcrAdditionalLine;

import static com.microblink.TypeValueUtils.confidence;
import static com.microblink.TypeValueUtils.value;

/**
 * @exclude
 */
public final class LinuxInfoLineMapper implements EntityMapper<OcrAdditionalLine, InfoLine> {
    @Override
    public final OcrAdditionalLine transform(InfoLine input) {
        OcrAdditionalLine additionalLine = new OcrAdditionalLine();

        // The line number is copied even when text and type are absent, so a line without text
        // still keeps its position.
        additionalLine.lineNumber = input.line();

        // Value and confidence are written together, so either both are set or neither is.
        StringType text = input.text();
        if (text != null) {
            additionalLine.lineText = value(text);
            additionalLine.textConfidence = confidence(text);
        }

        StringType type = input.type();
        if (type != null) {
            additionalLine.type = value(type);
            additionalLine.typeConfidence = confidence(type);
        }

        return additionalLine;
    }
}
