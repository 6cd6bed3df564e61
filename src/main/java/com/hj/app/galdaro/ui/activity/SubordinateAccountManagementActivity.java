/*
 * Lists the subordinate accounts of the signed-in user. initData reads the saved token, and
 * onCreate builds a GetSubordinatePresenter that the base class also holds as presenter. It then
 * asks for the list, and the presenter answers through setSubordinates or onError. Tapping the add
 * row opens CreateAccountActivity, and an ADD_ACCOUNT event fetches the list again so a new
 * account shows up.
 */
package com.hj.app.galdaro.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hj.app.galdaro.R;
import com.hj.app.galdaro.adapter.SubordinateAdapter;
import com.hj.app.galdaro.bean.UserInfoBean;
import com.hj.app.galdaro.biz.mine.presenter.GetSubordinatePresenter;
import com.hj.app.galdaro.biz.mine.view.IUserGetSubordinateView;
import com.hj.app.galdaro.ui.base.BaseActivity;

import app.common.EventType;

import service.ServiceLocator;

import preference.PreferenceStore;

import java.util.List;

/**
 * 子账号管理
 */
public class SubordinateAccountManagementActivity extends BaseActivity implements IUserGetSubordinateView {

    private GetSubordinatePresenter getSubordinatePresenter;

    private String token;

    private RelativeLayout rl_add;
    private RecyclerView recyclerView;

    @Override
    public void onError(String msg, int errCode) {
        showToast(msg);
    }

    @Override
    public void onSuccess() {

    }

    @Override
    public void initData() {
        // If no token is stored this is the empty string, and that value is still sent with every
        // request below.
        token = ((PreferenceStore) ServiceLocator.get("SHARED_PREFERENCE")).getPreferences().getString("token", "");
    }

    @Override
    public void initViews() {
        rl_add = (RelativeLayout) findViewById(R.id.rl_add);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
    }

    @Override
    public void initListeners() {
        rl_add.setOnClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_subordinate_account_management);
        super.onCreate(savedInstanceState);

        getSubordinatePresenter = new GetSubordinatePresenter(this);
        presenter = getSubordinatePresenter;
        getSubordinatePresenter.attachView(this);

        getSubordinate();
    }

    @Override
    public void setHeader() {
        super.setHeader();
        tv_title.setText(R.string.manager_subordinate_account);
        iv_left.setVisibility(View.VISIBLE);
    }

    private void getSubordinate() {
        // Every fetch, including the refresh after ADD_ACCOUNT, sends the same fixed arguments, 0
        // and 100. No later page is ever requested from this screen.
        getSubordinatePresenter.getSubordinate(0, 100, token);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        int viewId = v.getId();
        if (viewId == R.id.rl_add) {
            // Passes no extras. The list refreshes only when the ADD_ACCOUNT event arrives, not
            // when this activity resumes.
            startActivity(CreateAccountActivity.class, null);
        }
    }

    @Override
    public void onEventMainThread(EventType eventType) {
        super.onEventMainThread(eventType);

        // Only ADD_ACCOUNT is handled here, and every other event type is left to the base class.
        switch (eventType) {
            case ADD_ACCOUNT:
                getSubordinate();
                break;
        }
    }

    @Override
    public void setSubordinates(List<UserInfoBean> subordinateBeans) {
        // A null or empty result hides the list entirely. A non-empty one gets a new adapter,
        // which replaces whatever the previous fetch displayed.
        if (subordinateBeans != null && subordinateBeans.size() != 0) {
            recyclerView.setVisibility(View.VISIBLE);
            SubordinateAdapter subordinateAdapter = new SubordinateAdapter(this, subordinateBeans);
            recyclerView.setAdapter(subordinateAdapter);
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            recyclerView.addItemDecoration(new com.mrw.wzmrecyclerview.Divider.ItemDivider(this, R.color.gray, 1));
            recyclerView.setItemAnimator(new DefaultItemAnimator());
        } else {
            recyclerView.setVisibility(View.GONE);
        }
    }
}
