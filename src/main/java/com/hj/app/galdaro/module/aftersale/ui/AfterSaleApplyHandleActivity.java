/*
 * Drives one step of an after-sale order's workflow: the order's status string decides which
 * action buttons and which handler view appear, and the chosen action is confirmed in a dialog
 * before it is sent. The order comes either as a serialized bean in the intent or, in the push
 * flow, only as an id, in which case the bean is parsed from the detail response. Every request
 * reports back to onSucceed, where a numeric what code decides the outcome: 1 loads the detail and
 * checks that the current user is the assignee, 2 and 3 finish the screen, and 4 finishes and
 * reopens it on the new status. Scanner, user-picker and photo-picker results come back through
 * onActivityResult and are handed to the handler view that asked for them.
 */
package com.hj.app.galdaro.module.aftersale.ui;

import android.content.Intent;
import app.common.ApiUrls;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import com.alibaba.fastjson.JSONObject;
import com.hj.app.galdaro.MyApplication;
import com.hj.app.galdaro.R;
import com.hj.app.galdaro.bean.UserInfoBean;
import com.hj.app.galdaro.bridge.http.RemoteCallUtil;
import com.hj.app.galdaro.bridge.tencent.cos.IUploadResultListener;
import com.hj.app.galdaro.capabilities.http.HttpListener;
import com.hj.app.galdaro.module.aftersale.bean.AfterSaleBean;
import com.hj.app.galdaro.module.aftersale.bean.AfterSaleDetailBean;
import com.hj.app.galdaro.module.aftersale.bean.ProcessBean;
import com.hj.app.galdaro.module.aftersale.bean.UserBean;
import com.hj.app.galdaro.module.aftersale.view.AfterSaleDetailView;
import com.hj.app.galdaro.module.aftersale.view.HandleCsAdviceSubmitView;
import com.hj.app.galdaro.module.aftersale.view.HandleCsAssignApplyOutView;
import com.hj.app.galdaro.module.aftersale.view.HandleCsAssignTeOutView;
import com.hj.app.galdaro.module.aftersale.view.HandleCsFeedbackSimpleView;
import com.hj.app.galdaro.module.aftersale.view.HandleLeaderApproveView;
import com.hj.app.galdaro.module.aftersale.view.HandleReturnReceiptView;
import com.hj.app.galdaro.module.aftersale.view.HandleStorerDeliverProductView;
import com.hj.app.galdaro.module.aftersale.view.HandleTeConfirmPartsView;
import com.hj.app.galdaro.module.aftersale.view.HandleTeDeliverPartsSimpleView;
import com.hj.app.galdaro.module.aftersale.view.HandleTeDetermineIn2View;
import com.hj.app.galdaro.module.aftersale.view.HandleTeDetermineInView;
import com.hj.app.galdaro.module.aftersale.view.HandleTeDetermineOutView;
import com.hj.app.galdaro.module.aftersale.view.HandleTeRepairInView;
import com.hj.app.galdaro.module.aftersale.view.HandleTeleaderAssignTeView;
import com.hj.app.galdaro.ui.base.BaseActivity;
import com.hj.app.galdaro.util.MediaUtils;
import com.hj.app.galdaro.util.JsonUtil;
import com.hj.app.galdaro.util.PermissionChecker;
import com.hj.app.galdaro.util.SdCardUtil;
import com.hj.app.galdaro.util.ToastUtil;
import com.hj.app.galdaro.util.ValueConverter;
import com.hj.app.galdaro.view.DialogManager;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.yolanda.nohttp.rest.Response;

import app.aftersale.status.AfterSaleStatus;
import app.common.EventType;
import app.common.PermissionGroups;

import java.io.File;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * Acts as its own HTTP listener and click listener. Each request passes its own what code, and
 * that code picks the branch in onSucceed.
 */
public class AfterSaleApplyHandleActivity extends BaseActivity implements HttpListener<String>, View.OnClickListener {
    private TextView titleView;
    private ImageView titleLeftIv;

    private AfterSaleDetailView detailView; // 售后单详情
    /**
     * Its status string drives showViewsForStatus, showConfirmDialog and the assignee check. In
     * the push flow it stays null until the detail response arrives.
     */
    private AfterSaleBean afterSaleBean;
    /**
     * Filled from the what 1 response. It is used for the assignee check and is shown in
     * detailView only when that check passes.
     */
    private AfterSaleDetailBean detailBean;

    /**
     * Each handler view below is made visible and set up by showViewsForStatus for its status,
     * then asked to submit by the confirm dialog. Both places must list the same statuses for each
     * view.
     */
    private HandleLeaderApproveView leaderApproveView; // 领导审批
    private HandleReturnReceiptView returnReceiptView; // 返厂签收信息
    private HandleTeDetermineInView teDetermineInView; // 技术部判定完成是否可以维修
    private HandleCsAssignTeOutView csAssignTeOutView; // 客服给技术员分配上门工单
    private HandleTeDetermineOutView teDetermineOutView; // 技术部判定完成是否可以维修
    private HandleTeDeliverPartsSimpleView teDeliverPartsSimpleView; // 技术部外派技术员 维修之前发配件
    private HandleCsFeedbackSimpleView csFeedbackSimpleView; // 技术员上门维修完成后电话协调客户
    private HandleStorerDeliverProductView storerDeliverProductView; // 仓管中心给技术部发货

