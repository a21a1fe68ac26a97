// Stand-in for a loading-indicator library (not served by the registries) for LYMLoadingDialog: an animated
// Drawable for ProgressBar.indeterminateDrawable, drawing count shapes laid out and moved as each style says.
package indicatorbase;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.view.animation.LinearInterpolator;

public abstract class IndicatorDrawable extends Drawable implements Animatable {
    /** Where the shapes sit. */
    protected enum Layout { CENTER, ROW, RING, GRID }
    /** How each shape moves over one cycle, shifted by its index. */
    protected enum Motion { SCALE, FADE, ROTATE, BOUNCE, ORBIT }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int count;
    private final Layout layout;
    private final Motion motion;
    private final boolean square;
    private final ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
    private float progress;

    protected IndicatorDrawable(int count, Layout layout, Motion motion, boolean square) {
        this.count = count;
        this.layout = layout;
        this.motion = motion;
        this.square = square;
        animator.setDuration(1200);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(a -> {
            progress = (float) a.getAnimatedValue();
            invalidateSelf();
        });
    }

    public void setColor(int color) {
        paint.setColor(color);
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        Rect b = getBounds();
        float size = Math.min(b.width(), b.height());
        float cx = b.exactCenterX();
        float cy = b.exactCenterY();
        int columns = (int) Math.ceil(Math.sqrt(count));
        float unit = layout == Layout.CENTER ? size / 2f : size / (2f * Math.max(columns, layout == Layout.ROW ? count : 3));
        for (int i = 0; i < count; i++) {
            float phase = (progress + (float) i / count) % 1f;
            float wave = (float) (0.5 - 0.5 * Math.cos(2 * Math.PI * phase));
            float x = cx;
            float y = cy;
            if (layout == Layout.ROW) {
                x = b.left + unit * (2 * i + 1);
            } else if (layout == Layout.RING) {
                double angle = 2 * Math.PI * i / count + (motion == Motion.ORBIT ? 2 * Math.PI * progress : 0);
                x = cx + (float) Math.cos(angle) * (size / 2f - unit);
                y = cy + (float) Math.sin(angle) * (size / 2f - unit);
            } else if (layout == Layout.GRID) {
                x = b.left + unit * (2 * (i % columns) + 1) * 3f / columns;
                y = b.top + unit * (2 * (i / columns) + 1) * 3f / columns;
            }
            float r = unit;
            paint.setAlpha(255);
            if (motion == Motion.SCALE) r = unit * wave;
            if (motion == Motion.FADE) paint.setAlpha((int) (255 * wave));
            if (motion == Motion.BOUNCE) y -= unit * wave;
            canvas.save();
            if (motion == Motion.ROTATE) canvas.rotate(360f * progress, x, y);
            if (square) {
                canvas.drawRect(x - r, y - r, x + r, y + r, paint);
            } else {
                canvas.drawCircle(x, y, r, paint);
            }
            canvas.restore();
        }
    }

    @Override
    public void start() {
        if (!animator.isStarted()) animator.start();
    }

    @Override
    public void stop() {
        animator.end();
    }

    @Override
    public boolean isRunning() {
        return animator.isRunning();
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public int getIntrinsicWidth() {
        return 120;
    }

    @Override
    public int getIntrinsicHeight() {
        return 120;
    }
}
