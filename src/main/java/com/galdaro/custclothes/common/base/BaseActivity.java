/*
 * Base activity that tracks itself in the CCKit activity list from onCreate to onDestroy and sets
 * the status bar. It also offers a shared title bar whose back icon finishes the screen.
 */
package com.galdaro.custclothes.common.base;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.galdaro.custclothes.CCKit;
import com.galdaro.custclothes.R;
import com.galdaro.custclothes.common.utils.LogUtils;
import com.galdaro.custclothes.common.utils.StatusBarUtils;

public class BaseActivity extends AppCompatActivity implements View.OnClickListener {
    public AppCompatActivity activity;
    public ImageView backIcon;
    public TextView rightText;
    public TextView titleText;
    public ImageView rightIcon;
    public String tag = getClass().getSimpleName();

    /**
     * Call only after setContentView with a layout holding all four title ids; a missing view
     * makes the setOnClickListener calls throw.
     */
    public void initTitleBar() {
        this.backIcon = ((ImageView) findViewById(R.id.title_back_iv));
        this.backIcon.setOnClickListener((View.OnClickListener) this);
        this.titleText = ((TextView) findViewById(R.id.title_tv));
        this.rightIcon = ((ImageView) findViewById(R.id.title_right_iv));
        this.rightIcon.setOnClickListener((View.OnClickListener) this);
        this.rightText = ((TextView) findViewById(R.id.title_right_tv));
        this.rightText.setOnClickListener((View.OnClickListener) this);
    }

    /**
     * Clicks on the right icon and right text fall through with no action here, so subclasses must
     * override this to react to them.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.title_back_iv) {
            finish();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle paramBundle) {
        // Window features must be requested before any content is added, so this runs ahead of
        // super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        StatusBarUtils.setStatusBar(this);
        super.onCreate(paramBundle);
        this.activity = this;
        CCKit.getApplication().addActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        CCKit.getApplication().removeActivity(this);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Class localClass =  this.getClass();
        // For a class named a.LoginActivity the message reads
        // a.LoginActivity$(LoginActivity.java:1).
        LogUtils.logDebug("当前的Activity", localClass.getName()+"$("+localClass.getSimpleName()+".java:1)");
    }
}
