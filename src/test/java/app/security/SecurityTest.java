/*
 * Checks the signature matcher and the digest helpers only through their results: which signature
 * arrays match, MD5 output as lower-case hex with empty output for missing input, and
 * list-to-array conversion.
 */
package app.security;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.pm.Signature;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class SecurityTest {

    @Test
    public void onlyTheExpectedCertificateMatches() {
        // Built from the checker's own certificate hex, so it is the one signature that should
        // match.
        Signature expected = new Signature(SignatureChecker.certificateHex);
        Signature other = new Signature("0102");
        assertTrue(SignatureChecker.hasMatchingSignature(new Signature[]{expected, expected}));
        assertFalse(SignatureChecker.hasMatchingSignature(new Signature[]{other}));
        // Every entry must match: one foreign signature among matching ones fails the whole array.
        assertFalse(SignatureChecker.hasMatchingSignature(new Signature[]{expected, other}));
        assertFalse(SignatureChecker.hasMatchingSignature(null));
        // A null first array compares as -1 rather than throwing.
        assertEquals(-1, SignatureChecker.compareSignatures(null, new Signature[]{expected}));
    }

    @Test
    public void md5IsLowerCaseHexOf32DigitsAndEmptyForNoData() {
        // The MD5 of "abc" comes out as 32 lower-case hex digits.
        assertEquals("900150983cd24fb0d6963f7d28e17f72", DigestUtils.md5String("abc"));
        // A digest starting with zero bytes keeps its leading zeros, so the length stays 32.
        assertEquals("00411460f7c92d2124a67ea0f4cb5f85", DigestUtils.md5Hex("363".getBytes()));
        // Null and empty input both give "" instead of a digest.
        assertEquals("", DigestUtils.md5String(null));
        assertEquals("", DigestUtils.md5String(""));
        assertEquals("", DigestUtils.md5Hex(null));
    }

    @Test
    public void toArrayCopiesTheListAndGivesNullForAnEmptyOne() {
        assertArrayEquals(new String[]{"a", "b"}, DigestUtils.toArray(Arrays.asList("a", "b"), String.class));
        // An empty list gives null, not an empty array.
        assertNull(DigestUtils.toArray(new ArrayList<String>(), String.class));
    }
}
