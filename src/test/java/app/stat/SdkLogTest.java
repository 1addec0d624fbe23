/*
 * Checks SdkLog through the records Robolectric's ShadowLog captures: long messages are split into
 * 2000-character chunks, formatted messages go under SYStat, a bad format is logged instead of
 * thrown, and nothing is written while debugEnabled is false.
 */
package app.stat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.util.Log;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class SdkLogTest {

    /**
     * Message texts logged under one tag, in logging order.
     */
    private static List<String> messages(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).collect(Collectors.toList());
    }

    @Test
    public void aLongMessageIsLoggedIn2000CharacterChunks() {
        // debugEnabled is static and shared between tests, so each test sets it first.
        SdkLog.debugEnabled = true;
        // 4500 characters cut at 2000 give records of 2000, 2000 and 500, each distinct letters so
        // the cut points show.
        String message = "a".repeat(2000) + "b".repeat(2000) + "c".repeat(500);
        SdkLog.logWarn("T", message, null);
        assertEquals(List.of("a".repeat(2000), "b".repeat(2000), "c".repeat(500)), messages("T"));
        // The chunks keep the warn level of the call.
        assertEquals(Log.WARN, ShadowLog.getLogsForTag("T").get(0).type);
    }

    @Test
    public void formattedMessagesTakeTheStatTagAndPlainOnesJoinTheirParts() {
        SdkLog.debugEnabled = true;
        SdkLog.logInfoFormatted("n=%d", 5);
        // With a tag and plain strings the parts are concatenated, so "x" and "y" log "xy" under
        // T.
        SdkLog.logInfoFormatted("T", "x", "y");
        // %d with a String raises IllegalFormatConversionException, which ends up as a SYStat
        // message rather than escaping the call.
        SdkLog.logInfoFormatted("n=%d", "five");
        List<String> stat = messages("SYStat");
        assertEquals("n=5", stat.get(0));
        assertTrue(stat.get(1).contains("IllegalFormatConversionException"));
        assertEquals(List.of("xy"), messages("T"));
    }

    @Test
    public void nothingIsLoggedWhenDebugIsOff() {
        SdkLog.debugEnabled = false;
        SdkLog.logError("T", "message", new Exception());
        SdkLog.logInfoFormatted("n=%d", 5);
        // Only the two tags are checked, since the framework may log under others.
        assertTrue(ShadowLog.getLogs().stream().noneMatch(item -> item.tag.equals("T") || item.tag.equals("SYStat")));
    }
}
