/*
 * Builds the user screen from the user data in the shared PreferenceStore, which it looks up
 * through ServiceLocator. showUser reads the login state, role and feedback count from that store,
 * then sets the header and the visibility of each entry. It runs once in initView and again after
 * each login, profile, binding or feedback event. The header and every id in ENTRIES share one
 * click handler, which maps the id to the activity to start. showUser treats a non-empty stored id
 * as logged in, while the header click checks whether the role text is empty.
 */
package com.hj.app.galdaro.ui.fragment.main;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.hj.app.galdaro.R;
import com.hj.app.galdaro.module.achievement.ui.CloudStoreAchiListActivity;
import com.hj.app.galdaro.module.aftersale.ui.AfterSaleListActivity;
import com.hj.app.galdaro.module.csattendtrain.ui.CSAttendTrainListActivity;
import com.hj.app.galdaro.module.csdata.ui.CSDataMainActivity;
import com.hj.app.galdaro.module.cstrain.ui.CSTrainListActivity;
import com.hj.app.galdaro.module.order.ui.MainPageActivity;
import com.hj.app.galdaro.module.warrantycard.ui.WarrCardListActivity;
import com.hj.app.galdaro.module.warrantycard.ui.WarrCardSearchListActivity;
import com.hj.app.galdaro.ui.activity.AccountVerifyActivity;
import com.hj.app.galdaro.ui.activity.FeedbackActivity;
import com.hj.app.galdaro.ui.activity.LoginActivity;
import com.hj.app.galdaro.ui.activity.ManagementCenterActivity;
import com.hj.app.galdaro.ui.activity.MattressActivity;
import com.hj.app.galdaro.ui.activity.MyAccountActivity;
import com.hj.app.galdaro.ui.activity.MyCollectionActivity;
import com.hj.app.galdaro.ui.activity.PersonalInfoActivity;
import com.hj.app.galdaro.ui.activity.SettingsActivity;
import com.hj.app.galdaro.ui.activity.insurance.InsuranceAccountActivity;
import com.hj.app.galdaro.ui.base.BaseFragment;
import com.hj.app.galdaro.util.RoleNames;

import app.common.EventType;
import app.common.RoleHierarchy;
import preference.PreferenceStore;
import service.ServiceLocator;

/**
 * 我的: the user header (login when logged out) and an entry for each of the user's screens.
 */
public class MineFragment extends BaseFragment implements View.OnClickListener {
    /**
     * These are the clickable entries. initView attaches the listener and showUser sets visibility
     * by walking this array, so a new entry must be added both here and in onClick.
     */
    private static final int[] ENTRIES = {R.id.rl_personal_info, R.id.rl_my_account, R.id.rl_management_center,
            R.id.rl_feedback, R.id.rl_account_verify, R.id.rl_my_collection, R.id.rl_insurance_account, R.id.rl_shop,
            R.id.rl_after_sale, R.id.rl_warranty_card, R.id.rl_cs_data, R.id.rl_cs_train, R.id.rl_cs_attend_train,
            R.id.rl_cloud_store_achievement, R.id.rl_mattress, R.id.rl_settings};
    private ImageView iv_head;
    private TextView tv_name;
    private TextView tv_role;
    private TextView tv_feedback_count;

    @Override
    protected int setLayoutResourceId() {
        return R.layout.fragment_mine;
    }

    @Override
    protected void initView() {
        iv_head = findViewById(R.id.iv_head);
        tv_name = findViewById(R.id.tv_name);
        tv_role = findViewById(R.id.tv_role);
        tv_feedback_count = findViewById(R.id.tv_feedback_count);
        findViewById(R.id.ll_user_header).setOnClickListener(this);
        for (int id : ENTRIES) {
            findViewById(id).setOnClickListener(this);
        }
        showUser();
    }

