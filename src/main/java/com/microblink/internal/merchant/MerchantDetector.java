/*
 * Finds the merchant on a scanned receipt by sending candidate names, addresses, tax ids and phone
 * numbers to lookup services, and collects each answer in a result coordinator for that kind of
 * match. Some lookups block and return their answer directly. Others take a flag that chooses
 * between a blocking call and a callback. Every tracked lookup raises a shared pending-call
 * counter when it starts and lowers it when it finishes, and registered observers hear RUNNING or
 * COMPLETED as the counter moves. Results that are kept for a later phone lookup are merged into
 * one shared set, and phone-only results are merged into one shared map.
 */
package com.microblink.internal.merchant;

import static com.microblink.TypeValueUtils.value;
import static com.microblink.internal.ServiceUtils.formatLocation;
import static com.microblink.internal.Utility.isNullOrEmpty;

import com.microblink.Cancelable;
import com.microblink.OnNullableCompleteListener;
import com.microblink.ReceiptSdk;
import com.microblink.ScanOptions;
import com.microblink.StringType;
import com.microblink.internal.Location;
import com.microblink.internal.Logger;
import com.microblink.internal.candidate.Candidate;
import com.microblink.internal.candidate.CandidateCalculator;
import com.microblink.internal.candidate.CandidateCalculatorImpl;
import com.microblink.internal.candidate.CandidateParser;
import com.microblink.internal.candidate.CandidateParserImpl;
import com.microblink.internal.candidate.CandidateResult;
import com.microblink.internal.country.CountryLookup;
import com.microblink.internal.country.CountryLookupResultMapper;
import com.microblink.internal.phone.PhoneMatch;
import com.microblink.internal.services.abn.ABNLookupRequest;
import com.microblink.internal.services.abn.ABNRepository;
import com.microblink.internal.services.abn.ABNServiceImpl;
import com.microblink.internal.services.google.GoogleLookupResponse;
import com.microblink.internal.services.google.GoogleNearbySearchRepository;
import com.microblink.internal.services.google.GooglePlacesRepository;
import com.microblink.internal.services.google.GooglePlacesRequest;
import com.microblink.internal.services.google.GooglePlacesServiceImpl;
import com.microblink.internal.services.google.GoogleQueryRepository;
import com.microblink.internal.services.google.GoogleQueryRequest;
import com.microblink.internal.services.google.GoogleServiceUtils;
import com.microblink.internal.services.google.GoogleStoreServiceImpl;
import com.microblink.internal.services.google.LocationResponse;
import com.microblink.internal.services.google.Result;
import com.microblink.internal.services.lookup.StoreLookupRequest;
import com.microblink.internal.services.merchant.MerchantLookupProcess;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Lookups are stopped through the Cancelable contract implemented by cancel at the end of the
 * class.
 */
public final class MerchantDetector implements Cancelable {

    private static final String TAG = "MerchantDetector";

    /**
     * These two values are the only ones passed to DetectorStateObserver.onStateChange in this
     * class.
     */
    public static final int DETECTOR_LOOKUP_RUNNING = 0;
    public static final int DETECTOR_LOOKUP_COMPLETED = 1;

    /**
     * Source-only marker for the two state constants, so it has no effect at run time.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface State {}

    /**
     * Gets RUNNING each time a tracked lookup starts, and gets COMPLETED when the pending count
     * drops back to zero.
     */
    public interface DetectorStateObserver {
        void onStateChange(@State final int state);
    }

    /**
     * The same validator is given to all four coordinators and also gates the result of the
     * place-id lookup.
     */
    private MerchantResultValidator validator;

    /**
     * Stays null until the four-string detectMerchant overload receives four non-empty values.
     */
    private MerchantResult apiMerchant;

    /**
     * Filled by putAll from phone lookups, so a later entry with the same key replaces an earlier
     * one.
     */
    private Map<String, MerchantResult> phoneResultMap = new HashMap<>();

    /**
     * Counts lookups that have started but not finished, and isLookupComplete and observer
     * notifications read it; the atomic type lets callback threads change it.
     */
    private AtomicInteger calls = new AtomicInteger();

