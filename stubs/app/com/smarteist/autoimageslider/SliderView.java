// Stand-in for smarteist's SliderView (no registry serves the library): a ViewPager of the adapter's slides that turns itself on a timer, with dot indicators.
package com.smarteist.autoimageslider;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.viewpager.widget.ViewPager;

import com.smarteist.autoimageslider.IndicatorView.animation.type.IndicatorAnimationType;

public class SliderView extends FrameLayout implements Runnable {
    /**
     * The direction codes are private in this stub, while the library exposes them as public
     * constants of SliderView, so callers here must pass the raw ints: 0 turns right, 1 turns
     * left, 2 goes back and forth.
     */
    private static final int AUTO_CYCLE_DIRECTION_RIGHT = 0;
    private static final int AUTO_CYCLE_DIRECTION_LEFT = 1;
    private static final int AUTO_CYCLE_DIRECTION_BACK_AND_FORTH = 2;

    private final ViewPager pager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int direction = AUTO_CYCLE_DIRECTION_RIGHT;
    private int selectedColor = Color.WHITE, unselectedColor = Color.GRAY;
    private int scrollTimeInSec = 2;
    private boolean cycling, forward = true;

    public SliderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                invalidate();
            }
        });
        setWillNotDraw(false);
    }

    public void setSliderAdapter(SliderViewAdapter<?> adapter) {
        pager.setAdapter(adapter);
        invalidate();
    }

    /** The stand-in draws plain dots whatever the animation type. */
    public void setIndicatorAnimation(IndicatorAnimationType type) {
    }

    /** The only transformation is the pager's own slide. */
    public void setSliderTransformAnimation(SliderAnimations animation) {
    }

    public void setAutoCycleDirection(int direction) {
        this.direction = direction;
    }

    public void setIndicatorSelectedColor(int color) {
        selectedColor = color;
        invalidate();
    }

    public void setIndicatorUnselectedColor(int color) {
        unselectedColor = color;
        invalidate();
    }

    public void setScrollTimeInSec(int seconds) {
        scrollTimeInSec = seconds;
    }

    /**
     * The library can also stop the cycle on request, but this stub cannot. Because cycling stays
     * true, cycling only pauses on detach and starts again on the next attach.
     */
    public void startAutoCycle() {
        cycling = true;
        handler.removeCallbacks(this);
        handler.postDelayed(this, scrollTimeInSec * 1000L);
    }

    /** Turns to the next slide in the cycle direction and schedules the following turn. */
    @Override
    public void run() {
        int count = pager.getAdapter() == null ? 0 : pager.getAdapter().getCount();
        int current = pager.getCurrentItem();
        if (count > 1) {
            if (direction == AUTO_CYCLE_DIRECTION_BACK_AND_FORTH) {
                if (forward ? current == count - 1 : current == 0) forward = !forward;
                pager.setCurrentItem(current + (forward ? 1 : -1), true);
            } else {
                int step = direction == AUTO_CYCLE_DIRECTION_LEFT ? count - 1 : 1;
                pager.setCurrentItem((current + step) % count, true);
            }
        }
        handler.postDelayed(this, scrollTimeInSec * 1000L);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (cycling) startAutoCycle();
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(this);
        super.onDetachedFromWindow();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        int count = pager.getAdapter() == null ? 0 : pager.getAdapter().getCount();
        float radius = 4 * getResources().getDisplayMetrics().density;
        float x = (getWidth() - (count * 4 - 1) * radius) / 2 + radius;
        for (int i = 0; i < count; i++, x += 4 * radius) {
            paint.setColor(i == pager.getCurrentItem() ? selectedColor : unselectedColor);
            canvas.drawCircle(x, getHeight() - 3 * radius, radius, paint);
        }
    }
}
