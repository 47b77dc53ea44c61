// Stand-in for the ShowCaseFinishListener that goes with the MaterialShowcaseView library's
// sequence (not served by any registry), written from this app's callers.
package uk.co.deanwild.materialshowcaseview;

/**
 * Told when a {@link MaterialShowcaseSequence} is over.
 */
public interface ShowCaseFinishListener {

    /**
     * @param shown      true when the coach marks were shown now and all dismissed; false when the
     *                   sequence had been shown before, so nothing was shown
     * @param sequenceId the id the sequence was made with
     */
    void onShowcaseFinished(boolean shown, String sequenceId);
}
