package app.solravan.android.ui.remote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;

/** Typed edits go to the PC as backspaces plus added text; dictated utterances are cleaned and joined. */
public class PcMirrorMathTest {
    @Test
    public void typingDiffDeletesBackToTheCommonPrefix() {
        assertEquals(new TypingDiff(1, "lo"), PcMirrorMath.typingDiff("helo", "hello"));
        assertEquals(new TypingDiff(2, ""), PcMirrorMath.typingDiff("hello", "hel"));
        assertEquals(new TypingDiff(0, "!"), PcMirrorMath.typingDiff("hi", "hi!"));
        // An emoji is one backspace, and a changed one is never split between its two chars.
        assertEquals(new TypingDiff(1, "\uD83D\uDE03"), PcMirrorMath.typingDiff("a\uD83D\uDE00", "a\uD83D\uDE03"));
    }

    @Test
    public void utterancesAreCleanedAndJoinedWithOneSpace() {
        UtteranceJoiner joiner = new UtteranceJoiner();
        assertEquals("", joiner.next(" \n\t "));
        assertFalse(joiner.hasTypedUtterance);
        assertEquals("hello world", joiner.next("  hello\n\n world "));
        assertEquals(" again", joiner.next("again\u0000"));
    }
}
