/*
 * Lets the signed-in account create a subordinate account. initData reads the token and the
 * account's own role from shared preferences. initViews uses that role, through setDataForView, to
 * choose which role control to show. The radio listeners then keep subordinateType in step with
 * the user's pick. Saving passes the trimmed number, the name, the chosen role and the token to
 * AddPresenter; on success an ADD_ACCOUNT event is posted on EventBus and the screen closes, while
 * an error only shows its message.
 */
package com.hj.app.galdaro.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.hj.app.galdaro.R;
import com.hj.app.galdaro.biz.IMvpView;
import com.hj.app.galdaro.biz.mine.presenter.AddPresenter;
import com.hj.app.galdaro.ui.base.BaseActivity;
import com.hj.app.galdaro.util.RoleNames;
import com.hj.app.galdaro.view.LimitInputTextWatcher;

import app.common.EventType;
import app.common.RoleHierarchy;

import service.ServiceLocator;

import preference.PreferenceStore;

import org.greenrobot.eventbus.EventBus;

public class CreateAccountActivity extends BaseActivity implements IMvpView {

    private TextView tv_add_account_type;
    private EditText edt_name;
    private EditText edt_number;
    private Button btn_save;
    private RadioGroup rg_user_type;
    private RadioButton rb_supervisor;
    private RadioButton rb_store_manager;
    private RadioGroup storeType_rg;
    private RadioButton storeManager_rb;
    private RadioButton cloudStoreManager_rb;

    private String type;              // 我自己的账号类型
    private String subordinateType;   // 我下级的账号类型
    private String token;
    private AddPresenter addPresenter;

    /**
     * Sets the starting subordinateType from the account's own role and shows the matching
     * control. A MANAGER sees the supervisor/store-manager group with the first option preset. A
     * SUPERVISOR sees the store-type group with STORE_MANAGER preset. Any other role, including an
     * empty one when no type was stored, only gets a label naming the single role derived by
     * RoleHierarchy.getParentRole. Needs type from initData, so it must run after that.
     */
    private void setDataForView() {
        subordinateType = RoleHierarchy.getParentRole(type);
        if (type.equals("MANAGER")) {
            rg_user_type.setVisibility(View.VISIBLE);
            rb_supervisor.setChecked(true);
        } else if(type.equals("SUPERVISOR")){
            storeType_rg.setVisibility(View.VISIBLE);
            storeManager_rb.setChecked(true);
            subordinateType = "STORE_MANAGER";
        }else {
            tv_add_account_type.setText(RoleNames.getRoleName(subordinateType));
        }
    }

    @Override
    public void initData() {
        // A missing key yields an empty string rather than null, so the equals calls in
        // setDataForView do not throw when no type was saved.
        PreferenceStore preferenceStore = (PreferenceStore) ServiceLocator.get("SHARED_PREFERENCE");
        token = preferenceStore.getPreferences().getString("token", "");
        type = preferenceStore.getPreferences().getString("type", "");
    }

    @Override
    public void initViews() {
        tv_add_account_type = (TextView) findViewById(R.id.tv_add_account_type);
        edt_name = (EditText) findViewById(R.id.edt_name);
        edt_name.addTextChangedListener(new LimitInputTextWatcher(edt_name));
        edt_number = (EditText) findViewById(R.id.edt_number);
        btn_save = (Button) findViewById(R.id.btn_save);
        rg_user_type = (RadioGroup) findViewById(R.id.rg_user_type);
        rb_supervisor = (RadioButton) findViewById(R.id.rb_supervisor);
        rb_store_manager = (RadioButton) findViewById(R.id.rb_store_manager);
        storeType_rg = (RadioGroup) findViewById(R.id.storeType_rg);
        storeManager_rb = (RadioButton) findViewById(R.id.storeManager_rb);
        cloudStoreManager_rb = (RadioButton) findViewById(R.id.cloudStoreManager_rb);
        // Hidden from the start, so on the supervisor path STORE_MANAGER stays the chosen role
        // unless this button is made visible somewhere else.
        cloudStoreManager_rb.setVisibility(View.GONE);
        setDataForView();
    }

    @Override
    public void initListeners() {
        btn_save.setOnClickListener(this);
        // 经理给监管或者店长
        rg_user_type.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The store-manager choice applies getParentRole twice, one step further than the
                // supervisor choice. For MANAGER, the first option yields getParentRole("MANAGER")
                // and the second yields getParentRole of that result.
                switch (checkedId) {
                    case R.id.rb_supervisor:
                        rb_supervisor.setChecked(true);
                        subordinateType = RoleHierarchy.getParentRole(type);
                        break;
                    case R.id.rb_store_manager:
                        rb_store_manager.setChecked(true);
                        subordinateType = RoleHierarchy.getParentRole(RoleHierarchy.getParentRole(type));
                        break;
                }
            }
        });
        storeManager_rb = (RadioButton) findViewById(R.id.storeManager_rb);
        cloudStoreManager_rb = (RadioButton) findViewById(R.id.cloudStoreManager_rb);
        // 监管添加店长或者云店长
        storeType_rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    // Unlike the manager group, these roles are fixed strings and are not derived
                    // from RoleHierarchy.
                    case R.id.storeManager_rb:
                        storeManager_rb.setChecked(true);
                        subordinateType = "STORE_MANAGER";
                        break;
                    case R.id.cloudStoreManager_rb:
                        cloudStoreManager_rb.setChecked(true);
                        subordinateType = "CLOUD_STORE_MANAGER";
                        break;
                }
            }});
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_save:
                // Input is only trimmed here; this activity does no empty-field check before
                // calling the presenter.
                String number = edt_number.getText().toString().trim();
                String name = edt_name.getText().toString().trim();
                addPresenter.addSubordinate(number, name, subordinateType, token);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_create_account);
        super.onCreate(savedInstanceState);
        // addPresenter exists only after super.onCreate returns and is also stored in the
        // inherited presenter field; the save button depends on it being set before any click.
        addPresenter = new AddPresenter(this);
        presenter = addPresenter;
        addPresenter.attachView(this);
    }

    @Override
    public void onEventMainThread(EventType eventType) {
        super.onEventMainThread(eventType);
        switch (eventType) {

        }
    }

    @Override
    public void onSuccess() {
        showToast(getString(R.string.add_account_success));
        // Screens listening for ADD_ACCOUNT on EventBus are notified before this screen finishes.
        EventBus.getDefault().post(EventType.ADD_ACCOUNT);
        finish();
    }

    @Override
    public void onError(String msg, int errorCode) {
        showToast(msg);
    }

    @Override
    public void setHeader() {
        super.setHeader();
        tv_title.setText(R.string.add_new_account);
        iv_left.setVisibility(View.VISIBLE);
    }
}
