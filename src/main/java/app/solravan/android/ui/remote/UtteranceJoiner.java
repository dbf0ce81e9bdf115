package app.solravan.android.ui.remote;

/** Joins dictated utterances, putting a space before every one after the first. */
public final class UtteranceJoiner {
    public boolean hasTypedUtterance;

    public final String next(String spoken) {
        String out = PcMirrorMath.sanitizeUtterance(spoken);
        // An utterance that sanitizes to empty yields "" and leaves the flag unchanged, so the
        // next real one gets no leading space.
        if (out.isEmpty()) return "";
        String result = hasTypedUtterance ? " " + out : out;
        hasTypedUtterance = true;
        return result;
    }
}
