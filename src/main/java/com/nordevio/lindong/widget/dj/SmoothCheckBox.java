/*
 * Draws a round check box that can be checked and unchecked and animates between the two states.
 * The two-argument constructor reads colours, duration and stroke width from XML attributes, with
 * fallbacks, and makes a click call toggle. setChecked(boolean, boolean) updates checked at once,
 * then either sets progress straight to 0 or 1 or animates it there from its current value. onDraw
 * always paints the unchecked circle and ring, then paints the checked circle and tick on top with
 * an alpha taken from progress.
 */
package com.nordevio.lindong.widget.dj;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;

import com.nordevio.lindong.R;

/**
 * Round check box: a click toggles it; checked it fades into color_checked with a color_tick tick over duration ms,
 * unchecked it shows color_unchecked inside a color_unchecked_stroke ring of stroke_width.
 */
public class SmoothCheckBox extends View implements Checkable {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int colorChecked;
    private final int colorTick;
    private final int colorUnchecked;
    private final int colorUncheckedStroke;
    private final int duration;
    private final int strokeWidth;
    /**
     * Holds the logical state, which changes at once; progress can lag behind it while an
     * animation runs.
     */
    private boolean checked;
    /**
     * Runs from 0 (unchecked look) to 1 (fully checked) and sets the alpha in onDraw, so 0.5 gives
     * round(127.5) = 128.
     */
    private float progress;

    public SmoothCheckBox(Context context) {
        this(context, null);
    }

    public SmoothCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.SmoothCheckBox);
        colorChecked = ta.getColor(R.styleable.SmoothCheckBox_color_checked, 0xFF3F7CFF);
        colorTick = ta.getColor(R.styleable.SmoothCheckBox_color_tick, 0xFFFFFFFF);
        colorUnchecked = ta.getColor(R.styleable.SmoothCheckBox_color_unchecked, 0xFFFFFFFF);
        colorUncheckedStroke = ta.getColor(R.styleable.SmoothCheckBox_color_unchecked_stroke, 0xFFBBBBBB);
        duration = ta.getInt(R.styleable.SmoothCheckBox_duration, 300);
        // The fallback stroke is one dp in pixels, so a display density of 2.75 gives round(2.75)
        // = 3 px.
        strokeWidth = ta.getDimensionPixelSize(R.styleable.SmoothCheckBox_stroke_width,
                Math.round(getResources().getDisplayMetrics().density));
        ta.recycle();
        setOnClickListener(v -> toggle());
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void setChecked(boolean checked) {
        // Checkable's setter never animates, so a state set from code appears at once.
        setChecked(checked, false);
    }

    public void setChecked(boolean checked, boolean animate) {
        this.checked = checked;
        float target = checked ? 1f : 0f;
        // A view that is not attached to a window has nothing on screen to animate, so the value
        // jumps straight to its target.
        if (animate && isAttachedToWindow()) {
            // Starting from the current progress, not from 0 or 1, means a toggle during a fade
            // reverses from where the fade has got to.
            ValueAnimator animator = ValueAnimator.ofFloat(progress, target).setDuration(duration);
            animator.addUpdateListener(a -> {
                progress = (float) a.getAnimatedValue();
                invalidate();
            });
            animator.start();
        } else {
            progress = target;
            invalidate();
        }
    }

    @Override
    public void toggle() {
        // Only this path, which clicks also take, animates.
        setChecked(!checked, true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // For a 48x48 view with a 3 px stroke, cx = cy = 24 and radius = 21, so the ring's outer
        // edge at 22.5 fits inside the view.
        float radius = Math.min(cx, cy) - strokeWidth;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(colorUnchecked);
        canvas.drawCircle(cx, cy, radius, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        paint.setColor(colorUncheckedStroke);
        canvas.drawCircle(cx, cy, radius, paint);
        if (progress > 0f) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(colorChecked);
            // setColor also replaces the alpha, so the alpha has to be set after it.
            paint.setAlpha(Math.round(255 * progress));
            // A radius of 21 + 1.5 = 22.5 reaches exactly the ring's outer edge and covers the
            // ring.
            canvas.drawCircle(cx, cy, radius + strokeWidth / 2f, paint);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(strokeWidth * 2f);
            paint.setColor(colorTick);
            paint.setAlpha(Math.round(255 * progress));
            // The tick is two strokes scaled by radius. With radius 21 around (24, 24), they go
            // from (14.55, 24) to (21.9, 31.35) and then up to (33.45, 17.7).
            canvas.drawLine(cx - radius * 0.45f, cy, cx - radius * 0.1f, cy + radius * 0.35f, paint);
            canvas.drawLine(cx - radius * 0.1f, cy + radius * 0.35f, cx + radius * 0.45f, cy - radius * 0.3f, paint);
        }
    }
}
