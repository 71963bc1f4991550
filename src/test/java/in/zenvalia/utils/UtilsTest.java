/*
 * Checks the static helpers of Utils with fixed inputs. They cover the distance in km between two
 * LatLng points, e-mail validation, placeholder texts for null or empty values, and joining name
 * and address parts. Each test calls Utils directly and asserts its exact output.
 */
package in.zenvalia.utils;

import com.google.android.gms.maps.model.LatLng;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The Utils rules the screens rest on: distances in km compared with the stations' limits, the e-mail check of
 * the profile and support forms, and the texts shown for empty values.
 */
@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

    @Test
    public void distanceBetweenTwoPointsIsInKilometres() {
        LatLng pune = new LatLng(18.5204, 73.8567);
        assertEquals(0f, Utils.distanceInKm(pune, pune), 0.001f);
        // A hundredth of a degree of latitude is about 1.1 km, either way round.
        assertEquals(1.106f, Utils.distanceInKm(pune, new LatLng(18.5304, 73.8567)), 0.01f);
        assertEquals(1.106f, Utils.distanceInKm(new LatLng(18.5304, 73.8567), pune), 0.01f);
        // Pune to Mumbai, about 120 km: well past BookingSummary's 8 km delivery limit.
        float toMumbai = Utils.distanceInKm(pune, new LatLng(19.0760, 72.8777));
        // Checked against a range rather than a single value, with the distance as the failure
        // message.
        assertTrue(String.valueOf(toMumbai), toMumbai > 115f && toMumbai < 125f);
    }

    @Test
    public void emailCheckAcceptsAddressesOnly() {
        assertTrue(Utils.isEmailValid("asha@example.com"));
        // Dots and a plus sign in the local part, and a subdomain, are accepted.
        assertTrue(Utils.isEmailValid("ravi.k+rides@mail.example.in"));
        // A missing domain, a missing @ or a space each fail; empty and null give false rather
        // than throwing.
        assertFalse(Utils.isEmailValid("asha@"));
        assertFalse(Utils.isEmailValid("asha.example.com"));
        assertFalse(Utils.isEmailValid("asha @example.com"));
        assertFalse(Utils.isEmailValid(""));
        assertFalse(Utils.isEmailValid(null));
    }

    @Test
    public void emptyValuesShowAPlaceholderAndGivenOnesPassThrough() {
        // Each helper treats null and "" alike. A given value passes through, with a unit or the
        // rupee sign added where the helper's name says so.
        assertEquals("NA", Utils.stringEmptyReplaceWithNA(null));
        assertEquals("NA", Utils.stringEmptyReplaceWithNA(""));
        assertEquals("Pune", Utils.stringEmptyReplaceWithNA("Pune"));
        assertEquals("0", Utils.stringEmptyReplaceWithZero(null));
        assertEquals("\u20B9 0", Utils.stringEmptyReplaceWithZeroAndAddRupee(""));
        assertEquals("\u20B9 250.00", Utils.stringEmptyReplaceWithZeroAndAddRupee("250.00"));
        assertEquals("0 Kms", Utils.stringEmptyReplaceWithZeroWithKms(null));
        assertEquals("120 Kms", Utils.stringEmptyReplaceWithZeroWithKms("120"));
        assertEquals("\u20B9 5/Km", Utils.stringEmptyReplaceWithZeroWithPerKm("5"));
        assertEquals("\u20B9 0/Km", Utils.stringEmptyReplaceWithZeroWithPerKm(""));
        // The OTP placeholder is four dashes separated by spaces.
        assertEquals("- - - -", Utils.stringEmptyReplaceWithOtpDash(null));
        assertEquals("4821", Utils.stringEmptyReplaceWithOtpDash("4821"));
    }

    @Test
    public void namesAndAddressesJoinTheirNonEmptyParts() {
        assertEquals("Activa 6G", Utils.setTextConcatWithString("Activa", "6G", " "));
        // A null or empty part is skipped along with its separator, so no stray space is left.
        assertEquals("Activa", Utils.setTextConcatWithString("Activa", null, " "));
        assertEquals("6G", Utils.setTextConcatWithString("", "6G", " "));
        assertEquals("Flat 4. MG Road. Near park", Utils.setAddressConcatWithString("Flat 4", "MG Road", "Near park", ". "));
        // The empty middle part drops out together with one of the two separators.
        assertEquals("Flat 4. Near park", Utils.setAddressConcatWithString("Flat 4", "", "Near park", ". "));
        // Nothing at all: FinalBookingSummaryActivity then shows "NA".
        assertEquals("", Utils.setAddressConcatWithString(null, null, null, ". "));
    }
}
