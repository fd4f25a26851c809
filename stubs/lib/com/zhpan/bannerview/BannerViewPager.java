// Stand-in for BannerViewPager (com.zhpan.bannerview, zhpan), which no registry serves here.
// Written from the app's calls: a ViewPager2 that pages the items given to create() through the
// adapter and its holders, can turn the pages by itself, and draws an indicator of slider bars.
package com.zhpan.bannerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.viewpager2.widget.ViewPager2;

import java.util.List;

import app.res.ids.ViewIds;

public class BannerViewPager<T, VH extends BaseViewHolder<T>> extends RelativeLayout {

    private static final long INTERVAL_MS = 3000;

    private final ViewPager2 viewPager;
    private final IndicatorView indicatorView;
    private BaseBannerAdapter<T, VH> adapter;
    private boolean autoPlay;
    private boolean attached;
    private int indicatorGravity;
    private final int[] indicatorMargin = new int[4];
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable nextPage = new Runnable() {
        @Override
        public void run() {
            int count = adapter == null ? 0 : adapter.getItemCount();
            if (count > 1) {
                // After the last page this smooth-scrolls back to page 0, whereas the library with
                // looping on keeps moving forward past the last page.
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % count, true);
            }
            scheduleNextPage();
        }
    };

    public BannerViewPager(Context context) {
        this(context, null);
    }

    public BannerViewPager(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BannerViewPager(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        viewPager = new ViewPager2(context);
        viewPager.setId(ViewIds.vp_main);
        addView(viewPager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        indicatorView = new IndicatorView(context);
        indicatorView.setId(ViewIds.bvp_layout_indicator);
        addView(indicatorView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        float density = getResources().getDisplayMetrics().density;
        indicatorMargin[3] = Math.round(10 * density);
        layoutIndicator();
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                indicatorView.setCurrent(position);
            }
        });
    }

    public BannerViewPager<T, VH> setAdapter(BaseBannerAdapter<T, VH> adapter) {
        this.adapter = adapter;
        viewPager.setAdapter(adapter);
        indicatorView.setCount(adapter == null ? 0 : adapter.getItemCount());
        return this;
    }

    public BaseBannerAdapter<T, VH> getAdapter() {
        return adapter;
    }

    /** Shows {@code list} as the pages (again, if called again) from the first page on. */
    public void create(List<T> list) {
        if (adapter == null) {
            throw new NullPointerException("You must set adapter for BannerViewPager");
        }
        adapter.setData(list);
        indicatorView.setCount(adapter.getItemCount());
        viewPager.setCurrentItem(0, false);
        indicatorView.setCurrent(0);
        scheduleNextPage();
    }

    public BannerViewPager<T, VH> setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
        scheduleNextPage();
        return this;
    }

    public void setCurrentItem(int item) {
        viewPager.setCurrentItem(item, false);
    }

    public int getCurrentItem() {
        return viewPager.getCurrentItem();
    }

    public void registerOnPageChangeCallback(ViewPager2.OnPageChangeCallback callback) {
        viewPager.registerOnPageChangeCallback(callback);
    }

    /** Pages kept beside the shown one; values below 1 leave ViewPager2's default. */
    public BannerViewPager<T, VH> setOffScreenPageLimit(int limit) {
        if (limit >= 1) {
            viewPager.setOffscreenPageLimit(limit);
        }
        return this;
    }

    public BannerViewPager<T, VH> setIndicatorVisibility(int visibility) {
        indicatorView.setVisibility(visibility);
        return this;
    }

    public BannerViewPager<T, VH> setIndicatorSliderColor(int normalColor, int checkedColor) {
        indicatorView.normalColor = normalColor;
        indicatorView.checkedColor = checkedColor;
        indicatorView.requestLayout();
        indicatorView.invalidate();
        return this;
    }

    public BannerViewPager<T, VH> setIndicatorSliderWidth(int width) {
        indicatorView.sliderWidth = width;
        indicatorView.requestLayout();
        return this;
    }

    public BannerViewPager<T, VH> setIndicatorSliderRadius(int radius) {
        indicatorView.sliderRadius = radius;
        indicatorView.requestLayout();
        return this;
    }

    /** 0 = centre, 2 = start, 4 = end of the bottom edge. */
    public BannerViewPager<T, VH> setIndicatorGravity(int gravity) {
        indicatorGravity = gravity;
        layoutIndicator();
        return this;
    }

    public BannerViewPager<T, VH> setIndicatorMargin(int left, int top, int right, int bottom) {
        indicatorMargin[0] = left;
        indicatorMargin[1] = top;
        indicatorMargin[2] = right;
        indicatorMargin[3] = bottom;
        layoutIndicator();
        return this;
    }

    private void layoutIndicator() {
        LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.addRule(ALIGN_PARENT_BOTTOM);
        if (indicatorGravity == 2) {
            lp.addRule(ALIGN_PARENT_START);
        } else if (indicatorGravity == 4) {
            lp.addRule(ALIGN_PARENT_END);
        } else {
            lp.addRule(CENTER_HORIZONTAL);
        }
        lp.setMargins(indicatorMargin[0], indicatorMargin[1], indicatorMargin[2], indicatorMargin[3]);
        indicatorView.setLayoutParams(lp);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
        scheduleNextPage();
    }

    @Override
    protected void onDetachedFromWindow() {
        attached = false;
        handler.removeCallbacks(nextPage);
        super.onDetachedFromWindow();
    }

    private void scheduleNextPage() {
        handler.removeCallbacks(nextPage);
        if (autoPlay && attached && adapter != null && adapter.getItemCount() > 1) {
            handler.postDelayed(nextPage, INTERVAL_MS);
        }
    }

    /** A row of bars, one per page; the current page's bar in the checked colour. */
    private static final class IndicatorView extends View {
        int count;
        int current;
        int normalColor = 0x88FFFFFF;
        int checkedColor = 0xFFFFFFFF;
        int sliderWidth;
        int sliderRadius;
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final RectF rect = new RectF();

        IndicatorView(Context context) {
            super(context);
            float density = context.getResources().getDisplayMetrics().density;
            sliderWidth = Math.round(8 * density);
            sliderRadius = Math.round(2 * density);
        }

        void setCount(int count) {
            this.count = count;
            if (current >= count) {
                current = 0;
            }
            requestLayout();
            invalidate();
        }

        void setCurrent(int current) {
            this.current = current;
            invalidate();
        }

        private int barHeight() {
            return Math.max(1, sliderRadius * 2);
        }

        private int gap() {
            return Math.max(1, sliderWidth / 2);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int width = count <= 0 ? 0 : count * sliderWidth + (count - 1) * gap();
            setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(barHeight(), heightMeasureSpec));
        }

        @Override
        protected void onDraw(Canvas canvas) {
            for (int i = 0; i < count; i++) {
                float left = i * (sliderWidth + gap());
                rect.set(left, 0, left + sliderWidth, barHeight());
                paint.setColor(i == current ? checkedColor : normalColor);
                canvas.drawRoundRect(rect, sliderRadius, sliderRadius, paint);
            }
        }
    }
}