    /**
     * Plain list that is cleared on cancel, after which no observer is notified until new ones
     * register.
     */
    private List<DetectorStateObserver> observers = new ArrayList<>();

    private MerchantResultCoordinators<PhoneMatch> phoneCoordinator;

    private MerchantResultCoordinators<AddressMatch> addressCoordinator;

    private MerchantResultCoordinators<TaxMatch> taxMatchCoordinator;

    private MerchantResultCoordinators<Candidate> candidateCoordinator;

    /**
     * Merges candidates from the candidate, address and raw-candidate lookups; duplicates collapse
     * through MerchantResult.equals and hashCode.
     */
    private Set<MerchantResult> candidateForPhoneLookupSet;

    private MerchantLookupProcess storeLookupProcess;

    private CandidateCalculatorImpl merchantCandidateCalculator;

    private CandidateParser candidateParser;

    /**
     * Notifies only on the transition to zero; with two lookups pending, the first finish leaves 1
     * and stays silent, and the second leaves 0 and sends COMPLETED.
     */
    private void decrementCallCount() {
        if (calls.decrementAndGet() == 0 && !isNullOrEmpty(observers)) {
            for (DetectorStateObserver observer : observers) {
                observer.onStateChange(DETECTOR_LOOKUP_COMPLETED);
            }
        }
    }

    /**
     * Sends RUNNING on every start, not just the first, so two overlapping lookups send RUNNING
     * twice.
     */
    private void incrementCallCount() {
        calls.incrementAndGet();
        if (!isNullOrEmpty(observers)) {
            for (DetectorStateObserver observer : observers) {
                observer.onStateChange(DETECTOR_LOOKUP_RUNNING);
            }
        }
    }

    /**
     * Any exception from clearing is logged and not rethrown, so cancel goes on.
     */
    private void removeAllObservers() {
        try {
            if (!isNullOrEmpty(observers)) {
                observers.clear();
            }
        } catch (Exception ex) {
            Logger.e(TAG, ex.toString());
        }
    }

    /**
     * Each coordinator gets the same validator, so all four apply one rule for a valid merchant.
     */
    public MerchantDetector(MerchantLookupProcess lookupProcess, MerchantResultValidator validator) {
        this.validator = validator;
        phoneCoordinator = new MerchantResultCoordinators<>(validator);
        addressCoordinator = new MerchantResultCoordinators<>(validator);
        taxMatchCoordinator = new MerchantResultCoordinators<>(validator);
        candidateCoordinator = new MerchantResultCoordinators<>(validator);
        candidateForPhoneLookupSet = new HashSet<>();
        this.storeLookupProcess = lookupProcess;
        this.merchantCandidateCalculator = new CandidateCalculatorImpl(3);
        this.candidateParser = new CandidateParserImpl();
    }

    public final MerchantResult apiMerchant() {
        return apiMerchant;
    }

    /**
     * Returns the live set and not a copy, so later lookups keep adding to what the caller holds.
     */
    public final Set<MerchantResult> candidateForPhoneLookup() {
        return candidateForPhoneLookupSet;
    }

