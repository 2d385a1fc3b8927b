package com.microblink.internal.candidate;

/**
 * Interface for checking how many times has same candidate appeared, and once it reaches threshold, then call {@link Listener#onCandidateAppearedThresholdTimes(Candidate)}.
 * When final result is requested via {@link CandidateCalculator#candidateResult()}, it must decide which is the "best" candidate.
 */
public interface CandidateCalculator {

    /**
     * @return Final best candidate results
     */
    CandidateResult candidateResult();

    /**
     * Inform {@link CandidateCalculator} to take given new {@link Candidate}
     *
     * @param candidate      to add
     * @param listener listener that is called when a candidate re-occurred equal to Threshold amount of times
     */
    void update(Candidate candidate, Listener listener);

    /**
     * Interface that gives callback when a particular candidate threshold is met
     */
    interface Listener {
        /**
         * Called when candidate has appeared the threshold number of times
         *
         * @param candidate candidate that reached the threshold
         */
        void onCandidateAppearedThresholdTimes(Candidate candidate);
    }
}
