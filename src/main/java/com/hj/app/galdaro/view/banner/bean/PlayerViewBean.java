package com.hj.app.galdaro.view.banner.bean;

import android.view.View;

import com.dou361.ijkplayer.widget.PlayerView;

/**
 * 轮播图中已创建的播放器, 它所在的页面视图和页面位置
 */
public class PlayerViewBean {

    private PlayerView player;
    private View videoView;
    /**
     * position defaults to 0 until it is set, and 0 is also a valid page. Holding this bean keeps
     * its views alive.
     */
    private int position;

    public PlayerView getPlayer() {
        return player;
    }

    public void setPlayer(PlayerView player) {
        this.player = player;
    }

    public View getVideoView() {
        return videoView;
    }

    public void setVideoView(View videoView) {
        this.videoView = videoView;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