    private HandleTeleaderAssignTeView teleaderAssignTeView; // 技术部长分配技术员
    private HandleTeDetermineIn2View teDetermineIn2View; // 外派的技术员进一步判定
    private HandleTeRepairInView teRepairInView; // 内勤技术员进行维修
    private HandleCsAssignApplyOutView csAssignApplyOutView; // 客服给技术部申请工单外派维修
    private HandleTeConfirmPartsView teConfirmPartsView; // 内勤确认收货并上报盘点系统

    private HandleCsAdviceSubmitView csAdviceSubmitView; // 客服提交售后意见单

    /**
     * Shown for every status outside the four families that have their own button rows. Its click
     * calls showConfirmDialog with no arguments.
     */
    private Button submitBtn; // 操作提交

    private LinearLayout determineReturnLayout; // 申请退换货
    private Button determineRepairBtn; // 1: 已解决 2: 退换货 3: 维修
    private Button determineFinishBtn;
    private LinearLayout determineLayout;

    /**
     * The approve button sends act 1 and the reject button sends act 2 through showConfirmDialog.
     */
    private Button leaderApproveNoBtn;
    private Button leaderApproveYesBtn;
    private LinearLayout leaderApproveLayout;

    /**
     * For all four cs_ask_repair statuses, yes sends act 1 and no sends act 2.
     */
    private Button askRepairNoBtn;
    private Button askRepairYesBtn;
    private LinearLayout askRepairLayout;

    private LinearLayout choosePlanReturnLayout; // 返厂和上门维修选择
    /**
     * Simple repair sends act 1, the return layout sends act 2 and on-site repair sends act 3.
     * Only act 3 makes the screen reopen after the request.
     */
    private Button choosePlanOutBtn;
    private Button choosePlanSimpleBtn;
    private LinearLayout choosePlanLayout;

    /**
     * Used once in onCreate to find missing storage and camera permissions.
     */
    private PermissionChecker permissionChecker;

    /**
     * When true, the intent carries only an order id, and the title and handler views are set up
     * after the detail response instead of in initViews.
     */
    private boolean isFromPush = false; // 是否是推送的
    /**
     * Holds the order id as a string. onCreate converts it with ValueConverter.toLong before
     * requesting the detail.
     */
    private String pushId = "";

    /**
     * Request codes for scanner and user-picker results; onActivityResult sends each to one
     * handler view. They do not overlap the photo picker codes 1 and 2 that onActivityResult also
     * handles.
     */
    public static final int REQ_SCAN_STORE_NUM = 20101;
    public static final int REQ_SCAN_FACTORY_NUM = 20102;
    public static final int REQ_SELECT_USER_OUT = 20103;
    public static final int REQ_SCAN_PARTS_FACTORY_NUM = 20104;
    public static final int REQ_SCAN_STORER_STORE_NUM = 20105;
    public static final int REQ_SELECT_USER_TE = 20106; // 技术部长分配技术员

    /**
     * Set only in the cs_determine branch of showConfirmDialog. onSucceed reads it for what 2 to
     * decide whether to open the service submit screen.
     */
    private String selectedAct = ""; // 选择的actid

    /**
     * 判断当前所需要的权限是否全部被授予
     */
    private boolean isCanUse(int[] grantRequestPermission) {
        // Starts true, so an empty result array counts as fully granted. The first
        // PERMISSION_DENIED entry stops the scan and returns false.
        boolean isUseful = true;
        for (int i : grantRequestPermission) {
            if (i == PackageManager.PERMISSION_DENIED) {
                isUseful = false;
                break;
            }
        }
        return isUseful;
    }