    /**
     * Blocks while it runs one Google text query per accepted candidate, in order, and does not
     * touch the pending-call counter.
     */
    public final MerchantResult detectMerchant(CandidateResult candidates, String city, String zip, String state, String country, List<String> rawResults) {
        GoogleQueryRepository googleQueryRepository = new GoogleQueryRepository(new GoogleStoreServiceImpl());
        List<Candidate> accepted = candidates.acceptedCandidates();
        String location = formatLocation(city, zip, state, country);
        for (Candidate candidate : accepted) {
            // A candidate without a name is never registered with the coordinator and never
            // queried.
            if (isNullOrEmpty(candidate.name())) {
                continue;
            }
            // The candidate is registered before its query, so the coordinator knows of it even if
            // no detection comes back.
            candidateCoordinator.add(candidate);
            // The query is the candidate name, one space, then the formatted city, zip, state and
            // country.
            String query = candidate.name() + " " + location;
            GoogleLookupResponse response = googleQueryRepository.executeQuery(new GoogleQueryRequest().query(query).apiKey(ReceiptSdk.googleApiKey()));
            if (response != null) {
                MerchantDetectionMapper<GoogleLookupResponse> mapper = new GoogleCandidateResultMapper(rawResults, query);
                final MerchantDetection detection = mapper.transform(response);
                if (detection != null) {
                    if (!isNullOrEmpty(detection.candidateForPhoneLookup)) {
                        this.candidateForPhoneLookupSet.addAll(detection.candidateForPhoneLookup);
                    }
                    candidateCoordinator.storeResult(candidate, detection.merchantResult);
                }
            }
        }
        // Lookup results take priority; only when the coordinator holds none is the fallback list
        // used.
        if (candidateCoordinator.hasResult()) {
            return candidateCoordinator.foundMerchants();
        } else {
            // Only the first fallback candidate is read, and it becomes a result holding just a
            // name, with every other field at its default.
            List<Candidate> candidateIfNoMatch = candidates.acceptedIfNoMatch();
            if (!isNullOrEmpty(candidateIfNoMatch)) {
                Candidate candidate = candidateIfNoMatch.get(0);
                if (candidate != null && !isNullOrEmpty(candidate.name())) {
                    MerchantResult result = new MerchantResult();
                    result.name = candidate.name();
                    return result;
                }

            }
        }
        return null;
    }

    /**
     * Called to perform VAT lookup
     *
     * @param country       - Country two letter code
     * @param taxId         - Tax id
     * @param vatExpression - VAT expression
     * @param fullAddress   - Full address line
     * @param rawResults    - Raw scanned results
     * @return the detected merchant, or null if none was found
     */
    public final MerchantResult detectMerchant(String country, String taxId, String vatExpression, String fullAddress, ArrayList<ArrayList<String>> rawResults) {
        // Builds a country lookup from the inputs and maps its outcome, so this method returns
        // null when the mapper yields no detection.
        MerchantDetection detection = new CountryLookupResultMapper()
                .transform(
                        new CountryLookup()
                                .countryCode(country)
                                .taxId(taxId)
                                .taxId(vatExpression)
                                .streetAddress(fullAddress)
                                .csv(rawResults)
                );
        if (detection != null) {
            return detection.merchantResult;
        }
        return null;
    }

    /**
     * Looks up the merchant by the Google place ids of the given results.
     *
     * @param phoneResults - Merchant phone lookup results
     * @param phoneNumber  - Number used for phone lookup
     * @return the valid merchant found, or null
     */
    public final MerchantResult detectMerchant(Collection<MerchantResult> phoneResults, String phoneNumber) {
        // Blocks while it asks Google Places for the place ids gathered from earlier phone
        // results, and the mapper receives the phone number.
        GooglePlacesServiceImpl googlePlacesService = new GooglePlacesServiceImpl();
        GooglePlacesRepository googlePlacesRepository = new GooglePlacesRepository(googlePlacesService, new GooglePlacesResultMapper(phoneNumber));
        List<String> phonePlaceIdList = new ArrayList<>();
        for (MerchantResult result : phoneResults) {
            // Results without a place id are skipped; if none remain, no request is sent and null
            // comes back.
            if (!isNullOrEmpty(result.googlePlaceId)) {
                phonePlaceIdList.add(result.googlePlaceId);
            }
        }

        if (!isNullOrEmpty(phonePlaceIdList)) {
            MerchantDetection detection = googlePlacesRepository.executeLookupByPlaceId(new GooglePlacesRequest().apiKey(ReceiptSdk.googleApiKey()).placesId(phonePlaceIdList));
            // A detection that the validator rejects gives null rather than a partial result.
            if (validator.valid(detection.merchantResult)) {
                return detection.merchantResult;
            }
        }

        return null;
    }

