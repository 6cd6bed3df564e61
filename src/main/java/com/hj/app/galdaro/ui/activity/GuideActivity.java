/*
 * Shows a swipeable onboarding sequence of full-screen images built from the pics drawable array,
 * with a circle indicator bound to the pager and a start button that appears only on the last
 * page. onCreate builds the ImageView list before the views, because the adapter, the indicator's
 * circle count and the page listener all read that same images list. Tapping the button opens
 * MainActivity and closes this screen, and the back key does nothing here.
 */
package com.hj.app.galdaro.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.hj.app.galdaro.R;

import java.util.ArrayList;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.circlenavigator.CircleNavigator;

public class GuideActivity extends Activity implements View.OnClickListener{
    private ViewPager viewPager;
    private MagicIndicator magicIndicator;
    private Button btn_experience;
    private ArrayList<ImageView> images;
    /**
     * Each entry becomes one page and one indicator circle; the last entry is the page where the
     * start button shows.
     */
    private int[] pics = new int[]{R.drawable.newfeature1,R.drawable.newfeature2,R.drawable.newfeature3};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        // Must run before initViews: initViewPager and initIndicator call images.size(), which
        // would throw on a null list.
        initData();
        initViews();
    }

    private void initData() {
        images = new ArrayList<>();
        for(int pic : pics){
            ImageView imageView = new ImageView(this);
            imageView.setImageResource(pic);
            imageView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
            // MATCH_PARENT with CENTER_CROP fills the whole page and crops any overflow instead of
            // leaving bars.
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            images.add(imageView);
        }
    }

    private void initViews() {
        btn_experience = findViewById(R.id.btn_start_experience);
        btn_experience.setOnClickListener(this);
        // The pager and the indicator must both exist before ViewPagerHelper.bind links them on
        // the next lines.
        initViewPager();
        initIndicator();
        // Forwards the pager's scroll and selection events to the indicator, so the highlighted
        // circle follows swipes.
        ViewPagerHelper.bind(magicIndicator,viewPager);
    }

    private void initIndicator() {
        magicIndicator = findViewById(R.id.magic_indicator);
        CircleNavigator circleNavigator = new CircleNavigator(this);
        // One circle per page; with three drawables the circles are indexed 0 to 2, and the click
        // listener passes that index straight to setCurrentItem.
        circleNavigator.setCircleCount(images.size());
        circleNavigator.setCircleColor(Color.BLACK);
        circleNavigator.setCircleClickListener(new CircleNavigator.OnCircleClickListener() {
            @Override
            public void onClick(int index) {
                viewPager.setCurrentItem(index);
            }
        });
        magicIndicator.setNavigator(circleNavigator);
    }

    private void initViewPager() {
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        viewPager.setAdapter(new ViewPagerAdapter());
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
                // With three pages, position 2 shows the button and hides the indicator, and
                // positions 0 and 1 do the reverse. This runs only when the selection changes, so
                // the state on the first page comes from the layout.
                if (position == images.size() - 1) {
                    btn_experience.setVisibility(View.VISIBLE);
                    magicIndicator.setVisibility(View.GONE);
                } else {
                    btn_experience.setVisibility(View.GONE);
                    magicIndicator.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    /**
     * An empty override swallows the back key, so the guide can only be left through the start
     * button.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_start_experience) {
            startActivity(new Intent(this, MainActivity.class));
            // Finishing removes the guide from the back stack, so back from MainActivity does not
            // return here.
            finish();
        }
    }

    /**
     * The pages are the pre-built ImageViews themselves, so instantiateItem returns the view as
     * its key object and isViewFromObject compares by identity.
     */
    private class ViewPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // Removes the same cached ImageView that instantiateItem added for this position;
            // because views are reused, each must be detached before it can be added to the
            // container again.
            container.removeView(images.get(position));
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            container.addView(images.get(position));
            return images.get(position);
        }
    }
}