    // 根据状态显示对应的操作view
    private void showViewsForStatus(String afterSaleStatus) {
        // 客服判定是否可以维修
        if ("cs_determine".equals(afterSaleStatus)) {
            // These four families get their own button rows and never show submitBtn. This matters
            // because showConfirmDialog reads args[0] only for these families, while submitBtn
            // calls it with no arguments.
            determineLayout.setVisibility(View.VISIBLE);
        }
        // 领导审批
        else if ("leader_approve_ex".equals(afterSaleStatus) ||
                "leader_approve_out".equals(afterSaleStatus)) {
            leaderApproveLayout.setVisibility(View.VISIBLE);
            leaderApproveView.setVisibility(View.VISIBLE);
            // The two strings are the heading and the hint for the approval opinion. The act
            // chosen by the yes or no button is passed later to leaderApproveView.submit.
            leaderApproveView.setup(this, afterSaleBean, "审批意见", "请您填写审批意见");
        }
        // 客服确认是否需要维修
        else if ("cs_ask_repair_ex".equals(afterSaleStatus) ||
                "cs_ask_repair_in".equals(afterSaleStatus) ||
                "cs_ask_repair_in2".equals(afterSaleStatus) ||
                "cs_ask_repair_out".equals(afterSaleStatus)) {
            askRepairLayout.setVisibility(View.VISIBLE);
        }
        // 客服选择维修方案
        else if ("cs_choose_plan".equals(afterSaleStatus)) {
            choosePlanLayout.setVisibility(View.VISIBLE);
        }
        // 其余状态使用提交按钮
        else {
            // Any status not matched in the chain above gets the submit button, including statuses
            // missing from the chain below. For example, province_manage_confirm and
            // cs_confirm_receipt_parts show only the button, and their request is built directly
            // in the confirm dialog.
            submitBtn.setVisibility(View.VISIBLE);
            // 返厂回执确认签收
            if ("cs_confirm_receipt".equals(afterSaleStatus)) {
                returnReceiptView.setVisibility(View.VISIBLE);
                returnReceiptView.setActivityAndBean(this, afterSaleBean);
            }
            // 技术员判定维修
            else if ("te_determine_in".equals(afterSaleStatus)) {
                teDetermineInView.setVisibility(View.VISIBLE);
                teDetermineInView.setData(this, afterSaleBean);
            }
            // 上门维修指派，选择上门维修的技术员
            else if ("cs_assign_te_out".equals(afterSaleStatus) ||
                    "cs_assign_te_out2".equals(afterSaleStatus)) {
                csAssignTeOutView.setVisibility(View.VISIBLE);
                csAssignTeOutView.setup(this, afterSaleBean);
            }
            // 上门维修判定
            else if ("te_determine_out".equals(afterSaleStatus)) {
                teDetermineOutView.setVisibility(View.VISIBLE);
                teDetermineOutView.setData(this, afterSaleBean);
            }
            // 外派技术员维修之前发货 || 技术部长分配技术员后, 技术员 发产品
            else if ("te_deliver_parts_simple".equals(afterSaleStatus) ||
                    "te_deliver_product".equals(afterSaleStatus) ||
                    "te_deliver_parts_out".equals(afterSaleStatus)) {
                teDeliverPartsSimpleView.setVisibility(View.VISIBLE);
                teDeliverPartsSimpleView.setActivityAndBean(this, afterSaleBean);
            }
            // 技术员上门维修完成后件事协调客户并提交协调结果
            else if ("cs_feedback_simple".equals(afterSaleStatus) ||
                    "cs_feedback_in".equals(afterSaleStatus) ||
                    "cs_feedback_out".equals(afterSaleStatus)) {
                csFeedbackSimpleView.setVisibility(View.VISIBLE);
                csFeedbackSimpleView.setup(this, afterSaleBean);
            }
            // 仓管中心给技术部发货
            else if ("storer_deliver_product".equals(afterSaleStatus)) {
                storerDeliverProductView.setVisibility(View.VISIBLE);
                storerDeliverProductView.setActivityAndBean(this, afterSaleBean);
            }
            // 技术部内勤确认收货
            else if ("te_confirm_receipt".equals(afterSaleStatus)) {
                // This status has no handler view. Only the button label changes, and the confirm
                // dialog posts the request itself.
                submitBtn.setText("确认收货");
            }
            // 技术部长分配技术员
            else if ("teleader_assign_te".equals(afterSaleStatus)) {
                teleaderAssignTeView.setVisibility(View.VISIBLE);
                teleaderAssignTeView.setData(this, afterSaleBean);
            }
            // 外勤技术员再判定 || 内勤技术员二次判定
            else if ("te_determine_in2".equals(afterSaleStatus) ||
                    "te_determine_out2".equals(afterSaleStatus)) {
                teDetermineIn2View.setVisibility(View.VISIBLE);
                teDetermineIn2View.setActivityAndBean(this, afterSaleBean);
            }
            // 技术员维修
            else if ("te_repair_in".equals(afterSaleStatus) ||
                    "te_repair_out".equals(afterSaleStatus)) {
                teRepairInView.setVisibility(View.VISIBLE);
                teRepairInView.setData(this, afterSaleBean);
            }
            // 客服给技术部申请工单外派维修
            else if ("cs_assign_apply_out".equals(afterSaleStatus)) {
                csAssignApplyOutView.setVisibility(View.VISIBLE);
                csAssignApplyOutView.setup(this, afterSaleBean);
            }
            // 内勤确认收货并上报盘点系统
            else if ("te_confirm_parts".equals(afterSaleStatus)) {
                teConfirmPartsView.setVisibility(View.VISIBLE);
                teConfirmPartsView.setActivityAndBean(this, afterSaleBean);

            }
            // 客服提交售后意见单
            else if ("cs_advice_submit".equals(afterSaleStatus) ||
                    "cs_exchange_apply".equals(afterSaleStatus)) {
                csAdviceSubmitView.setVisibility(View.VISIBLE);
                csAdviceSubmitView.setup(this, afterSaleBean);
            }
        }
    }

    private void requestDetail(long afterSaleId) {
        // Uses what code 1, so the response lands in the detail and assignee-check branch of
        // onSucceed. The id is sent under the key orderId.
        JSONObject params = new JSONObject();
        params.put("orderId", afterSaleId);
        RemoteCallUtil.postJsonNoView(AfterSaleApplyHandleActivity.this, ApiUrls.afterSalesDetailUrl,
                1, params.toJSONString(), this);
    }