    /** Shows the stored user, or the login prompt, and the entries the user's role may open. */
    private void showUser() {
        PreferenceStore store = (PreferenceStore) ServiceLocator.get("SHARED_PREFERENCE");
        // A non-empty stored id means logged in. The type string then decides the role name and
        // which role-limited entries below are shown.
        boolean login = !store.getString(RoleNames.KEY_ID, "").isEmpty();
        String type = store.getString(RoleNames.KEY_TYPE, "");
        tv_name.setText(login ? store.getString(RoleNames.KEY_REAL_NAME, "") : getString(R.string.click_to_login));
        tv_role.setText(login ? RoleNames.getRoleName(type) : "");
        // When logged out, an empty string is loaded instead of the stored image URL, with the
        // portrait placeholder set on the request.
        Glide.with(this).load(login ? store.getString(RoleNames.KEY_HEAD_IMG, "") : "")
                .placeholder(R.drawable.icon_head_portrait).into(iv_head);
        for (int id : ENTRIES) {
            // When logged out, only settings and feedback stay visible. When logged in, every
            // entry starts visible and the checks below hide the role-limited ones.
            findViewById(id).setVisibility(login || id == R.id.rl_settings || id == R.id.rl_feedback ? View.VISIBLE : View.GONE);
        }
        if (login) {
            // Employees do not get the management center. Account verify stays visible until the
            // stored pass flag is true. The shop entry appears only for the two store-manager
            // roles.
            findViewById(R.id.rl_management_center).setVisibility(RoleHierarchy.employeeRole.equals(type) ? View.GONE : View.VISIBLE);
            findViewById(R.id.rl_account_verify).setVisibility(store.getBoolean(RoleNames.KEY_PASS, false) ? View.GONE : View.VISIBLE);
            findViewById(R.id.rl_shop).setVisibility(isStoreManager() ? View.VISIBLE : View.GONE);
        }
        int feedbackCount = store.getInt(RoleNames.KEY_FEEDBACK_MSG, 0);
        tv_feedback_count.setText(String.valueOf(feedbackCount));
        // The count text is always set, but it is shown only when logged in with more than zero
        // feedback messages.
        tv_feedback_count.setVisibility(login && feedbackCount > 0 ? View.VISIBLE : View.GONE);
    }

    private boolean isStoreManager() {
        // The type is read from the store on every call rather than kept in a field, so each click
        // sees the role stored at that moment.
        String type = ((PreferenceStore) ServiceLocator.get("SHARED_PREFERENCE")).getString(RoleNames.KEY_TYPE, "");
        return RoleHierarchy.storeManagerRole.equals(type) || RoleHierarchy.cloudStoreManagerRole.equals(type);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        Class<?> target = null;
        if (id == R.id.ll_user_header) {
            // showUser leaves the role text empty when logged out, so an empty role here sends the
            // user to login instead of personal info.
            target = tv_role.getText().length() == 0 ? LoginActivity.class : PersonalInfoActivity.class;
        } else if (id == R.id.rl_personal_info) {
            target = PersonalInfoActivity.class;
        } else if (id == R.id.rl_my_account) {
            target = MyAccountActivity.class;
        } else if (id == R.id.rl_management_center) {
            target = ManagementCenterActivity.class;
        } else if (id == R.id.rl_feedback) {
            target = FeedbackActivity.class;
        } else if (id == R.id.rl_account_verify) {
            target = AccountVerifyActivity.class;
        } else if (id == R.id.rl_my_collection) {
            target = MyCollectionActivity.class;
        } else if (id == R.id.rl_insurance_account) {
            target = InsuranceAccountActivity.class;
        } else if (id == R.id.rl_shop) {
            target = MainPageActivity.class;
        } else if (id == R.id.rl_after_sale) {
            target = AfterSaleListActivity.class;
        } else if (id == R.id.rl_warranty_card && isStoreManager()) {
            // Store managers keep their own cards in one list, where they can add one.
            startActivity(new Intent(mActivity, WarrCardSearchListActivity.class).putExtra("showAddBtn", true));
        } else if (id == R.id.rl_warranty_card) {
            target = WarrCardListActivity.class;
        } else if (id == R.id.rl_cs_data) {
            target = CSDataMainActivity.class;
        } else if (id == R.id.rl_cs_train) {
            target = CSTrainListActivity.class;
        } else if (id == R.id.rl_cs_attend_train) {
            target = CSAttendTrainListActivity.class;
        } else if (id == R.id.rl_cloud_store_achievement) {
            target = CloudStoreAchiListActivity.class;
        } else if (id == R.id.rl_mattress) {
            target = MattressActivity.class;
        } else if (id == R.id.rl_settings) {
            target = SettingsActivity.class;
        }
        // target stays null for the store-manager warranty branch, which has already started its
        // own activity, and for any id not listed above.
        if (target != null) {
            startActivity(new Intent(mActivity, target));
        }
    }

    @Override
    @SuppressWarnings("incomplete-switch")
    public void onEventMainThread(EventType eventType) {
        // The base class handles the event first. Only the five listed events refresh this screen,
        // and all others are ignored here.
        super.onEventMainThread(eventType);
        switch (eventType) {
            case CHANGE_USER_LOGIN_STATE:
            case MODIFY_USER_DATA:
            case BINDING_ACCOUNT_SUCCESS:
            case PUSH_FEEDBACK:
            case CLEAR_FEEDBACK:
                showUser();
                break;
        }
    }

    @Override
    public void onSuccess() {
    }

    @Override
    public void onError(String msg, int requestCode) {
    }
}
