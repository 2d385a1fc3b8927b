package com.microblink.internal.candidate;

import com.microblink.internal.Utility;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Default implementation for {@link CandidateCalculator}
 */
public class CandidateCalculatorImpl implements CandidateCalculator {
    private Map<String, Candidate> candidateMap = new HashMap<String, Candidate>();
    private static final int MINIMUM_CONFIDENCE_THRESHOLD = 85;
    private static final String CAFETERIA = "cafeteria";
    private static final String FOOD_COURT = "food court";
    private final int threshHoldCount;

    /**
     * Initialize with threshold
     *
     * @param threshold number of appearances after which the listener is called
     */
    public CandidateCalculatorImpl(int threshold) {
        this.threshHoldCount = threshold;
    }

    /**
     * Orders by descending count, so the most appearances come first. Ties go to higher
     * confidence first, then to higher line first.
     */
    private Comparator<Candidate> candidateComparator = new Comparator<Candidate>() {
        @Override
        public int compare(Candidate o1, Candidate o2) {
            if (o1.count() != o2.count()) {
                return o1.count() > o2.count() ? -1 : (o1.count() < o2.count() ? 1 : 0);
            } else {
                if (o1.confidence() != o2.confidence()) {
                    return -Float.compare(o1.confidence(), o2.confidence());

                } else {
                    return o1.line() < o2.line() ? 1 : (o1.line() > o2.line() ? -1 : 0);
                }
            }
        }
    };

    @Override
    public CandidateResult candidateResult() {
        List<Candidate> candidates = new ArrayList<Candidate>();
        List<Candidate> acceptedFoodCandidates = new ArrayList<Candidate>();

        for (String key : candidateMap.keySet()) {
            Candidate candy = candidateMap.get(key);
            // Candidates below confidence 85 are left out of both lists, so the food list is
            // always a subset of the main list.
            if (candy.confidence() >= MINIMUM_CONFIDENCE_THRESHOLD) {
                String candyName = candy.name();
                candidates.add(candy);
                // The match is case-sensitive. The name is never null here, because update stores
                // only non-empty names.
                if (candyName.contains(CAFETERIA) || candyName.contains(FOOD_COURT)) {
                    acceptedFoodCandidates.add(candy);
                }
            }
        }
        // Sort candidates based on count -> confidence -> line
        Collections.sort(candidates, candidateComparator);
        Collections.sort(acceptedFoodCandidates, candidateComparator);

        // Move the first candidate with a known line to the top
        int indexOfLowLine = 0;
        // Because the list is sorted by descending count, the first match is the highest-count
        // candidate with a line. If none matches or it is already first, the order is unchanged.
        for (int i = 0; i < candidates.size(); i++) {
            Candidate candidate = candidates.get(i);
            if (candidate != null && candidate.line() < Integer.MAX_VALUE) {
                indexOfLowLine = i;
                break;
            }
        }
        if (indexOfLowLine > 0) {
            candidates.add(0, candidates.remove(indexOfLowLine));
        }
        return new CandidateResult(candidates, acceptedFoodCandidates);
    }

    @Override
    public void update(Candidate candidate, CandidateCalculator.Listener listener) {
        String candidateName = candidate.name();
        if (!Utility.isNullOrEmpty(candidateName)) {
            if (candidateMap.containsKey(candidateName)) {
                Candidate existingCandy = candidateMap.get(candidateName);
                String name = existingCandy.name();
                // The line is kept from the first appearance.
                int count = (existingCandy.count()) + (1);
                int line = existingCandy.line();
                // Running average, e.g. count 2 at 90 plus a new 96 gives (180 + 96) / 3 = 92.
                float confidence = (existingCandy.confidence() * existingCandy.count() + candidate.confidence()) / count;
                Candidate copy = new Candidate(name, count, confidence, line);
                candidateMap.put(candidateName, copy);
                // Fires only when the count equals the threshold, so it fires once per name. A
                // threshold of 1 or less never fires.
                if (count == threshHoldCount) {
                    listener.onCandidateAppearedThresholdTimes(copy);
                }
            } else {
                // The first appearance always starts at count 1, whatever count the incoming
                // candidate has.
                candidateMap.put(candidateName, new Candidate(candidate.name(), 1, candidate.confidence(), candidate.line()));
            }
        }
    }
}
