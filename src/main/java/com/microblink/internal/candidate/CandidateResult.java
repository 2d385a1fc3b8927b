/*
 * Holds the two candidate lists of a merchant-candidate pass, the accepted ones and the fallback
 * ones, and only stores and returns them.
 */
package com.microblink.internal.candidate;

import java.util.List;

/**
 * Accepted merchant candidates, and the food court / cafeteria ones used when nothing matched.
 */
public final class CandidateResult {

    private final List<Candidate> acceptedCandidates;

    private final List<Candidate> acceptedIfNoMatch;

    /**
     * Both lists are kept as passed, not copied, so later changes by the caller show through the
     * accessors, and nulls are stored as they are.
     */
    public CandidateResult(List<Candidate> acceptedCandidates, List<Candidate> acceptedIfNoMatch) {
        this.acceptedCandidates = acceptedCandidates;
        this.acceptedIfNoMatch = acceptedIfNoMatch;
    }

    public List<Candidate> acceptedCandidates() {
        return acceptedCandidates;
    }

    public List<Candidate> acceptedIfNoMatch() {
        return acceptedIfNoMatch;
    }

    @Override
    public String toString() {
        return "CandidateResult{" + "acceptedCandidates=" + acceptedCandidates + ", acceptedIfNoMatch=" + acceptedIfNoMatch + '}';
    }
}
