// Stand-in for ShowcaseConfig of the MaterialShowcaseView library (not served by any registry),
// written from this app's screens: only the members they call.
package uk.co.deanwild.materialshowcaseview;

/**
 * Settings shared by the coach marks of a {@link MaterialShowcaseSequence}.
 */
public class ShowcaseConfig {

    long delayMillis;

    /** Each coach mark of the sequence appears this long after it is due. */
    public void setDelay(long delayMillis) {
        this.delayMillis = delayMillis;
    }
}
