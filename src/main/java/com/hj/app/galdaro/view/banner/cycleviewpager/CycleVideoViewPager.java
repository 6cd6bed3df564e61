package com.hj.app.galdaro.view.banner.cycleviewpager;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.hj.app.galdaro.view.banner.bean.VideoBannerBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片和视频混合的轮播图: ViewPager + 指示点. 循环时调用方传入的页面首尾各多一页 (最后一项, 全部, 第一项),
 * 停在首尾的副本上时无动画跳回对应的真实页面. 点击视频页回调 onVideoClick, 点击图片页回调 onImageClick.
 */
public class CycleVideoViewPager extends Fragment implements ViewPager.OnPageChangeListener {

    public interface ImageCycleViewListener {
        void onImageClick(VideoBannerBean info, int position, View imageView);

        void onVideoClick(VideoBannerBean info, int position, View imageView);

        void onPageSelected(int position);
    }

    /**
     * views are the pager's pages, including the two copies when cycling. infos and indicators
     * have one entry per real item.
     */
    private final List<View> views = new ArrayList<>();
    private final List<View> indicators = new ArrayList<>();
    /**
     * The main looper makes the auto-scroll callback run on the UI thread, where setCurrentItem
     * must be called.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private List<VideoBannerBean> infos = new ArrayList<>();
    private ImageCycleViewListener listener;
    private ViewPager viewPager;
    private LinearLayout indicatorLayout;
    private boolean isCycle;
    private boolean isWheel;
    private int time = 5000;
    private int currentPosition;

    private final Runnable wheelRunnable = new Runnable() {
        @Override
        public void run() {
            if (isWheel && views.size() > 1) {
                // Without cycling, the modulo wraps from the last page back to 0. With cycling it
                // lands on the trailing copy, and the idle handler then jumps. For example, with 5
                // views, page 3 goes to 4 and then to 1.
                viewPager.setCurrentItem((currentPosition + 1) % views.size(), true);
                // The runnable reschedules itself and stops once isWheel is false or there are
                // fewer than 2 pages.
                handler.postDelayed(this, time);
            }
        }
    };

    private final PagerAdapter adapter = new PagerAdapter() {
        @Override
        public int getCount() {
            return views.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            final View view = views.get(position);
            // The index is fixed when the page is instantiated. Both copies map to the real item
            // they repeat.
            final int index = realIndex(position);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Without cycling, views can outnumber infos, and those extra pages ignore
                    // clicks.
                    if (listener == null || index >= infos.size()) return;
                    VideoBannerBean info = infos.get(index);
                    if (info.getType() == VideoBannerBean.TYPE_VIDEO) {
                        listener.onVideoClick(info, index, view);
                    } else {
                        listener.onImageClick(info, index, view);
                    }
                }
            });
            // A page view may still be attached elsewhere, for example after full-screen playback.
            // Adding a view that already has a parent throws IllegalStateException.
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // Pages are only detached here. They stay in views and are reused.
            container.removeView((View) object);
        }
    };

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout rootView = new FrameLayout(inflater.getContext());
        viewPager = new ViewPager(inflater.getContext());
        // ViewPager needs an id to save and restore its state. A generated id keeps several
        // banners from clashing.
        viewPager.setId(View.generateViewId());
        viewPager.addOnPageChangeListener(this);
        rootView.addView(viewPager, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        indicatorLayout = new LinearLayout(inflater.getContext());
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.RIGHT);
        params.setMargins(dp(10), dp(10), dp(10), dp(10));
        rootView.addView(indicatorLayout, params);
        return rootView;
    }

    // 须在 setData 之前设置
    public void setCycle(boolean isCycle) {
        this.isCycle = isCycle;
    }

    /**
     * This must be called after onCreateView. The views list is copied, while list is kept by
     * reference.
     */
    public void setData(List<View> views, List<VideoBannerBean> list, ImageCycleViewListener listener) {
        this.views.clear();
        this.views.addAll(views);
        infos = list;
        this.listener = listener;
        indicatorLayout.removeAllViews();
        indicators.clear();
        // There is one dot per data item, not per page, so the copies get no dot.
        for (int i = 0; i < list.size(); i++) {
            View dot = new View(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dp(7), dp(7));
            params.leftMargin = dp(4);
            indicatorLayout.addView(dot, params);
            indicators.add(dot);
        }
        viewPager.setAdapter(adapter);
        // With cycling the pager starts on page 1, the first real item, not on the leading copy.
        currentPosition = isCycle && views.size() > 1 ? 1 : 0;
        viewPager.setCurrentItem(currentPosition, false);
        updateIndicators();
    }

    /**
     * 重新装入全部页面, 如全屏播放的视频页面移回轮播图后
     */
    public void refreshData() {
        // The position is read before setAdapter, which puts the pager back at page 0.
        int position = currentPosition;
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(position, false);
    }

    // 是否自动轮播
    public void setWheel(boolean isWheel) {
        this.isWheel = isWheel;
        // The pending run is removed first so repeated calls do not start a second timer.
        handler.removeCallbacks(wheelRunnable);
        if (isWheel) {
            handler.postDelayed(wheelRunnable, time);
        }
    }

    // 自动轮播间隔, 毫秒
    public void setTime(int time) {
        this.time = time;
        // The timer is restarted so the new interval takes effect at once.
        setWheel(isWheel);
    }

    public void setIndicatorCenter() {
        // This requires onCreateView to have run.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) indicatorLayout.getLayoutParams();
        params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        indicatorLayout.setLayoutParams(params);
    }

    private int realIndex(int position) {
        int count = infos.size();
        // Positions are mapped only when there are exactly count + 2 pages. Otherwise the position
        // is the index.
        if (!isCycle || count == 0 || views.size() != count + 2) {
            return position;
        }
        // For example, with count 3 and 5 pages: page 0 gives 2, pages 1 to 3 give 0 to 2, and
        // page 4 gives 0.
        return (position - 1 + count) % count;
    }

    private void updateIndicators() {
        int selected = realIndex(currentPosition);
        for (int i = 0; i < indicators.size(); i++) {
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(i == selected ? Color.WHITE : Color.parseColor("#80888888"));
            indicators.get(i).setBackground(dot);
        }
    }

    @Override
    public void onPageSelected(int position) {
        currentPosition = position;
        // With cycling, landing on a copy and then jumping off it reports the same real index
        // twice.
        updateIndicators();
        if (listener != null) {
            listener.onPageSelected(realIndex(position));
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (state == ViewPager.SCROLL_STATE_DRAGGING) {
            // Auto-scroll pauses while the user drags. setWheel restarts it when the pager becomes
            // idle.
            handler.removeCallbacks(wheelRunnable);
        } else if (state == ViewPager.SCROLL_STATE_IDLE) {
            // 停在首尾的副本上时, 无动画跳到同一项的真实页面
            int last = views.size() - 1;
            // last > 1 means at least three pages. For example, with last = 4, page 0 jumps to 3
            // and page 4 jumps to 1.
            if (isCycle && last > 1 && (currentPosition == 0 || currentPosition == last)) {
                viewPager.setCurrentItem(currentPosition == 0 ? last - 1 : 1, false);
            }
            setWheel(isWheel);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onDestroyView() {
        // Removing the pending run stops the timer from touching viewPager after its view is gone.
        handler.removeCallbacks(wheelRunnable);
        super.onDestroyView();
    }

    private int dp(int value) {
        // This truncates, whereas DensityUtil.dp2px rounds.
        return (int) (value * getResources().getDisplayMetrics().density);
    }
}
