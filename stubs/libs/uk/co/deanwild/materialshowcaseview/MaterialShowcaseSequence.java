// Stand-in for MaterialShowcaseSequence of the MaterialShowcaseView library (not served by any
// registry), written from this app's screens: only the members they call.
package uk.co.deanwild.materialshowcaseview;

import android.app.Activity;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.view.View;

import java.util.ArrayList;

/**
 * Coach marks shown one after another, each when the one before is dismissed. The whole sequence
 * is shown once for its id: once all its marks were dismissed, {@link #start()} shows nothing again
 * until {@link MaterialShowcaseView#resetAll} forgets the ids. While it is under way, start() for
 * the same id does nothing.
 */
public class MaterialShowcaseSequence {

    private final Activity activity;
    private final String sequenceId;
    private final ShowCaseFinishListener finishListener;
    private final ArrayList<MaterialShowcaseView> items = new ArrayList<>();
    private ShowcaseConfig config = new ShowcaseConfig();

    public MaterialShowcaseSequence(Activity activity, String sequenceId) {
        this(activity, sequenceId, null);
    }

    public MaterialShowcaseSequence(Activity activity, String sequenceId, ShowCaseFinishListener finishListener) {
        this.activity = activity;
        this.sequenceId = sequenceId;
        this.finishListener = finishListener;
    }

    public void setConfig(ShowcaseConfig config) {
        this.config = config;
    }

    /** Adds a mark that highlights the target view. */
    public void addSequenceItem(View target, String contentText, String dismissText) {
        MaterialShowcaseView item = new MaterialShowcaseView(activity);
        item.target = target;
        item.contentText = contentText;
        item.dismissText = dismissText;
        items.add(item);
    }

    /**
     * Adds a mark over a part of the target given in window coordinates (see
     * {@link MaterialShowcaseView.Builder#setTarget}), with an icon drawn at the point.
     */
    public void addSequenceItem(View target, String contentText, String dismissText, Point point, int[] rect,
                                int highlightShape, Drawable icon) {
        addSequenceItem(target, contentText, dismissText);
        MaterialShowcaseView item = items.get(items.size() - 1);
        item.point = point;
        item.rect = rect;
        item.highlightShape = highlightShape;
        item.icon = icon;
    }

    public void start() {
        if (MaterialShowcaseView.hasBeenShown(activity, sequenceId)) {
            if (finishListener != null) {
                finishListener.onShowcaseFinished(false, sequenceId);
            }
            return;
        }
        if (MaterialShowcaseView.showing(activity).add(sequenceId)) {
            // Always begins at the first mark, so a sequence cut off midway starts over. The
            // library's sequence stores how far it got and skips marks already dismissed.
            showItem(0);
        }
    }

    private void showItem(final int index) {
        if (index == items.size()) {
            MaterialShowcaseView.markShown(activity, sequenceId);
            MaterialShowcaseView.showing(activity).remove(sequenceId);
            if (finishListener != null) {
                finishListener.onShowcaseFinished(true, sequenceId);
            }
            return;
        }
        MaterialShowcaseView item = items.get(index);
        item.delayMillis = config.delayMillis;
        item.onDismissed = new Runnable() {
            @Override
            public void run() {
                showItem(index + 1);
            }
        };
        item.show();
    }
}
