package com.hj.app.galdaro.view.banner.cycleviewpager;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.hj.app.galdaro.view.banner.bean.BannerBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 轮播图: ViewPager + 指示点. 循环时调用方传入的页面首尾各多一页 (最后一张, 全部, 第一张),
 * 滑到首尾的副本时无动画跳回对应的真实页面; 自动轮播每 time 毫秒翻一页, 手指拖动时暂停
 */
public class CycleViewPager extends Fragment implements ViewPager.OnPageChangeListener {

    public interface ImageCycleViewListener {
        void onImageClick(BannerBean info, int position, View imageView);
    }

    private final List<ImageView> imageViews = new ArrayList<>();
    private final List<View> indicators = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private List<BannerBean> infos = new ArrayList<>();
    private ImageCycleViewListener listener;
    private FrameLayout rootView;
    private ViewPager viewPager;
    private LinearLayout indicatorLayout;
    private boolean isCycle;
    private boolean isWheel;
    private int time = 5000;
    private int currentPosition;

    private final Runnable wheelRunnable = new Runnable() {
        @Override
        public void run() {
            if (isWheel && imageViews.size() > 1) {
                jumpFromCopy();
                viewPager.setCurrentItem((currentPosition + 1) % imageViews.size(), true);
                handler.postDelayed(this, time);
            }
        }
    };

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = new FrameLayout(inflater.getContext());
        viewPager = new ViewPager(inflater.getContext());
        viewPager.setId(View.generateViewId());
        viewPager.addOnPageChangeListener(this);
        rootView.addView(viewPager, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        indicatorLayout = new LinearLayout(inflater.getContext());
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.RIGHT);
        params.setMargins(dp(10), dp(10), dp(10), dp(10));
        rootView.addView(indicatorLayout, params);
        return rootView;
    }

    public void hide() {
        rootView.setVisibility(View.GONE);
    }

    public void show() {
        rootView.setVisibility(View.VISIBLE);
    }

    // 须在 setData 之前设置
    public void setCycle(boolean isCycle) {
        this.isCycle = isCycle;
    }

    public void setData(List<ImageView> views, List<BannerBean> list, ImageCycleViewListener listener) {
        imageViews.clear();
        imageViews.addAll(views);
        infos = list;
        this.listener = listener;

        indicatorLayout.removeAllViews();
        indicators.clear();
        for (int i = 0; i < list.size(); i++) {
            View dot = new View(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dp(7), dp(7));
            params.leftMargin = dp(4);
            indicatorLayout.addView(dot, params);
            indicators.add(dot);
        }

        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return imageViews.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                final ImageView view = imageViews.get(position);
                final int index = realIndex(position);
                view.setOnClickListener(v -> {
                    if (CycleViewPager.this.listener != null && index < infos.size()) {
                        CycleViewPager.this.listener.onImageClick(infos.get(index), index, view);
                    }
                });
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        currentPosition = isCycle && imageViews.size() > 1 ? 1 : 0;
        viewPager.setCurrentItem(currentPosition, false);
        updateIndicators();
    }

    // 是否自动轮播
    public void setWheel(boolean isWheel) {
        this.isWheel = isWheel;
        handler.removeCallbacks(wheelRunnable);
        if (isWheel) {
            handler.postDelayed(wheelRunnable, time);
        }
    }

    // 自动轮播间隔, 毫秒
    public void setTime(int time) {
        this.time = time;
        setWheel(isWheel);
    }

    public void setIndicatorCenter() {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) indicatorLayout.getLayoutParams();
        params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        indicatorLayout.setLayoutParams(params);
    }

    private int realIndex(int position) {
        int count = infos.size();
        if (!isCycle || count == 0 || imageViews.size() != count + 2) {
            return position;
        }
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
        updateIndicators();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (state == ViewPager.SCROLL_STATE_DRAGGING) {
            handler.removeCallbacks(wheelRunnable);
        } else if (state == ViewPager.SCROLL_STATE_IDLE) {
            jumpFromCopy();
            setWheel(isWheel);
        }
    }

    // 停在首尾的副本上时, 无动画跳到同一张图的真实页面
    private void jumpFromCopy() {
        int last = imageViews.size() - 1;
        if (isCycle && last > 1) {
            if (currentPosition == 0) {
                viewPager.setCurrentItem(last - 1, false);
            } else if (currentPosition == last) {
                viewPager.setCurrentItem(1, false);
            }
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onDestroyView() {
        handler.removeCallbacks(wheelRunnable);
        super.onDestroyView();
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
