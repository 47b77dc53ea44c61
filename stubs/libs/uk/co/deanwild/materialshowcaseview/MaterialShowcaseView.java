// Stand-in for MaterialShowcaseView of the MaterialShowcaseView library (not served by any
// registry), written from this app's screens: only the members they call.
package uk.co.deanwild.materialshowcaseview;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * A coach mark: a dark mask over the whole window with a clear highlight over the target, a
 * content text beside it and a dismiss text to tap. It lies over the activity's window until it is
 * dismissed.
 */
public class MaterialShowcaseView extends FrameLayout {

    private static final String PREFS_NAME = "showcase_shown";
    private static final int TEXT_MARGIN = 24;
    /** Per activity, the ids of the marks and sequences on screen or waiting to be shown. */
    private static final Map<Activity, Set<String>> SHOWING = new WeakHashMap<>();

    final Activity activity;
    View target;
    Point point;
    int[] rect;
    int highlightShape;
    int shapePadding;
    Drawable icon;
    String contentText;
    String dismissText;
    boolean dismissOnTouch;
    boolean targetTouchable;
    long delayMillis;
    String singleUseId;
    Runnable onDismissed;

    private final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path maskPath = new Path();
    private final RectF highlight = new RectF();
    private boolean highlightIsCircle;
    private LinearLayout textBlock;

    MaterialShowcaseView(Activity activity) {
        super(activity);
        this.activity = activity;
        setWillNotDraw(false);
        maskPaint.setColor(Color.argb(200, 0, 0, 0));
    }

    /** Forgets every id whose coach marks were shown, so all of them show again. */
    public static void resetAll(Context context) {
        prefs(context).edit().clear().apply();
    }

    static boolean hasBeenShown(Context context, String id) {
        return prefs(context).getBoolean(id, false);
    }

    static void markShown(Context context, String id) {
        prefs(context).edit().putBoolean(id, true).apply();
    }

    static Set<String> showing(Activity activity) {
        if (!SHOWING.containsKey(activity)) {
            SHOWING.put(activity, new HashSet<String>());
        }
        return SHOWING.get(activity);
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    void show() {
        if (singleUseId != null && (hasBeenShown(activity, singleUseId) || !showing(activity).add(singleUseId))) {
            return;
        }
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (activity.isFinishing()) {
                    return;
                }
                // The mark is added at once at full opacity, unlike the library, which by default
                // fades it in once the delay is over.
                addTexts();
                ((ViewGroup) activity.getWindow().getDecorView()).addView(MaterialShowcaseView.this,
                        new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
        }, delayMillis);
    }