    private void showConfirmDialog(final String... args) {
        // The prompt is chosen from the current status and, for the button-row families, from
        // args[0]. Any other status gets the generic prompt.
        String message = "";
        if ("cs_determine".equals(afterSaleBean.getStatus())) {
            // Saves the act so that onSucceed can choose what follows a what 2 response.
            selectedAct = args[0];
            if ("1".equals(args[0])) {
                message = "确认已解决吗?";
            } else if ("2".equals(args[0])) {
                message = "确认退换货吗?";
            } else if ("3".equals(args[0])) {
                message = "确认维修吗?";
            } else {
                message = "确认提交吗?";
            }
        } else if ("leader_approve_ex".equals(afterSaleBean.getStatus())) {
            // Only leader_approve_ex gets the agree and reject wording. leader_approve_out falls
            // through to the generic prompt, but on confirm it is still routed to
            // leaderApproveView with the same act.
            if ("1".equals(args[0])) {
                message = "确认同意退换货申请吗?";
            } else if ("2".equals(args[0])) {
                message = "确认拒绝退换货申请吗?";
            } else {
                message = "确认提交吗?";
            }
        } else if ("cs_ask_repair_ex".equals(afterSaleBean.getStatus()) ||
                "cs_ask_repair_in".equals(afterSaleBean.getStatus()) ||
                "cs_ask_repair_in2".equals(afterSaleBean.getStatus()) ||
                "cs_ask_repair_out".equals(afterSaleBean.getStatus())) {
            if ("1".equals(args[0])) {
                message = "确认需要维修吗?";
            } else if ("2".equals(args[0])) {
                message = "确认无需维修吗?";
            } else {
                message = "确认提交吗?";
            }
        } else if ("cs_choose_plan".equals(afterSaleBean.getStatus())) {
            if ("1".equals(args[0])) {
                message = "确认简单维修吗?";
            } else if ("2".equals(args[0])) {
                message = "确认返厂维修吗?";
            } else if ("3".equals(args[0])) {
                message = "确认上门维修吗?";
            } else {
                message = "确认提交吗?";
            }
        } else if ("te_confirm_receipt".equals(afterSaleBean.getStatus())) {
            message = "确认收货吗?";
        } else if ("province_manage_confirm".equals(afterSaleBean.getStatus())) {
            message = "确认已经上门为客户解决售后问题了吗?";
        } else if ("cs_confirm_receipt_parts".equals(afterSaleBean.getStatus())) {
            message = "确认外派技术员收到配件了吗?";
        } else {
            message = "确认提交吗?";
        }

        final String finalMessage = message;
        // Nothing is sent until the positive button is pressed; the negative button does nothing.
        // args is final so that the listener below can read the chosen act.
        DialogManager.newAlterDialog(this, finalMessage, new DialogManager.IDialogButtonClickListener() {
            @Override
            public void onPositiveButtonClick() {
                // Statuses with a handler view delegate to that view's submit. The rest post
                // directly with a what code: 2 for cs_determine only, 4 where the screen must
                // reopen on the next status, and 3 otherwise.
                if ("cs_determine".equals(afterSaleBean.getStatus())) {
                    JSONObject params = new JSONObject();
                    params.put("orderId", afterSaleBean.getId());
                    params.put("act", args[0]);
                    // What 2 is used only here. Its onSucceed branch can forward to the service
                    // submit screen, depending on selectedAct.
                    RemoteCallUtil.postJsonNoView(AfterSaleApplyHandleActivity.this, ApiUrls.csDetermineUrl,
                            2, params.toJSONString(), AfterSaleApplyHandleActivity.this);
                } else if ("leader_approve_ex".equals(afterSaleBean.getStatus()) ||
                        "leader_approve_out".equals(afterSaleBean.getStatus())) { // 领导审批确认意见
                    leaderApproveView.submit(args[0]);
                } else if ("cs_ask_repair_ex".equals(afterSaleBean.getStatus())) {
                    JSONObject params = new JSONObject();
                    params.put("orderId", afterSaleBean.getId());
                    params.put("act", args[0]);
                    // Uses what 3, so the screen closes after success whichever act was chosen.
                    RemoteCallUtil.postJsonNoView(AfterSaleApplyHandleActivity.this, ApiUrls.csAskRepairExUrl,
                            3, params.toJSONString(), AfterSaleApplyHandleActivity.this);
                } else if ("cs_confirm_receipt".equals(afterSaleBean.getStatus())) { // 返厂签收确认
                    returnReceiptView.submit();
                } else if ("te_determine_in".equals(afterSaleBean.getStatus())) { // 技术员判定可用维修能力
                    teDetermineInView.submit();
                } else if ("cs_assign_te_out".equals(afterSaleBean.getStatus()) ||
                        "cs_assign_te_out2".equals(afterSaleBean.getStatus())) { // 上门维修指派，选择上门维修的技术员
                    csAssignTeOutView.submit();
                } else if ("te_determine_out".equals(afterSaleBean.getStatus())) { // 上门维修判定完成
                    teDetermineOutView.submit();
                } else if ("cs_ask_repair_in".equals(afterSaleBean.getStatus())) { // 除"无需维修"外，完成后重新打开详情页
                    JSONObject params = new JSONObject();
                    params.put("orderId", afterSaleBean.getId());
                    params.put("act", args[0]);
                    // Example: act 1 (repair needed) keeps code 4, so the screen closes and
                    // reopens on the new status. Act 2 (no repair) switches to 3, which only
                    // closes it.
                    int operateCode = 4;
                    if ("2".equals(args[0])) {
                        operateCode = 3;
                    }
                    RemoteCallUtil.postJsonNoView(AfterSaleApplyHandleActivity.this, ApiUrls.csAskRepairInUrl,
                            operateCode, params.toJSONString(), AfterSaleApplyHandleActivity.this);
                } else if ("cs_choose_plan".equals(afterSaleBean.getStatus())) { // 选择上门维修时，完成后重新打开详情页
                    JSONObject params = new JSONObject();
                    params.put("orderId", afterSaleBean.getId());
                    params.put("act", args[0]);
                    // Example: act 3 (on-site) switches to code 4 and reopens the screen. Act 1
                    // (simple) or act 2 (return) keeps 3 and closes it.
                    int operateCode = 3;
                    if ("3".equals(args[0])) {
                        operateCode = 4;
                    }
                    RemoteCallUtil.postJsonNoView(AfterSaleApplyHandleActivity.this, ApiUrls.csChoosePlanUrl,
                            operateCode, params.toJSONString(), AfterSaleApplyHandleActivity.this);
                } else if ("te_deliver_parts_simple".equals(afterSaleBean.getStatus()) ||
                        "te_deliver_product".equals(afterSaleBean.getStatus()) ||
                        "te_deliver_parts_out".equals(afterSaleBean.getStatus())) { // 外派技术员维修之前发货 || 技术部长分配技术员后, 技术员 发产品
                    teDeliverPartsSimpleView.submit();
                } else if ("cs_feedback_simple".equals(afterSaleBean.getStatus()) ||
                        "cs_feedback_in".equals(afterSaleBean.getStatus()) ||
                        "cs_feedback_out".equals(afterSaleBean.getStatus())) { // 技术员上门维修完成后件事协调客户并提交协调结果
                    csFeedbackSimpleView.submit();
                } else if ("storer_deliver_product".equals(afterSaleBean.getStatus())) { // 仓管给技术部发货
                    storerDeliverProductView.submit();
                } else if ("te_confirm_receipt".equals(afterSaleBean.getStatus())) { // 技术部内勤确认收货
                    JSONObject params = new JSONObject();
                    params.put("orderId", afterSaleBean.getId());
                    // This confirmation carries only the order id and no act.
                    RemoteCallUtil.postJsonNoView(AfterSaleApplyHandleActivity.this, ApiUrls.teConfirmReceiptUrl,
                            3, params.toJSONString(), AfterSaleApplyHandleActivity.this);
                } else if ("teleader_assign_te".equals(afterSaleBean.getStatus())) {
                    teleaderAssignTeView.submit();
                } else if ("te_determine_in2".equals(afterSaleBean.getStatus()) ||
                        "te_determine_out2".equals(afterSaleBean.getStatus())) {
                    teDetermineIn2View.submit();
                } else if ("cs_ask_repair_in2".equals(afterSaleBean.getStatus())) {
                    JSONObject params = new JSONObject();
                    params.put("orderId", afterSaleBean.getId());
                    params.put("act", args[0]);
                    // The second-pass ask-repair answer always closes the screen via what 3,
                    // unlike cs_ask_repair_in.
                    RemoteCallUtil.postJsonNoView(AfterSaleApplyHandleActivity.this, ApiUrls.csAskRepairIn2Url,
                            3, params.toJSONString(), AfterSaleApplyHandleActivity.this);
                } else if ("te_repair_in".equals(afterSaleBean.getStatus()) ||
                        "te_repair_out".equals(afterSaleBean.getStatus())) {
                    teRepairInView.submit();
                } else if ("cs_assign_apply_out".equals(afterSaleBean.getStatus())) { // 客服给技术部申请工单外派维修
                    csAssignApplyOutView.submit();
                } else if ("province_manage_confirm".equals(afterSaleBean.getStatus())) {
                    JSONObject params = new JSONObject();
                    params.put("orderId", afterSaleBean.getId());
                    // Carries only the order id. It is reached from the generic submit button,
                    // because this status has no button row of its own.
                    RemoteCallUtil.postJsonNoView(AfterSaleApplyHandleActivity.this, ApiUrls.provinceManageConfirmUrl,
                            3, params.toJSONString(), AfterSaleApplyHandleActivity.this);
                } else if ("te_confirm_parts".equals(afterSaleBean.getStatus())) { // 内勤确认收货并上报盘点系统
                    teConfirmPartsView.submit();
                } else if ("cs_confirm_receipt_parts".equals(afterSaleBean.getStatus())) {
                    JSONObject params = new JSONObject();
                    params.put("orderId", afterSaleBean.getId());
                    // Like province_manage_confirm, this sends only the order id and closes the
                    // screen with what 3.
                    RemoteCallUtil.postJsonNoView(AfterSaleApplyHandleActivity.this, ApiUrls.csConfirmReceiptPartsUrl,
                            3, params.toJSONString(), AfterSaleApplyHandleActivity.this);
                } else if ("cs_ask_repair_out".equals(afterSaleBean.getStatus())) { // 客服确认是否是上门维修
                    JSONObject params = new JSONObject();
                    params.put("orderId", afterSaleBean.getId());
                    params.put("act", args[0]);
                    // Sends the yes or no act and always closes the screen afterwards.
                    RemoteCallUtil.postJsonNoView(AfterSaleApplyHandleActivity.this, ApiUrls.csAskRepairOutUrl,
                            3, params.toJSONString(), AfterSaleApplyHandleActivity.this);
                } else if ("cs_advice_submit".equals(afterSaleBean.getStatus()) ||
                        "cs_exchange_apply".equals(afterSaleBean.getStatus())) { // 客服申请售后意见单
                    csAdviceSubmitView.submit();
                }
            }

            @Override
            public void onNegativeButtonClick() {

            }
        });
    }

