/*
 * Builds the training tab as one pull-to-refresh list whose only visible content is an inflated
 * header. The header holds a banner pager, a horizontal row of new-store articles and a vertical
 * list of courses. The first lazy load and every pull both ask the presenter for page 0 with size
 * 10. Results come back through the three TrainView setters, and each setter ends the refresh
 * indicator and rebuilds its own header section. Banner taps, from either the single image or the
 * pager, go through one handler that may open JoinActivity.
 */
package com.hj.app.galdaro.ui.fragment.main;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.hj.app.galdaro.R;
import com.hj.app.galdaro.adapter.GoodsInCategoryAdapter;
import com.hj.app.galdaro.adapter.TrainArticleAdapter;
import com.hj.app.galdaro.adapter.TrainCourseAdapter;
import com.hj.app.galdaro.adapter.base.BaseAdapter;
import com.hj.app.galdaro.biz.train.bean.NewStoreOpensBean;
import com.hj.app.galdaro.biz.train.bean.TrainArticleBean;
import com.hj.app.galdaro.biz.train.bean.TrainCourseBean;
import com.hj.app.galdaro.biz.train.presenter.TrainPresenter;
import com.hj.app.galdaro.biz.train.view.TrainView;
import com.hj.app.galdaro.ui.activity.JoinActivity;
import com.hj.app.galdaro.ui.activity.TrainArticleDetailActivity;
import com.hj.app.galdaro.ui.base.BaseFragment;
import com.hj.app.galdaro.view.banner.bean.BannerBean;
import com.hj.app.galdaro.view.banner.cycleviewpager.CycleViewPager;
import com.hj.app.galdaro.view.banner.utils.ViewFactory;
import com.mrw.wzmrecyclerview.LayoutManager.WZMLinearLayoutManager;
import com.mrw.wzmrecyclerview.PullToRefresh.PullToRefreshRecyclerView;
import com.mrw.wzmrecyclerview.PullToRefresh.OnRefreshListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TrainFragment extends BaseFragment implements TrainView {

    /**
     * Found through the child fragment manager rather than the header view; initBanners shows or
     * hides it depending on how many banners arrive.
     */
    private CycleViewPager cycleViewPager;
    /**
     * Shown instead of the pager when exactly one banner arrives.
     */
    private ImageView iv_only_one_banner;
    private TextView tv_new_store_opens_title;
    private RecyclerView recyclerView_new_shop_opens, recyclerView_course;
    private PullToRefreshRecyclerView refresh_rcv;
    private TrainPresenter trainPresenter;
    private TrainArticleAdapter trainArticleAdapter;
    private TrainCourseAdapter trainCourseAdapter;
    /**
     * Latest banner list received; the single-banner click listener reads it when tapped.
     */
    private List<BannerBean> bannerBeanList;
    private FragmentManager fragmentManager;
    /**
     * Posts the ten-second fallback that ends a refresh when no setter does.
     */
    private Handler handler=new Handler();

    @Override
    protected int setLayoutResourceId() {
        return R.layout.fragment_train_refresh;
    }

    @Override
    protected void initView() {
        // Fetched before initRefreshRecyclerView because getHeaderView uses it to find the banner
        // pager.
        fragmentManager = getChildFragmentManager();
        TextView textView = (TextView) findViewById(R.id.tv_top_bar_title);
        textView.setText(R.string.train);
        textView.setTextSize(18);
        initRefreshRecyclerView();
        trainPresenter = new TrainPresenter(mActivity);
        // Also stored in the base class's presenter field, then attached so the TrainView
        // callbacks reach this fragment.
        presenter = trainPresenter;
        trainPresenter.attachView(this);
    }

    private void initRefreshRecyclerView() {
        refresh_rcv = (PullToRefreshRecyclerView) findViewById(R.id.refresh_rcv);
        refresh_rcv.setLayoutManager(new WZMLinearLayoutManager(LinearLayoutManager.VERTICAL));
        // The list itself stays empty; this adapter only gives the recycler something to host the
        // header added below.
        GoodsInCategoryAdapter adapter = new GoodsInCategoryAdapter(mActivity, new ArrayList<>());
        refresh_rcv.setAdapter(adapter);
        refresh_rcv.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onStartRefreshing() {
                refreshData();
                // Fallback for when no setter ends the refresh, for example after onError: the
                // indicator is closed after 10 * 1000 ms, ten seconds.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refresh_rcv.completeRefresh();
                    }
                },10*1000);
            }
        });
        refresh_rcv.addHeaderView(getHeaderView());
    }

    private void refreshData(){
        // Same request as the first load, page 0 with size 10, so a pull replaces the whole screen
        // rather than paging.
        trainPresenter.getTrainInfo(0,10);
    }

    @Override
    protected void onLazyLoad() {
        super.onLazyLoad();
        // First load, run when the base class triggers lazy loading; it uses the same page 0, size
        // 10 request as a pull.
        trainPresenter.getTrainInfo(0,10);
    }

    private View getHeaderView() {
        // Inflated with refresh_rcv as parent for layout parameters but not attached;
        // addHeaderView attaches it afterwards.
        View header = mInflater.inflate(R.layout.fragment_train,refresh_rcv,false);
        cycleViewPager = (CycleViewPager) fragmentManager.findFragmentById(R.id.fragment_cycle_viewpager_content);
        iv_only_one_banner = (ImageView) header.findViewById(R.id.iv_only_one_banner);
        tv_new_store_opens_title = (TextView) header.findViewById(R.id.tv_new_store_opens_title);
        recyclerView_new_shop_opens = (RecyclerView) header.findViewById(R.id.recyclerView_new_shop_opens);
        recyclerView_course = (RecyclerView) header.findViewById(R.id.recyclerView_course);
        return header;
    }

    @Override
    public void onSuccess() {

    }

    @Override
    public void onError(String msg,int code) {
        // Only a toast is shown, so the refresh indicator is left to the ten-second fallback.
        showToast(msg);
    }

    @Override
    public void setTrainBanners(List<BannerBean> bannerList) {
        // Each of the three setters ends the refresh on its own, so whichever result arrives first
        // closes the indicator.
        refresh_rcv.completeRefresh();
        bannerBeanList = bannerList;
        initBanners();
    }

    @Override
    public void setNewStoreOpens(NewStoreOpensBean newStoreOpens) {
        refresh_rcv.completeRefresh();
        initTrainArticles(newStoreOpens);
    }

    @Override
    public void setStoreManagerCourses(List<TrainCourseBean> trainCourses,boolean isLoadAll) {
        refresh_rcv.completeRefresh();
        initTrainCourses(trainCourses);
    }

    private void initTrainCourses(List<TrainCourseBean> trainCourses) {
        // A null or empty list keeps whatever courses are already shown.
        if (trainCourses == null || trainCourses.size() == 0) {
            return;
        }
        // The first non-empty list builds the adapter in the order given. Later lists are reversed
        // in place before being added, which also changes the caller's list. For example, a second
        // result of A, B, C reaches addData as C, B, A.
        if (trainCourseAdapter == null) {
            trainCourseAdapter = new TrainCourseAdapter(mActivity, trainCourses);
            recyclerView_course.setAdapter(trainCourseAdapter);
            recyclerView_course.setLayoutManager(new LinearLayoutManager(mActivity));
            // The divider is added only when the adapter is first created, so refills do not stack
            // more dividers.
            recyclerView_course.addItemDecoration(new com.mrw.wzmrecyclerview.Divider.ItemDivider(mActivity, R.color.gray, 5));
        } else {
            trainCourseAdapter.clear();
            Collections.reverse(trainCourses);
            trainCourseAdapter.addData(trainCourses);
        }
    }

    private void initTrainArticles(NewStoreOpensBean newStoreOpensEntity) {
        if (newStoreOpensEntity == null) {
            return;
        }
        // Requires getCategory() to be non-null; the title is updated on every non-null result.
        tv_new_store_opens_title.setText(newStoreOpensEntity.getCategory().getName());
        List<TrainArticleBean> trainArticles = newStoreOpensEntity.getArticles();
        if (trainArticleAdapter == null) {
            trainArticleAdapter = new TrainArticleAdapter(mActivity, trainArticles);
            recyclerView_new_shop_opens.setAdapter(trainArticleAdapter);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
            // The articles scroll sideways inside the vertically scrolling header.
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            recyclerView_new_shop_opens.setLayoutManager(linearLayoutManager);
            recyclerView_new_shop_opens.addItemDecoration(new com.mrw.wzmrecyclerview.Divider.ItemDivider(mActivity, R.color.white, 0, 20));
            trainArticleAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View v, int position) {
                    // Reads the item at tap time, so after a refill the tap opens the current
                    // article, which is passed whole as the article extra.
                    TrainArticleBean trainArticle = (TrainArticleBean) trainArticleAdapter.getItem(position);
                    Intent intent = new Intent(mActivity, TrainArticleDetailActivity.class);
                    intent.putExtra("article", trainArticle);
                    startActivity(intent);
                }
            });
        } else {
            // Same refill path as the courses: clear, reverse the new list in place, then add it.
            trainArticleAdapter.clear();
            Collections.reverse(trainArticles);
            trainArticleAdapter.addData(trainArticles);
        }
    }

    private void initBanners() {
        // With no banners, the banner area keeps whatever it showed before.
        if(bannerBeanList ==null||bannerBeanList.size()==0){
            return;
        }
        // A single banner is shown as a plain image and the pager is hidden.
        if(bannerBeanList.size()==1){
            iv_only_one_banner.setVisibility(View.VISIBLE);
            cycleViewPager.hide();
            Glide.with(getActivity()).load(bannerBeanList.get(0).getPicUrl()).into(iv_only_one_banner);
            iv_only_one_banner.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    clickBanner(bannerBeanList.get(0));
                }
            });
            return;
        }
        iv_only_one_banner.setVisibility(View.GONE);
        cycleViewPager.show();
        List<ImageView> views = new ArrayList<>();
        // Pads the views with a copy of the last banner in front and a copy of the first at the
        // end. For banners A, B, C this gives C, A, B, C, A.
        views.add(ViewFactory.getImageView(mActivity, bannerBeanList.get(bannerBeanList.size()-1).getPicUrl()));
        for (int i = 0;i<bannerBeanList.size();i++){
            views.add(ViewFactory.getImageView(mActivity, bannerBeanList.get(i).getPicUrl()));
        }
        views.add(ViewFactory.getImageView(mActivity, bannerBeanList.get(0).getPicUrl()));
        cycleViewPager.setCycle(true);
        // Padded views are passed together with the unpadded beans, so there are two more views
        // than beans: 3 beans give 5 views.
        cycleViewPager.setData(views, bannerBeanList, mAdCycleViewListener);
        // setWheel and setTime configure automatic turning, and setTime receives 3000.
        cycleViewPager.setWheel(true);
        cycleViewPager.setTime(3000);
        cycleViewPager.setIndicatorCenter();
    }

    /**
     * Pager taps share clickBanner with the single-image path.
     */
    private CycleViewPager.ImageCycleViewListener mAdCycleViewListener = new CycleViewPager.ImageCycleViewListener() {
        @Override
        public void onImageClick(BannerBean info, int position, View imageView) {
            clickBanner(info);
        }
    };

    private void clickBanner(BannerBean info){
        int bannerType = info.getType();
        String url = info.getUrl();
        // Only type 1 with a non-empty url opens JoinActivity, passing the url as the url extra;
        // any other banner tap does nothing.
        if(bannerType ==1 && url!=null && !url.equals("")){
            Intent intent = new Intent(mActivity, JoinActivity.class);
            intent.putExtra("url", url);
            startActivity(intent);
        }
    }
}