    /**
     * Looks up a store from an address match in two steps: an address search finds a precise name,
     * address and location, then a nearby search around that point finds the store.
     */
    public final void detectMerchant(ScanOptions options, AddressMatch match, final List<String> rawResults, final boolean merchantLookupAsync) {
        try {
            // The count is raised before the first request, and each branch of the callback lowers
            // it once.
            incrementCallCount();
            AddressSearchRequest searchAddressQuery = new AddressSearchRequest()
                    .apiKey(ReceiptSdk.googleApiKey())
                    .street(match.street())
                    .city(match.city())
                    .state(match.state())
                    .zip(match.zip());
            GoogleQueryRepository normalizeRepository = new GoogleQueryRepository(new GoogleStoreServiceImpl());

            normalizeRepository.lookupStoreByAddress(searchAddressQuery, new GoogleQueryRepository.Listener() {
                @Override
                public void onComplete(GoogleLookupResponse response) {
                    String preciseName = null;
                    String preciseFormattedAddress = null;
                    Location preciseLocation = null;

                    // Only the first address-search result is used; with no results, all three
                    // precise values stay null.
                    if (!isNullOrEmpty(response.results())) {
                        Result result = response.results().get(0);
                        LocationResponse locationResponse = result.geometry().location();
                        preciseFormattedAddress = result.formattedAddress();
                        preciseName = result.name();
                        preciseLocation = new Location()
                                .latitude(locationResponse.lat())
                                .longitude(locationResponse.lng());
                    }

                    // The nearby search runs only when name, formatted address and location were
                    // all found; otherwise the else branch ends the lookup.
                    if (preciseLocation != null
                            && !isNullOrEmpty(preciseName)
                            && !isNullOrEmpty(preciseFormattedAddress)) {
                        GoogleNearbySearchRepository nearbySearchRepository = new GoogleNearbySearchRepository(
                                new GoogleAddressResultMapper(preciseName,
                                        preciseFormattedAddress,
                                        GoogleServiceUtils.concatAddress(match.street(), match.city(), match.state()),
                                        rawResults)
                        );

                        // The match is registered with the coordinator only on this path, so it is
                        // never added when the address search finds nothing.
                        addressCoordinator.add(match);
                        StoreLookupRequest request1 = new StoreLookupRequest()
                                .apiKey(ReceiptSdk.googleApiKey())
                                .address(preciseFormattedAddress)
                                .name(preciseName)
                                .location(preciseLocation)
                                .radius(50);

                        // Three requests are passed together: one by name and address within
                        // radius 50, then two ranked by distance with radius 0 and type store or
                        // restaurant.
                        final StoreLookupRequest[] performedRequest = new StoreLookupRequest[]{
                                request1,
                                new StoreLookupRequest(request1).rank("distance").type("store").radius(0),
                                new StoreLookupRequest(request1).rank("distance").type("restaurant").radius(0)
                        };
                        // The blocking path stores the detection and lowers the count right away,
                        // in the address-search callback.
                        if (!merchantLookupAsync) {
                            MerchantDetection detection = nearbySearchRepository.execute(performedRequest);
                            if (!isNullOrEmpty(detection.candidateForPhoneLookup)) {
                                MerchantDetector.this.candidateForPhoneLookupSet.addAll(detection.candidateForPhoneLookup);
                            }
                            MerchantDetector.this.addressCoordinator.storeResult(match, detection.merchantResult);
                            decrementCallCount();
                        } else {
                            nearbySearchRepository.enqueue(new OnNullableCompleteListener<MerchantDetection>() {
                                @Override
                                public void onComplete(MerchantDetection detection) {
                                    // A null detection stores nothing but still lowers the pending
                                    // count.
                                    if (detection != null) {
                                        if (!isNullOrEmpty(detection.candidateForPhoneLookup)) {
                                            MerchantDetector.this.candidateForPhoneLookupSet.addAll(detection.candidateForPhoneLookup);
                                        }
                                        MerchantDetector.this.addressCoordinator.storeResult(match, detection.merchantResult);
                                    }
                                    decrementCallCount();
                                }
                            }, performedRequest);
                        }
                    } else {
                        // An address search with no usable result stores an empty MerchantResult
                        // for the match and still lowers the count.
                        MerchantDetector.this.addressCoordinator.storeResult(match, new MerchantResult());
                        decrementCallCount();
                    }
                }
            });
        } catch (Exception e) {
            Logger.e(TAG, e.toString());
        }
    }


