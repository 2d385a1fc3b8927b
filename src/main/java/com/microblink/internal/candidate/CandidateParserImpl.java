package com.microblink.internal.candidate;

import com.microblink.internal.Utility;

import java.util.ArrayList;
import java.util.List;

/**
 * One candidate per line, written "name|confidence|line". A missing or unreadable confidence
 * counts as 100, a missing or unreadable line as unknown (Integer.MAX_VALUE); empty names are
 * skipped. Each candidate is seen once (count 1).
 */
public final class CandidateParserImpl implements CandidateParser {

    private static final float FULL_CONFIDENCE = 100f;

    @Override
    public List<Candidate> parse(String raw) {
        final List<Candidate> candidates = new ArrayList<>();
        if (Utility.isNullOrEmpty(raw)) {
            return candidates;
        }
        for (String entry : raw.split("\\r?\\n")) {
            final String[] parts = entry.split("\\|");
            final String name = parts[0].trim();
            if (name.isEmpty()) {
                continue;
            }
            float confidence = FULL_CONFIDENCE;
            int line = Integer.MAX_VALUE;
            if (parts.length > 1) {
                try {
                    confidence = Float.parseFloat(parts[1].trim());
                } catch (NumberFormatException ignored) {
                    // keeps the full confidence
                }
            }
            if (parts.length > 2) {
                try {
                    line = Integer.parseInt(parts[2].trim());
                } catch (NumberFormatException ignored) {
                    // keeps the line unknown
                }
            }
            candidates.add(new Candidate(name, 1, confidence, line));
        }
        return candidates;
    }
}
