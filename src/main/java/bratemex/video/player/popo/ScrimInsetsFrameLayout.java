/*
 * Frame layout that records the system window insets it receives and paints the insetForeground
 * drawable over the four inset strips, after its children are drawn. fitSystemWindows stores the
 * insets, turns drawing on only when a drawable exists, schedules a redraw and notifies an
 * optional listener. The drawable's callback is attached and cleared with the view's window
 * lifecycle so its invalidations reach this view.
 */
package bratemex.video.player.popo;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A layout that draws something in the insets passed to
 * {@link #fitSystemWindows(android.graphics.Rect)}. Used by
 * {@link NavigationDrawerFragment}.
 */
public class ScrimInsetsFrameLayout extends FrameLayout {
    private Drawable statusBarScrim;
    private Rect lastInsets;
    private Rect scrimBounds = new Rect();
    private OnInsetsCallback insetsCallback;

    public ScrimInsetsFrameLayout(Context context) {
        super(context);
        initScrim(context, null, 0);
    }

    public ScrimInsetsFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initScrim(context, attrs, 0);
    }

    public ScrimInsetsFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initScrim(context, attrs, defStyle);
    }

    private void initScrim(Context context, AttributeSet attrs, int defStyle) {
        TypedArray array = context.obtainStyledAttributes(attrs,
                R.styleable.ScrimInsetsView, defStyle, 0);
        // Drawing starts disabled and is turned on in fitSystemWindows once insets arrive and a
        // drawable is present.
        if (array != null) {
            statusBarScrim = array.getDrawable(R.styleable.ScrimInsetsView_insetForeground);
            array.recycle();

            // Note: if this ever starts handling any other attribute, surround with 'if' to
            // only set it when we're really in control
            setWillNotDraw(true);
        }
    }

    @Override
    protected boolean fitSystemWindows(Rect insets) {
        // A private copy keeps later changes to the passed Rect from altering the painted strips.
        this.lastInsets = new Rect(insets);
        setWillNotDraw(statusBarScrim == null);
        ViewCompat.postInvalidateOnAnimation(this);
        if (insetsCallback != null) {
            insetsCallback.onInsetsChanged(insets);
        }

        // Returning true marks the insets as consumed by this view.
        return true;
    }

    @Override
    public void draw(Canvas canvas) {
        // The children are drawn first so the scrim sits on top of them.
        super.draw(canvas);
        int width = getWidth();
        int height = getHeight();
        if (lastInsets != null && statusBarScrim != null) {
            final int sc = canvas.save();
            // Offsetting by the scroll position keeps the strips pinned to the view's visible
            // edges.
            canvas.translate(getScrollX(), getScrollY());

            // Top
            scrimBounds.set(0, 0, width, lastInsets.top);
            statusBarScrim.setBounds(scrimBounds);
            statusBarScrim.draw(canvas);

            // Bottom
            scrimBounds.set(0, height - lastInsets.bottom, width, height);
            statusBarScrim.setBounds(scrimBounds);
            statusBarScrim.draw(canvas);

            // Left
            scrimBounds.set(0, lastInsets.top, lastInsets.left, height - lastInsets.bottom);
            statusBarScrim.setBounds(scrimBounds);
            statusBarScrim.draw(canvas);

            // Right
            scrimBounds.set(width - lastInsets.right, lastInsets.top, width, height -
                    lastInsets.bottom);
            statusBarScrim.setBounds(scrimBounds);
            statusBarScrim.draw(canvas);
            // Undoes the translation so later drawing on this canvas is unaffected.
            canvas.restoreToCount(sc);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (statusBarScrim != null) {
            // The drawable's invalidations then redraw this view. They are cleared on detach so
            // the drawable stops referring to a detached view.
            statusBarScrim.setCallback(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (statusBarScrim != null) {
            statusBarScrim.setCallback(null);
        }
    }

    public void setOnInsetsCallback(OnInsetsCallback insetsCallback) {
        // Only one listener is held. Each call replaces it, and null stops notifications.
        this.insetsCallback = insetsCallback;
    }

    public interface OnInsetsCallback {
        void onInsetsChanged(Rect insets);
    }
}