    /**
     * Looks up an Australian Business Number from a tax match and stores the mapped result for
     * that match in the tax coordinator.
     */
    public final void detectMerchant(ScanOptions options, final TaxMatch taxId, final List<String> rawResults, boolean merchantLookupAsync) {
        try {
            // The tax match is registered before the count rises, so even a request that fails is
            // known to the coordinator.
            taxMatchCoordinator.add(taxId);
            ABNLookupRequest request = new ABNLookupRequest(taxId.taxId(),
                    "YOUR_ABN_LOOKUP_GUID");
            final ABNRepository repository =
                    new ABNRepository(new ABNServiceImpl(), new ABNResultMapper(rawResults));
            incrementCallCount();
            // With the flag off, the lookup blocks and the count is lowered here; with it on, the
            // listener lowers it when the answer arrives.
            if (!merchantLookupAsync) {
                final MerchantDetection detection = repository.executeLookupService(request);
                taxMatchCoordinator.storeResult(taxId, detection.merchantResult);
                decrementCallCount();
            } else {
                repository.lookupService(request, new ABNRepository.Listener() {
                    @Override
                    public void onComplete(MerchantDetection detection) {
                        taxMatchCoordinator.storeResult(taxId, detection.merchantResult);
                        decrementCallCount();
                    }
                });
            }
        } catch (Exception ex) {
            Logger.e(TAG, ex.toString());
        }
    }

    /**
     * Looks up a store by phone number through the injected lookup process and stores the answer
     * in the phone coordinator.
     */
    public final void detectMerchant(ScanOptions options, final PhoneMatch pair, final ArrayList<String> scannedInfo, boolean merchantLookupAsync) {
        try {
            StoreLookupRequest lookupPhone = new StoreLookupRequest().phoneNumber(pair.phoneNumber()).rawResults(scannedInfo);
            phoneCoordinator.add(pair);
            incrementCallCount();

            // Sync or async, depending on the given flag
            if (!merchantLookupAsync) {
                MerchantDetection lookupResults = storeLookupProcess.execute(lookupPhone);
                // A null detection is stored as an empty MerchantResult, so the pair always gets a
                // stored result on this path.
                MerchantResult phoneMerchantResult = lookupResults != null ? lookupResults.merchantResult : new MerchantResult();
                if (lookupResults != null) {
                    // Phone-only results from each lookup are merged into the shared map, and a
                    // repeated key overwrites its earlier value.
                    phoneResultMap.putAll(lookupResults.phoneLookupMap);
                }

                phoneCoordinator.storeResult(pair, phoneMerchantResult);
                decrementCallCount();
            } else {
                // The listener gets the merchant result and the phone-only map together and lowers
                // the count after storing both.
                storeLookupProcess.execute(lookupPhone, new MerchantLookupProcess.Listener() {
                    @Override
                    public void onComplete(StoreLookupRequest request, MerchantResult merchantResult, Map<String, MerchantResult> phoneOnlyResults) {
                        phoneResultMap.putAll(phoneOnlyResults);
                        phoneCoordinator.storeResult(pair, merchantResult);
                        decrementCallCount();
                    }
                });
            }
        } catch (Exception ex) {
            Logger.e(TAG, ex.toString());
        }
    }

    /**
     * Sets apiMerchant only when all four strings are non-empty; otherwise any earlier value is
     * kept, and it maps iso to name, name to source, globalLocationNumber to country and
     * countryCode to street.
     */
    public final void detectMerchant(String iso, String name, String globalLocationNumber, String countryCode) {
        if (!isNullOrEmpty(iso) && !isNullOrEmpty(name) && !isNullOrEmpty(globalLocationNumber) && !isNullOrEmpty(countryCode)) {
            apiMerchant = new MerchantResult();
            apiMerchant.name = iso;
            apiMerchant.setSource(name);
            apiMerchant.country = globalLocationNumber;
            apiMerchant.street = countryCode;
        }
    }