    private void addTexts() {
        textBlock = new LinearLayout(getContext());
        textBlock.setOrientation(LinearLayout.VERTICAL);
        textBlock.setPadding(TEXT_MARGIN, 0, TEXT_MARGIN, 0);
        TextView contentView = new TextView(getContext());
        contentView.setTextColor(Color.WHITE);
        contentView.setText(contentText);
        textBlock.addView(contentView);
        if (dismissText != null) {
            TextView dismissView = new TextView(getContext());
            dismissView.setTextColor(Color.WHITE);
            dismissView.setText(dismissText);
            dismissView.setPadding(0, TEXT_MARGIN, 0, TEXT_MARGIN);
            dismissView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                }
            });
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.END;
            textBlock.addView(dismissView, params);
        }
        addView(textBlock, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /** Works out the highlight in this view's coordinates. */
    private void updateHighlight() {
        int[] own = new int[2];
        getLocationInWindow(own);
        if (rect != null && highlightShape == 0) {
            // The rect holds left, top, width and bottom.
            highlight.set(rect[0], rect[1], rect[0] + rect[2], rect[3]);
            highlightIsCircle = false;
        } else if (point != null) {
            float radius = rect != null ? rect[2] / 2f : 0;
            highlight.set(point.x - radius, point.y - radius, point.x + radius, point.y + radius);
            highlightIsCircle = true;
        } else {
            int[] location = new int[2];
            target.getLocationInWindow(location);
            highlight.set(location[0], location[1], location[0] + target.getWidth(), location[1] + target.getHeight());
            highlightIsCircle = false;
        }
        highlight.offset(-own[0], -own[1]);
        highlight.inset(-shapePadding, -shapePadding);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        updateHighlight();
        if (textBlock != null) {
            float y = highlight.centerY() < getHeight() / 2f
                    ? highlight.bottom + TEXT_MARGIN
                    : highlight.top - TEXT_MARGIN - textBlock.getHeight();
            textBlock.setY(Math.max(0, Math.min(y, getHeight() - textBlock.getHeight())));
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        maskPath.reset();
        if (highlightIsCircle) {
            maskPath.addCircle(highlight.centerX(), highlight.centerY(), highlight.width() / 2, Path.Direction.CW);
        } else {
            maskPath.addRect(highlight, Path.Direction.CW);
        }
        // Fills everything outside the highlight.
        maskPath.setFillType(Path.FillType.INVERSE_WINDING);
        canvas.drawPath(maskPath, maskPaint);
        if (icon != null) {
            int width = icon.getIntrinsicWidth() / 2;
            int height = icon.getIntrinsicHeight() / 2;
            int x = (int) highlight.centerX();
            int y = (int) highlight.centerY();
            icon.setBounds(x - width, y - height, x + width, y + height);
            icon.draw(canvas);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            boolean onTarget = highlight.contains(event.getX(), event.getY());
            if (dismissOnTouch || (targetTouchable && onTarget)) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        dismiss();
                    }
                });
            }
            if (targetTouchable && onTarget) {
                // Lets the tap go on to the target under the highlight.
                return false;
            }
        }
        // Keeps the views below from being used while the mark is shown.
        return true;
    }

    private void dismiss() {
        // The mark is taken off the window at once, unlike the library, which by default fades it
        // out before removing it.
        if (getParent() == null) {
            return;
        }
        ((ViewGroup) getParent()).removeView(this);
        if (singleUseId != null) {
            markShown(activity, singleUseId);
            showing(activity).remove(singleUseId);
        }
        if (onDismissed != null) {
            onDismissed.run();
        }
    }

    /** Sets up and shows one coach mark. */
    public static class Builder {

        private final MaterialShowcaseView showcaseView;

        public Builder(Activity activity) {
            showcaseView = new MaterialShowcaseView(activity);
        }

        /**
         * Highlights a part of the target given in window coordinates: with highlightShape 0 the
         * rect (left, top, width, bottom); with any other value a circle round the point, as wide
         * as the rect.
         */
        public Builder setTarget(View target, Point point, int[] rect, int highlightShape) {
            showcaseView.target = target;
            showcaseView.point = point;
            showcaseView.rect = rect;
            showcaseView.highlightShape = highlightShape;
            return this;
        }

        public Builder setDismissText(String dismissText) {
            showcaseView.dismissText = dismissText;
            return this;
        }

        /** A tap anywhere dismisses the mark. */
        public Builder setDismissOnTouch(boolean dismissOnTouch) {
            showcaseView.dismissOnTouch = dismissOnTouch;
            return this;
        }

        /** A tap on the highlight reaches the target below (and dismisses the mark). */
        public Builder setTargetTouchable(boolean targetTouchable) {
            showcaseView.targetTouchable = targetTouchable;
            return this;
        }

        public Builder setDelay(int delayMillis) {
            showcaseView.delayMillis = delayMillis;
            return this;
        }

        /** Drawn in the middle of the highlight, e.g. the gesture to make. */
        public Builder setIcon(Drawable icon) {
            showcaseView.icon = icon;
            return this;
        }

        public Builder setContentText(String contentText) {
            showcaseView.contentText = contentText;
            return this;
        }

        /** Widens the highlight by this many pixels on each side. */
        public Builder setShapePadding(int shapePadding) {
            showcaseView.shapePadding = shapePadding;
            return this;
        }

        /** Shows the mark only until it was dismissed once under this id. */
        public Builder singleUse(String id) {
            showcaseView.singleUseId = id;
            return this;
        }

        public MaterialShowcaseView show() {
            showcaseView.show();
            return showcaseView;
        }
    }
}
