/*
 * Feeds hand-built OCR results, merchant lookups and candidate readings straight into the SDK's
 * internal transformers and managers, then checks the receipt fields they yield. Two transforms
 * into one receipt show how a later pass merges with the values an earlier pass left. The CSV
 * managers are read through the Robolectric application context. The candidate calculator is fed
 * several frames and then ranked.
 */
package com.microblink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.microblink.internal.CountryCsvManager;
import com.microblink.internal.MerchantCsvManager;
import com.microblink.internal.OcrProduct;
import com.microblink.internal.candidate.Candidate;
import com.microblink.internal.candidate.CandidateCalculatorImpl;
import com.microblink.internal.country.Country;
import com.microblink.internal.merchant.MerchantResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;

/** The rules the scan results rest on, past the licence check: what the OCR engine read, mapped onto a receipt. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class) // the SDK runs without the app's own start
public class OcrMappingTest {

    /**
     * Sets only the two fields that the ordering and description assertions read.
     */
    private static OcrProduct line(String description, int line) {
        OcrProduct p = new OcrProduct();
        p.description = description;
        p.line = line;
        return p;
    }

    @Test
    public void ocrResultsMapOntoTheReceiptKeepingEarlierValuesWhereAPassMissesThem() {
        Receipt receipt = new Receipt(Retailer.UNKNOWN);
        OcrResult first = new OcrResult();
        // The date string carries a time after a space, and the assertion expects only the date
        // part as the purchase date.
        first.date = "03/05/2026 14:07";
        first.total = 24.17f;
        first.merchantMatchName = "Target";
        first.merchantMatchBannerId = "2";
        // The lines are given out of order with a null between them. The test expects the null
        // dropped and the rest sorted by line number, 4 before 7, which gives MILK then COOKIES.
        first.products = new OcrProduct[]{line("COOKIES", 7), null, line("MILK", 4)};
        new OcrResultsTransformer(receipt).transform(first);

        assertEquals("03/05/2026", receipt.purchaseDateTime().date().value());
        assertEquals(Arrays.asList("MILK", "COOKIES"),
                Arrays.asList(receipt.ocrProducts().get(0).description, receipt.ocrProducts().get(1).description));
        // The banner id, given as the string "2", is expected back as the int 2.
        assertEquals(2, receipt.detectedBannerId());

        OcrResult second = new OcrResult(); // a later frame: a date in the future, no total, no banner
        second.date = "12/31/2099";
        second.time = "09:15";
        // A new transformer wraps the same receipt, so whatever survives from the first pass is
        // held by the receipt object.
        new OcrResultsTransformer(receipt).transform(second);

        assertNull(receipt.purchaseDateTime().date()); // the future date is dropped, the time kept
        assertEquals("09:15", receipt.purchaseDateTime().time().value());
        // The second result sets no total, and the first pass's total stays; a missing value does
        // not overwrite an earlier one.
        assertEquals(24.17f, receipt.total().value(), 0.001f);
        assertEquals(2, receipt.detectedBannerId());
        // Products are replaced, not merged: the second pass had none, so the list ends empty.
        assertTrue(receipt.ocrProducts().isEmpty());
    }

    @Test
    public void aLookedUpMerchantFillsTheStoreAndALogoMatchAboveHalfConfidenceWinsTheName() {
        Receipt receipt = new Receipt(Retailer.UNKNOWN);
        // The city is set beforehand, and the looked-up merchant below carries no city.
        receipt.storeCity(TypeValueUtils.valueOf("Minneapolis"));
        receipt.retailerFromLogo(TypeValueUtils.valueOf("Target", 0.9f));
        MerchantResult found = new MerchantResult();
        found.name = "Target Store T-1375";
        found.street = "1000 Nicollet Mall";

        new MerchantTransformer(receipt).transform(found);

        assertEquals("1000 Nicollet Mall", receipt.storeAddress().value());
        assertEquals("Minneapolis", receipt.storeCity().value()); // not cleared by an empty field
        assertNull(receipt.storeNumber()); // a store number of 0 is absent
        assertEquals("Target", receipt.merchantName().value());

        // At exactly 0.5 the logo no longer wins, so the rule is strictly above half and the
        // merchant's looked-up name is used.
        receipt.retailerFromLogo(TypeValueUtils.valueOf("Walmart", 0.5f));
        new MerchantTransformer(receipt).transform(found);
        assertEquals("Target Store T-1375", receipt.merchantName().value());
    }

    @Test
    public void merchantNamesComeFromTheBundledCsvOrTheCountrysOwn() {
        MerchantCsvManager merchants = MerchantCsvManager.getInstance(RuntimeEnvironment.getApplication());
        merchants.parse();
        // The first parsed row holds a name and then its banner id, both as strings.
        assertEquals(Arrays.asList("Walmart", "1"), merchants.csv().get(0));

        CountryCsvManager countries = CountryCsvManager.getInstance(RuntimeEnvironment.getApplication());
        countries.parse(Country.POLAND);
        countries.parse(Country.UNITED_STATES); // no list of its own
        assertEquals(Arrays.asList("Biedronka", "201"), countries.csv(Country.POLAND).get(0));
        assertFalse(countries.contains(Country.UNITED_STATES));
        // A country without a list of its own yields an empty list rather than null, so callers
        // can iterate it directly.
        assertTrue(countries.csv(Country.UNITED_STATES).isEmpty());
    }

    @Test
    public void theMerchantCandidateReadOnMostFramesComesFirst() {
        // The calculator is constructed with 3, the same number of frames the first candidate is
        // fed below.
        CandidateCalculatorImpl candidates = new CandidateCalculatorImpl(3);
        for (int frame = 0; frame < 3; frame++) {
            candidates.update(new Candidate("Target", 1, 90f, Integer.MAX_VALUE), c -> { });
        }
        // A single frame at confidence 95 loses to three frames at 90, so how many frames read a
        // name counts before one reading's confidence.
        candidates.update(new Candidate("Tarqet", 1, 95f, Integer.MAX_VALUE), c -> { });

        assertEquals("Target", candidates.candidateResult().acceptedCandidates().get(0).name());
    }
}