    /**
     * True as soon as any one of the four coordinators holds a result, even while other lookups
     * are still pending.
     */
    public final boolean hasFoundMerchant() {
        return phoneCoordinator.hasResult()
                || addressCoordinator.hasResult()
                || taxMatchCoordinator.hasResult()
                || candidateCoordinator.hasResult();
    }

    /**
     * Only counts lookups that went through incrementCallCount; the blocking candidate and
     * place-id lookups never change it.
     */
    public final boolean isLookupComplete() {
        return calls.get() == 0;
    }

    /**
     * The new observer gets the current state at once, so it learns of lookups that were already
     * running before it registered.
     */
    public final void observeStateChange(DetectorStateObserver observer) {
        observers.add(observer);
        observer.onStateChange(calls.get() == 0 ? DETECTOR_LOOKUP_COMPLETED : DETECTOR_LOOKUP_RUNNING);
    }

    public final CandidateCalculator ocrMerchantCandidateResultHandler() {
        return merchantCandidateCalculator;
    }

    public final MerchantResultCoordinators<PhoneMatch> phoneCoordinator() {
        return phoneCoordinator;
    }

    /**
     * Returns the live map that phone lookups fill, not a copy.
     */
    public final Map<String, MerchantResult> phoneResults() {
        return phoneResultMap;
    }

    /**
     * Adds the merchant candidate into the existing {@link CandidateCalculatorImpl} count.
     * This is necessary in order to continuously keep the reference count and know the candidate
     * threshold has been passed.
     *
     * @param candidate - Raw String text
     * @param city      - Last merchant city
     * @param state     - Last merchant state
     * @param country   - Last merchant country
     */
    public final void storeMerchantCandidate(final String candidate, final StringType city, final StringType zip, final StringType state, final String country, final List<String> scannedInfo) {
        // Parses the raw text into candidates and passes each one to the shared calculator;
        // whenever the calculator reports an updated candidate through its listener, a Google text
        // query is run for it.
        try {
            List<Candidate> parsedCandidates = candidateParser.parse(candidate);
            // The count is raised once around the whole loop and lowered after it, so observers
            // see RUNNING then COMPLETED around each call when nothing else is pending.
            incrementCallCount();
            for (Candidate cand : parsedCandidates) {
                merchantCandidateCalculator.update(cand, (CandidateCalculator.Listener) updatedCandidate -> {
                    GoogleQueryRepository googleQueryRepository = new GoogleQueryRepository(new GoogleStoreServiceImpl());
                    // The location is built inside the listener from the city, zip and state
                    // values read at that moment, together with the country.
                    String location = formatLocation(value(city), value(zip), value(state), country);
                    String query = updatedCandidate.name() + " " + location;
                    MerchantDetectionMapper<GoogleLookupResponse> mapper = new GoogleCandidateResultMapper(scannedInfo, query);
                    GoogleLookupResponse response = googleQueryRepository.executeQuery(new GoogleQueryRequest().query(query).apiKey(ReceiptSdk.googleApiKey()));
                    if (response != null) {
                        MerchantDetection detection = mapper.transform(response);
                        if (detection != null) {
                            if (!isNullOrEmpty(detection.candidateForPhoneLookup)) {
                                this.candidateForPhoneLookupSet.addAll(detection.candidateForPhoneLookup);
                            }
                            candidateCoordinator.storeResult(updatedCandidate, detection.merchantResult);
                        }
                    }
                });
            }
            decrementCallCount();
        } catch (Exception e) {
            Logger.e(TAG, e.toString());
        }
    }

    public final MerchantResultCoordinators<TaxMatch> taxResultCoordinator() {
        return taxMatchCoordinator;
    }


    /**
     * Removing an observer that was never added leaves the list unchanged.
     */
    public final void unObserve(DetectorStateObserver observer) {
        observers.remove(observer);
    }

    @Override
    public final void cancel() {
        try {
            phoneCoordinator.cancel();
            storeLookupProcess.cancel();
            removeAllObservers();
        } catch (Exception ex) {
            Logger.e(TAG, ex.toString());
        }
    }

    public final MerchantResultCoordinators<AddressMatch> addressCoordinator() {
        return addressCoordinator;
    }
}