    @Override
    public void initData() {
        // A missing extra reads as false, so a plain launch takes the bean path.
        isFromPush = getIntent().getBooleanExtra("isFromPush", false);
        if (isFromPush) {
            pushId = getIntent().getStringExtra("id");
        } else {
            // Non-push launches must supply the bean under the key AfterSaleBean, because
            // initViews and onCreate read its status and id directly.
            afterSaleBean = (AfterSaleBean) getIntent().getSerializableExtra("AfterSaleBean");
        }
    }

    @Override
    public void initListeners() {
        submitBtn.setOnClickListener(this);
        determineReturnLayout.setOnClickListener(this);
        determineRepairBtn.setOnClickListener(this);
        determineFinishBtn.setOnClickListener(this);
        leaderApproveNoBtn.setOnClickListener(this);
        leaderApproveYesBtn.setOnClickListener(this);
        askRepairNoBtn.setOnClickListener(this);
        askRepairYesBtn.setOnClickListener(this);
        choosePlanReturnLayout.setOnClickListener(this);
        choosePlanOutBtn.setOnClickListener(this);
        choosePlanSimpleBtn.setOnClickListener(this);
    }

    @Override
    public void initViews() {
        // Focus starts on the title rather than on an input field inside one of the handler views.
        titleView = (TextView) findViewById(R.id.title_tv);
        titleView.setFocusable(true);
        titleView.setFocusableInTouchMode(true);
        titleView.requestFocus();
        // In the push flow the status is not known yet, so the title is set in onSucceed after the
        // detail arrives.
        if (!isFromPush) {
            titleView.setText(AfterSaleStatus.getStatusLabel(afterSaleBean.getStatus()));
        }
        titleLeftIv = (ImageView) findViewById(R.id.title_left_iv);
        titleLeftIv.setOnClickListener(this);
        detailView = findViewById(R.id.afterSaledetail_view);
        leaderApproveView = findViewById(R.id.handleLeaderApprove_view);
        returnReceiptView = findViewById(R.id.handleReturnReceipt_view);
        teDetermineInView = findViewById(R.id.handleTeDetermineIn_view);
        csAssignTeOutView = findViewById(R.id.handleCsAssignTeOut_view);
        teDetermineOutView = findViewById(R.id.handleTeDetermineOut_view);
        teDeliverPartsSimpleView = findViewById(R.id.handleTeDeliverPartsSimple_view);
        csFeedbackSimpleView = findViewById(R.id.handleCsFeedbackSimple_view);
        storerDeliverProductView = findViewById(R.id.handleStorerDeliverProduct_view);
        teleaderAssignTeView = findViewById(R.id.handleTeleaderAssignTe_view);
        teDetermineIn2View = findViewById(R.id.handleTeDetermineIn2_view);
        teRepairInView = findViewById(R.id.handleTeRepairIn_view);
        csAssignApplyOutView = findViewById(R.id.handleCsAssignApplyOut_view);
        teConfirmPartsView = findViewById(R.id.handleTeConfirmParts_view);
        csAdviceSubmitView = findViewById(R.id.handleCsAdviceSubmit_view);

        submitBtn = (Button) findViewById(R.id.submit_btn);
        determineReturnLayout = (LinearLayout) findViewById(R.id.determineReturn_ll);
        determineRepairBtn = (Button) findViewById(R.id.determineRepair_btn);
        determineFinishBtn = (Button) findViewById(R.id.determineFinish_btn);
        determineLayout = (LinearLayout) findViewById(R.id.determine_ll);
        leaderApproveNoBtn = (Button) findViewById(R.id.leaderApproveNo_btn);
        leaderApproveYesBtn = (Button) findViewById(R.id.leaderApproveYes_btn);
        leaderApproveLayout = (LinearLayout) findViewById(R.id.leaderApprove_ll);

        askRepairNoBtn = (Button) findViewById(R.id.askRepair_no_btn);
        askRepairYesBtn = (Button) findViewById(R.id.askRepair_yes_btn);
        askRepairLayout = (LinearLayout) findViewById(R.id.askRepair_ll);

        choosePlanReturnLayout = (LinearLayout) findViewById(R.id.choosePlanReturn_ll);
        choosePlanOutBtn = (Button) findViewById(R.id.choosePlanOut_btn);
        choosePlanSimpleBtn = (Button) findViewById(R.id.choosePlanSimple_btn);
        choosePlanLayout = (LinearLayout) findViewById(R.id.choosePlan_ll);

        // Must run after every view is looked up above, because it makes views visible and sets
        // them up. The push flow calls it from onSucceed instead.
        if (!isFromPush) {
            showViewsForStatus(afterSaleBean.getStatus()); // 根据状态显示不同的view
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every scan branch requires result data and rejects an empty scanned string with a toast
        // before handing the value to the handler view.
        if (REQ_SCAN_STORE_NUM == requestCode && data != null) {
            final String result = data.getStringExtra("qrcode_result");
            Log.d(TAG, "扫码结果: " + result);
            if (TextUtils.isEmpty(result)) {
                ToastUtil.showToast(this, "无效的快递单号");
                return;
            }
            returnReceiptView.setStoreNum(result);
        } else if (REQ_SCAN_FACTORY_NUM == requestCode && data != null) {
            final String result = data.getStringExtra("qrcode_result");
            Log.d(TAG, "扫码结果: " + result);
            if (TextUtils.isEmpty(result)) {
                ToastUtil.showToast(this, "无效的快递单号");
                return;
            }
            returnReceiptView.setFactoryNum(result);
        } else if (REQ_SELECT_USER_OUT == requestCode && data != null) {
            // The selected user comes back serialized under the key UserBean and becomes the
            // assignee in the on-site assignment view.
            final UserBean userBean = (UserBean) data.getSerializableExtra("UserBean");
            csAssignTeOutView.setUserBean(userBean);
        } else if (REQ_SCAN_PARTS_FACTORY_NUM == requestCode && data != null) {
            final String result = data.getStringExtra("qrcode_result");
            Log.d(TAG, "扫码结果: " + result);
            if (TextUtils.isEmpty(result)) {
                ToastUtil.showToast(this, "无效的快递单号");
                return;
            }
            teDeliverPartsSimpleView.setFactoryNum(result);
        } else if (REQ_SCAN_STORER_STORE_NUM == requestCode && data != null) {
            final String result = data.getStringExtra("qrcode_result");
            Log.d(TAG, "扫码结果: " + result);
            if (TextUtils.isEmpty(result)) {
                ToastUtil.showToast(this, "无效的快递单号");
                return;
            }
            storerDeliverProductView.setstoreNum(result);
        } else if (REQ_SELECT_USER_TE == requestCode && data != null) {
            final UserBean userBean = (UserBean) data.getSerializableExtra("UserBean");
            teleaderAssignTeView.setUserBean(userBean);
        } else if (1 == requestCode && resultCode != RESULT_CANCELED) {
            if (data == null) {
                return;
            }
            ArrayList<Photo> resultPhotos = data.getParcelableArrayListExtra("keyOfEasyPhotosResult");
            if (resultPhotos == null || resultPhotos.size() <= 0) {
                return;
            }
            MediaUtils.uploadAvatar(AfterSaleApplyHandleActivity.this, resultPhotos.get(0).uri, new IUploadResultListener() {
                @Override
                public void onSucceed(int photoCode, String photoUrlPath) {
                    teRepairInView.setImg(photoUrlPath);
                }

                @Override
                public void onFailed(int code, String error) {
                }
            });
        } else if (2 == requestCode && resultCode != RESULT_CANCELED && data != null) {

            // Request code 2 takes the first photo's file path, which needs external storage.
            // Without it only a toast appears and nothing is uploaded.
            if (SdCardUtil.isSdCardAvailable()) {
                ArrayList<Photo> resultPhotos = data.getParcelableArrayListExtra("keyOfEasyPhotosResult");
                if (resultPhotos == null || resultPhotos.size() <= 0) {
                    return;
                }

                String selectPicPath = resultPhotos.get(0).path;
                Uri fileUri = Uri.fromFile(new File(selectPicPath));
                MediaUtils.uploadAvatar(AfterSaleApplyHandleActivity.this, fileUri, new IUploadResultListener() {
                    @Override
                    public void onSucceed(int photoCode, String photoUrlPath) {
                        teRepairInView.setImg(photoUrlPath);
                    }

                    @Override
                    public void onFailed(int code, String error) {
                    }
                });
            } else {
                Toast.makeText(this, R.string.no_sdcard, Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Each button maps to a fixed act string. The same act means different things per status,
        // and showConfirmDialog reads it against the current status.
        switch (view.getId()) {
            case R.id.title_left_iv:
                finish();
                break;
            case R.id.determineReturn_ll:
                showConfirmDialog("2");
                break;
            case R.id.determineRepair_btn:
                showConfirmDialog("3");
                break;
            case R.id.determineFinish_btn:
                showConfirmDialog("1");
                break;
            case R.id.submit_btn:
                showConfirmDialog();
                break;
            case R.id.leaderApproveNo_btn:
                showConfirmDialog("2");
                break;
            case R.id.leaderApproveYes_btn:
                showConfirmDialog("1");
                break;
            case R.id.askRepair_no_btn:
                // For any status other than these four, the no button does nothing.
                if ("cs_ask_repair_ex".equals(afterSaleBean.getStatus())) { // 客服技术员确认是否需要维修
                    showConfirmDialog("2");
                } else if ("cs_ask_repair_in".equals(afterSaleBean.getStatus())) {
                    showConfirmDialog("2");
                } else if ("cs_ask_repair_in2".equals(afterSaleBean.getStatus())) {
                    showConfirmDialog("2");
                } else if ("cs_ask_repair_out".equals(afterSaleBean.getStatus())) {
                    showConfirmDialog("2");
                }
                break;
            case R.id.askRepair_yes_btn:
                if ("cs_ask_repair_ex".equals(afterSaleBean.getStatus())) { // 客服技术员确认是否需要维修
                    showConfirmDialog("1");
                } else if ("cs_ask_repair_in".equals(afterSaleBean.getStatus())) {
                    showConfirmDialog("1");
                } else if ("cs_ask_repair_in2".equals(afterSaleBean.getStatus())) {
                    showConfirmDialog("1");
                } else if ("cs_ask_repair_out".equals(afterSaleBean.getStatus())) {
                    showConfirmDialog("1");
                }
                break;
            case R.id.choosePlanOut_btn:
                showConfirmDialog("3");
                break;
            case R.id.choosePlanReturn_ll:
                showConfirmDialog("2");
                break;
            case R.id.choosePlanSimple_btn:
                showConfirmDialog("1");
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, so any view lookups made during the base class
        // setup find inflated views.
        setContentView(R.layout.after_sale_apply_handle_activity);
        super.onCreate(savedInstanceState);
        // 校验是否已具有模块所需的权限
        permissionChecker = new PermissionChecker(this);
        // Storage uses permission request code 0 and camera uses 1. onRequestPermissionsResult
        // handles both the same way.
        if (permissionChecker.lacksPermissions(PermissionGroups.storagePermissions)) {
            ActivityCompat.requestPermissions(this, PermissionGroups.storagePermissions, 0);
        }

        if (permissionChecker.lacksPermissions(PermissionGroups.cameraPermissions)) {
            ActivityCompat.requestPermissions(this, PermissionGroups.cameraPermissions, 1);
        }
        // Both flows need the detail response before handling can go on; only the source of the id
        // differs.
        if (isFromPush) {
            requestDetail(ValueConverter.toLong(pushId));
        } else {
            requestDetail(afterSaleBean.getId()); // 请求接口获得详情
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Any denied entry in either request shows the same long toast. Nothing else is blocked
        // here.
        if (!isCanUse(grantResults)) {
            Toast.makeText(this, "已禁止该权限，如有功能异常，可在应用软件管理中将权限设为允许", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onSucceed(int what, Response<String> response) {
        // Detail response: it is parsed once as the detail bean and, in the push flow, a second
        // time as the order bean, before the assignee check runs.
        if (1 == what) {
            final String responseData = response.get();
            detailBean = JsonUtil.parseObject(responseData, AfterSaleDetailBean.class);
            if (detailBean != null) {
                boolean isCanUse = false;

                if (isFromPush) {
                    // The same JSON gives the order bean, so the status used below matches the
                    // server's current state.
                    afterSaleBean = JsonUtil.parseObject(responseData, AfterSaleBean.class);
                    titleView.setText(AfterSaleStatus.getStatusLabel(afterSaleBean.getStatus()));
                    showViewsForStatus(afterSaleBean.getStatus());
                }

                // Without a logged-in user the check cannot run, so the screen keeps whatever
                // views were shown and the detail is never filled in.
                UserInfoBean userInfoBean = MyApplication.getInstance().getUserInfo();
                if (userInfoBean == null) {
                    ToastUtil.showToast(this, "用户信息失效,请退出重新登录");
                    return;
                }
                // 仅当最新流程指派给当前用户或其角色时才可处理
                do {
                    // The do/while(false) block only lets a match break out early. Access needs
                    // the last process entry to have the order's status, and its first assignee to
                    // be either this user by id or, when no user is set, a role this user holds.
                    if (detailBean.getProcessList() != null &&
                            detailBean.getProcessList().size() > 0) {
                        ProcessBean lastProcessBean =
                                detailBean.getProcessList().get(detailBean.getProcessList().size() - 1);
                        if (afterSaleBean.getStatus().equals(lastProcessBean.getStatus())) {
                            if (lastProcessBean.getAssignList() != null &&
                                    lastProcessBean.getAssignList().size() > 0) {
                                if (lastProcessBean.getAssignList().get(0).getUser() != null) {
                                    UserBean userBean = lastProcessBean.getAssignList().get(0).getUser();
                                    // Example: if the logged-in user id is 7 and the first
                                    // assignee's user id is 7, handling is allowed. If the
                                    // assignee is user 8, the check fails and the role is not
                                    // consulted.
                                    if (userInfoBean.getId() == userBean.getId()) {
                                        isCanUse = true;
                                        break;
                                    }
                                } else if (!TextUtils.isEmpty(lastProcessBean.getAssignList().get(0).getRole())) {
                                    String[] roles = userInfoBean.getRole();
                                    for (int i = 0; i < roles.length; i++) {
                                        // Example: assignee role te with user roles cs and te
                                        // matches on the second entry. This break leaves only the
                                        // for loop, and the do block then ends anyway.
                                        if (lastProcessBean.getAssignList().get(0).getRole().equals(roles[i])) {
                                            isCanUse = true;
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                    }
                } while (false);


                // When the check fails, the handler views for the status may already be visible,
                // but the detail is not shown and the dialog closes the screen.
                if (isCanUse) {
                    detailView.setAfterSaleDetailBean(detailBean);
                } else {
                    DialogManager.newComfirmDialog(this, "操作提示",
                            "当前流程已被其他用户处理,请退出后刷新列表", new DialogManager.IDialogPromptClickListener() {
                                @Override
                                public void onPositiveButtonClick() {
                                    // The refresh event is posted before finishing, so the list
                                    // can reload and drop the order that someone else has taken.
                                    EventBus.getDefault().post(EventType.AFTER_SALE_REFRESH);
                                    finish();
                                }
                            });
                }
            }
        } else if (2 == what) {
            // Only the cs_determine request uses this code.
            ToastUtil.showToast(this, "操作成功");
            EventBus.getDefault().post(EventType.AFTER_SALE_REFRESH);
            // Example: after act 1 (resolved) or act 2 (return or exchange), the service submit
            // screen opens with the same bean. After act 3 (repair), the screen only closes.
            if ("1".equals(selectedAct) || "2".equals(selectedAct)) {
                Intent intent = new Intent(this, AfterSaleServiceSubmitActivity.class);
                intent.putExtra("AfterSaleBean", afterSaleBean);
                startActivity(intent);
                finish();
            } else {
                finish();
            }
        } else if (3 == what) {
            // Used by every direct request whose step ends the handling on this screen.
            ToastUtil.showToast(this, "操作成功");
            EventBus.getDefault().post(EventType.AFTER_SALE_REFRESH);
            finish();
        } else if (4 == what) {
            ToastUtil.showToast(this, "操作成功");
            EventBus.getDefault().post(EventType.AFTER_SALE_REFRESH);
            // The screen is finished and then a new instance is started with only the id and the
            // push flag. That instance fetches the detail again and shows the views for the new
            // status.
            finish();
            // 重新打开详情页以加载最新状态
            Intent intent = new Intent(this, AfterSaleApplyHandleActivity.class);
            // Sent as a string because initData reads this extra with getStringExtra, and onCreate
            // converts it back to a long.
            intent.putExtra("id", ValueConverter.toStringValue(afterSaleBean.getId()));
            intent.putExtra("isFromPush", true);
            startActivity(intent);
        }
    }

    /**
     * A failed request leaves the screen unchanged. For what 1 this means no detail is shown and
     * the assignee check never runs.
     */
    @Override
    public void onFailed(int what, Response<String> response) {
    }

    @Override
    public void onSuccess() {

    }

    @Override
    public void onError(String s, int i) {

    }
}
