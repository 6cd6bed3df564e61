/*
 * Splash screen that gates entry to the app on a stored user-agreement flag. Without stored
 * consent it shows an agreement panel whose text links to two agreement pages; "yes" records
 * consent, schedules navigation and initialises third-party SDKs, while "no" ends the process.
 * With consent already stored, it asks SplashPresenter for a splash image and schedules navigation
 * straight away. After a 4 second delay it opens GuideActivity on the first launch and
 * MainActivity otherwise.
 */
package com.hj.app.galdaro.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.hj.app.galdaro.MyApplication;
import com.hj.app.galdaro.R;
import com.hj.app.galdaro.biz.mine.presenter.SplashPresenter;
import com.hj.app.galdaro.biz.mine.view.SplashView;
import com.hj.app.galdaro.util.DensityUtil;
import com.hj.app.galdaro.util.ImageLoader;
import com.hj.app.galdaro.util.PreferenceUtils;
import com.hj.app.galdaro.view.gif.AlxGifNoProgressHelper;

import pl.droidsonroids.gif.GifImageView;

public class LaunchActivity extends Activity implements SplashView, View.OnClickListener {
    /**
     * Created on the main thread, so the delayed runnables also run on the UI thread.
     */
    private Handler handler = new Handler();
    private boolean isFirstLaunch;
    private boolean isUserAgree;
    private GifImageView gif_splash;
    private ImageView iv_splash;

    private RelativeLayout rl_agree;
    private TextView tv_agree_no, tv_agree_yes, tv_content;

    private void initAgreement() {
        String userAgreement = getString(R.string.user_agreement_dialog_tips);
        // The string resource must contain both brackets; a missing one yields -1, which setSpan
        // rejects as a range.
        int userAgreementS = userAgreement.indexOf("《");
        int userAgreementE = userAgreement.indexOf("》");
        SpannableStringBuilder ss = new SpannableStringBuilder();
        ss.append(userAgreement);
        ClickableSpan clickableSpan1 = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Intent intent = new Intent(LaunchActivity.this, AgreementActivity.class);
                intent.putExtra("type", 1);
                startActivity(intent);
            }
        };
        // The end is the closing index plus one because setSpan's end is exclusive; with 《 at 5
        // and 》 at 10 the span covers 5 to 10, brackets included.
        ss.setSpan(clickableSpan1, userAgreementS, userAgreementE + 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        ForegroundColorSpan colorSpan1 = new ForegroundColorSpan(Color.parseColor("#3C77C9"));
        ss.setSpan(colorSpan1, userAgreementS, userAgreementE + 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        // lastIndexOf picks the second pair; with only one pair in the text, both links would
        // cover the same range.
        int userAgreementS2 = userAgreement.lastIndexOf("《");
        int userAgreementE2 = userAgreement.lastIndexOf("》");
        ClickableSpan clickableSpan2 = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Intent intent = new Intent(LaunchActivity.this, AgreementActivity.class);
                intent.putExtra("type", 2);
                startActivity(intent);
            }
        };
        ss.setSpan(clickableSpan2, userAgreementS2, userAgreementE2 + 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        ss.setSpan(colorSpan1, userAgreementS2, userAgreementE2 + 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        tv_content.setText(ss);
        // LinkMovementMethod is what delivers taps to the ClickableSpans; without it the links do
        // not react.
        tv_content.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void initData() {
        // Both flags are read once here; after "yes" isUserAgree is not refreshed, and onClick
        // calls initPermission directly instead.
        isFirstLaunch = PreferenceUtils.isFirstIn();
        isUserAgree = PreferenceUtils.isUserAgreed();
    }

    private void initNext() {
        if (isFirstLaunch) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(LaunchActivity.this, GuideActivity.class);
                    startActivity(intent);
                    finish();
                }
            }, 4000);
            // The flag is cleared as soon as the delay is scheduled, not when the guide opens, so
            // leaving during the 4 second wait skips the guide next time.
            PreferenceUtils.markNotFirstIn();
        } else {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(LaunchActivity.this, MainActivity.class);
                    startActivity(intent);
                    finish();
                }
            }, 4000);
        }
    }

    /**
     * Both consent paths reach initNext through this method.
     */
    private void initPermission(){
        initNext();
    }

    private void initView() {
        gif_splash = (GifImageView) findViewById(R.id.gif_splash);
        iv_splash = (ImageView) findViewById(R.id.iv_splash);
        splashPresenter = new SplashPresenter(this);
        // Attached before getSplashImg so the result can reach setSplashImg; onDestroy detaches
        // it. The presenter field is declared further down the class.
        splashPresenter.attachView(this);
        // The splash image is fetched only when consent is already stored, not after tapping "yes"
        // on this screen.
        if (PreferenceUtils.isUserAgreed()) {
            splashPresenter.getSplashImg();
        }

        rl_agree = (RelativeLayout) findViewById(R.id.rl_agree);
        tv_content = (TextView) findViewById(R.id.tv_content);
        tv_agree_no = (TextView) findViewById(R.id.tv_agree_no);
        tv_agree_yes = (TextView) findViewById(R.id.tv_agree_yes);

        tv_agree_no.setOnClickListener(this);
        tv_agree_yes.setOnClickListener(this);
    }

    @Override
    public void onBackPressed() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_agree_no:
                // System.exit ends the whole process, not just this activity.
                System.exit(0);
                break;
            case R.id.tv_agree_yes:
                rl_agree.setVisibility(View.GONE);
                // Consent is stored before navigating, so the next launch skips the panel.
                PreferenceUtils.setUserAgreed();
                initPermission();
                // On this path the third-party SDKs are initialised only after consent.
                MyApplication.getInstance().initThirdPartySdks();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_launch);
        initData();
        initView();
        if (isUserAgree) {
            initPermission();
        } else {
            rl_agree.setVisibility(View.VISIBLE);
            initAgreement();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        splashPresenter.detachView(this);
    }

    private SplashPresenter splashPresenter;

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Any permission result, granted or not, leads straight to the delayed navigation.
        initNext();
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onSuccess() {

    }

    @Override
    public void onError(String msg, int type) {

    }

    @Override
    public void setSplashImg(final String imgUrl) {
        // The URL suffix picks the loader: "splash.gif" goes to the GIF view and any other URL to
        // the ImageView. The image appears 1.5 seconds later, inside the 4 second wait before
        // navigation.
        if (imgUrl != null && !TextUtils.isEmpty(imgUrl))
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (imgUrl.endsWith(".gif")) {
                        gif_splash.setVisibility(View.VISIBLE);
                        AlxGifNoProgressHelper.displayImage(imgUrl, gif_splash, DensityUtil.getDisplayOptions(LaunchActivity.this));
                    } else {
                        iv_splash.setVisibility(View.VISIBLE);
                        new ImageLoader(LaunchActivity.this).display(iv_splash, imgUrl);
                    }
                }
            }, 1500);
    }
}
