package com.microblink.internal.candidate;

import java.util.List;

/**
 * Splits the merchant candidate text of an OCR result into candidates.
 */
public interface CandidateParser {

    List<Candidate> parse(String raw);
}
