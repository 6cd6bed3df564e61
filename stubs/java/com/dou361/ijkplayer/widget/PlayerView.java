/** Stand-in for the ijkplayer PlayerView (a player, not rebuilt): plays its source in a plain VideoView laid into the given root view; a tap on the video pauses or resumes it. */
package com.dou361.ijkplayer.widget;

import android.app.Activity;
import android.content.res.Configuration;
import android.view.View;
import android.view.ViewGroup;
import android.widget.VideoView;

public class PlayerView {
    private final Activity mActivity;
    private final View mRootView;
    private VideoView mVideoView;
    private String mSource;
    private boolean mClickPause;
    private OnPlayStateListener mPlayStateListener;

    public PlayerView(Activity activity, View rootView) {
        mActivity = activity;
        mRootView = rootView;
    }

    public PlayerView setPlaySource(String url) {
        mSource = url;
        return this;
    }

    public void setPlayStateListener(OnPlayStateListener listener) {
        mPlayStateListener = listener;
    }

    /** Whether the user paused the video by tapping it. */
    public boolean isClickPause() {
        return mClickPause;
    }

    public void setClickPause(boolean clickPause) {
        mClickPause = clickPause;
    }

    public void startPlay() {
        if (mVideoView == null && mSource != null && mRootView instanceof ViewGroup) {
            mVideoView = new VideoView(mActivity);
            mVideoView.setVideoPath(mSource);
            mVideoView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mVideoView.isPlaying()) {
                        mClickPause = true;
                        pausePlay();
                    } else {
                        mClickPause = false;
                        startPlay();
                    }
                }
            });
            ((ViewGroup) mRootView).addView(mVideoView, new ViewGroup.LayoutParams(-1, -1));
        }
        if (mVideoView != null) {
            mVideoView.start();
        }
        if (mPlayStateListener != null) {
            mPlayStateListener.isPlaying(true);
        }
    }

    public void pausePlay() {
        if (mVideoView != null) {
            mVideoView.pause();
        }
        if (mPlayStateListener != null) {
            mPlayStateListener.isPlaying(false);
        }
    }

    /** There is no full-screen mode here to leave, so back is never used up. */
    public boolean onBackPressed() {
        return false;
    }

    /** The VideoView fills whatever view it is in, so a turn of the screen needs nothing here. */
    public void onConfigurationChanged(Configuration newConfig) {
    }

    public void onDestroy() {
        if (mVideoView != null) {
            mVideoView.stopPlayback();
        }
    }

    public interface OnPlayStateListener {
        void isPlaying(boolean isPlaying);
    }
}
