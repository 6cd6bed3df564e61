package com.hj.app.galdaro.view.banner.utils;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.dou361.ijkplayer.widget.PlayerView;
import com.hj.app.galdaro.R;
import com.hj.app.galdaro.view.banner.bean.VideoBannerBean;

/**
 * 生成轮播图的页面
 */
public class ViewFactory {

    public static ImageView getImageView(Context context, String url) {
        ImageView imageView = new ImageView(context);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        Glide.with(context).load(url).into(imageView);
        return imageView;
    }

    // 视频项为封面加播放标记, 图片项只有图片
    public static View getView(Context context, VideoBannerBean info) {
        ImageView cover = getImageView(context, info.getPicUrl());
        if (info.getType() != VideoBannerBean.TYPE_VIDEO) {
            return cover;
        }
        FrameLayout frame = new FrameLayout(context);
        frame.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        frame.addView(cover);
        ImageView play = new ImageView(context);
        play.setImageResource(R.drawable.image_layout_play);
        frame.addView(play, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        return frame;
    }

    // 在视频项的页面中播放其视频
    public static PlayerView getPlayerView(Activity activity, View view, VideoBannerBean info) {
        return new PlayerView(activity, view).setPlaySource(info.getVideoUrl());
    }
}
