/*
 * Builds the full after-sale ticket detail screen out of child section views. The XML constructor
 * inflates the layout, and bindViews looks up every section. setAfterSaleDetailBean then stores
 * the ticket, and bindData hands the same bean to each section, which reads what it needs from it.
 * Five sections (info, warranty card, fault image, address, time line) always receive the bean.
 * Step sections are made visible and filled only for processes whose status differs from the
 * ticket's current status. Visibility is only ever set to VISIBLE here, so sections shown for one
 * bean stay shown after a later call.
 */
package com.hj.app.galdaro.module.aftersale.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.hj.app.galdaro.R;
import com.hj.app.galdaro.module.aftersale.bean.AfterSaleDetailBean;
import com.hj.app.galdaro.module.aftersale.bean.ProcessBean;

public class AfterSaleDetailView extends LinearLayout implements View.OnClickListener {
    private String tag = AfterSaleDetailView.class.getSimpleName();
    private AfterSaleDetailBean detailBean;
    private Context context;
    /**
     * Section views, each bound in bindViews from after_sale_detail_view. Three more sections are
     * declared at the end of the class.
     */
    private AfterSaleInfoView infoView;
    private AfterSaleAddressView addressView;
    private AfterSaleTimeLineView timeLineView;
    private AfterSaleServiceCallView serviceCallView;
    private AfterSaleExchangeApplyView exchangeApplyView;
    private AfterSaleLeaderApprovalView leaderApprovalView;
    private AfterSaleReturnReceiptView returnReceiptView;
    private AfterSaleTeDetermineInView teDetermineInView;
    private AfterSaleCsAssignTeOutView csAssignTeOutView;
    private AfterSaleTeDetermineOutView teDetermineOutView;
    private AfterSaleCsFeedbackSimpleView csFeedbackSimpleView;
    private AfterSaleStorerDeliverProductView storerDeliverProductView;
    private AfterSaleTeleaderAssignTeView teleaderAssignTeView;
    private AfterSaleTeRepairInView teRepairInView;
    private AfterSaleTeDeliverProductView teDeliverProductView;
    private AfterSaleCsAssignApplyOutView csAssignApplyOutView;
    private AfterSaleLeaderApprovalOutView leaderApprovalOutView;
    private AfterSaleCsAssignTeOut2View csAssignTeOut2View;
    private AfterSaleTeConfirmPartsView teConfirmPartsView;
    private AfterSaleTeDeliverPartsOutView teDeliverPartsOutView;
    private AfterSaleWarrantyCardView warrantyCardView;
    private AfterSaleFaultImageView faultImageView;

    /**
     * Leaves every section field unset. The section lookups happen only in the two-argument
     * constructor.
     */
    public AfterSaleDetailView(Context context) {
        super(context);
    }

    public AfterSaleDetailView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // The layout must be inflated into this view before bindViews, because findViewById only
        // searches views that are already attached.
        LayoutInflater.from(context).inflate(R.layout.after_sale_detail_view, this);
        this.context = context;
        bindViews();
    }

    /**
     * findViewById returns null for an ID that is missing from the inflated layout, and bindData
     * calls the sections without null checks. So every ID listed here must exist in
     * after_sale_detail_view.
     */
    private void bindViews() {
        infoView = findViewById(R.id.afterSaleInfo_view);
        warrantyCardView = findViewById(R.id.afterSaleWarrantyCard_view);
        faultImageView = findViewById(R.id.afterSaleFaultImage_view);
        addressView = findViewById(R.id.afterSaleAddress_view);
        timeLineView = findViewById(R.id.afterSaleTimeLine_view);
        serviceCallView = findViewById(R.id.afterSaleServiceCall_view);
        exchangeApplyView = findViewById(R.id.afterSaleExchangeApply_view);
        leaderApprovalView = findViewById(R.id.afterSaleLeaderApproval_view);
        returnReceiptView = findViewById(R.id.afterSaleReturnReceipt_view);
        teDetermineInView = findViewById(R.id.afterSaleTeDetermineIn_view);
        csAssignTeOutView = findViewById(R.id.afterSaleCsAssignTeOut_view);
        teDetermineOutView = findViewById(R.id.afterSaleTeDetermineOut_view);
        teDeliverPartsSimpleView = findViewById(R.id.afterSaleTeDeliverPartsSimple_view);
        csFeedbackSimpleView = findViewById(R.id.afterSaleCsFeedbackSimple_view);
        storerDeliverProductView = findViewById(R.id.afterSaleStorerDeliverProduct_view);
        teleaderAssignTeView = findViewById(R.id.afterSaleTeleaderAssignTe_view);
        teDetermineIn2View = findViewById(R.id.afterSaleTeDetermineIn2_view);
        teRepairInView = findViewById(R.id.afterSaleTeRepairIn_view);
        teDeliverProductView = findViewById(R.id.afterSaleTeDeliverProduct_view);
        csAssignApplyOutView = findViewById(R.id.afterSaleCsAssignApplyOut_view);
        leaderApprovalOutView = findViewById(R.id.afterSaleLeaderApprovalOut_view);
        csAssignTeOut2View = findViewById(R.id.afterSaleCsAssignTeOut2_view);
        teConfirmPartsView = findViewById(R.id.afterSaleTeConfirmParts_view);
        teDeliverPartsOutView = findViewById(R.id.afterSaleTeDeliverPartsOut_view);
        teDetermineOut2View = findViewById(R.id.afterSaleTeDetermineOut2_view);
    }

    /**
     * Requires a non-null detailBean. Its getStatus() must also be non-null whenever the process
     * list is non-empty, because it is the receiver of equals.
     */
    private void bindData() {
        // These five sections are filled for every ticket, whatever its process list holds.
        infoView.setAfterSaleDetailBean(detailBean);
        warrantyCardView.setAfterSaleDetailBean(detailBean);
        faultImageView.setAfterSaleDetailBean(detailBean);
        addressView.setAfterSaleDetailBean(detailBean);
        timeLineView.setAfterSaleDetailBean(detailBean);
        // A null or empty process list leaves every step section with the visibility the layout
        // gave it.
        if (detailBean.getProcessList() != null && detailBean.getProcessList().size() > 0) {
            for (ProcessBean process :
                    detailBean.getProcessList()) {
                // The process whose status equals the ticket's current status gets no section. For
                // example, a ticket with status te_determine_out and processes [cs_advice_submit,
                // te_determine_out] shows only the service-call section.
                if (!detailBean.getStatus().equals(process.getStatus())) {
                    // A switch on a String compares with equals and throws NullPointerException
                    // for a null value, so each process needs a status. Statuses with no case are
                    // ignored. A status that appears twice calls the same section's setter twice,
                    // which fills it again from the same bean.
                    switch (process.getStatus()) {
                        case "cs_advice_submit":
                            serviceCallView.setVisibility(View.VISIBLE);
                            serviceCallView.setAfterSaleDetailBean(detailBean);
                            break;
                        case "cs_exchange_apply":
                            exchangeApplyView.setVisibility(View.VISIBLE);
                            exchangeApplyView.setAfterSaleDetailBean(detailBean);
                            break;
                        case "leader_approve_ex":
                            leaderApprovalView.setVisibility(View.VISIBLE);
                            leaderApprovalView.setAfterSaleDetailBean(detailBean);
                            break;
                        case "cs_confirm_receipt":
                            returnReceiptView.setVisibility(View.VISIBLE);
                            returnReceiptView.setAfterSaleDetailBean(detailBean);
                            break;
                        case "te_determine_in":
                            teDetermineInView.setVisibility(View.VISIBLE);
                            teDetermineInView.setAfterSaleDetailBean(detailBean);
                            break;
                        case "cs_assign_te_out":
                            csAssignTeOutView.setVisibility(View.VISIBLE);
                            csAssignTeOutView.setAfterSaleDetailBean(detailBean);
                            break;
                        case "te_determine_out":
                            teDetermineOutView.setVisibility(View.VISIBLE);
                            teDetermineOutView.setAfterSaleDetailBean(detailBean);
                            break;
                        // Three feedback statuses share one section, and that section itself
                        // chooses among the remarks of the three processes.
                        case "cs_feedback_simple":
                        case "cs_feedback_in":
                        case "cs_feedback_out":
                            csFeedbackSimpleView.setVisibility(View.VISIBLE);
                            csFeedbackSimpleView.setAfterSaleDetailBean(detailBean);
                            break;
                        case "storer_deliver_product":
                            storerDeliverProductView.setVisibility(View.VISIBLE);
                            storerDeliverProductView.setAfterSaleDetailBean(detailBean);
                            break;
                        case "teleader_assign_te":
                            teleaderAssignTeView.setVisibility(View.VISIBLE);
                            teleaderAssignTeView.setAfterSaleDetailBean(detailBean);
                            break;
                        // Both repair statuses open the same section.
                        case "te_repair_in":
                        case "te_repair_out":
                            teRepairInView.setVisibility(View.VISIBLE);
                            teRepairInView.setAfterSaleDetailBean(detailBean);
                            break;
                        case "te_deliver_product":
                            teDeliverProductView.setVisibility(View.VISIBLE);
                            teDeliverProductView.setAfterSaleDetailBean(detailBean);
                            break;
                        case "cs_assign_apply_out":
                            csAssignApplyOutView.setVisibility(View.VISIBLE);
                            csAssignApplyOutView.setAfterSaleDetailBean(detailBean);
                            break;
                        case "leader_approve_out":
                            leaderApprovalOutView.setVisibility(View.VISIBLE);
                            leaderApprovalOutView.setAfterSaleDetailBean(detailBean);
                            break;
                        case "cs_assign_te_out2":
                            csAssignTeOut2View.setVisibility(View.VISIBLE);
                            csAssignTeOut2View.setAfterSaleDetailBean(detailBean);
                            break;
                        case "te_confirm_parts":
                            teConfirmPartsView.setVisibility(View.VISIBLE);
                            teConfirmPartsView.setAfterSaleDetailBean(detailBean);
                            break;
                        case "te_deliver_parts_out":
                            teDeliverPartsOutView.setVisibility(View.VISIBLE);
                            teDeliverPartsOutView.setAfterSaleDetailBean(detailBean);
                            break;
                        // The last three cases use sections declared at the end of the class,
                        // which bindViews also looks up.
                        case "te_determine_in2":
                            teDetermineIn2View.setVisibility(View.VISIBLE);
                            teDetermineIn2View.setAfterSaleDetailBean(detailBean);
                            break;
                        case "te_determine_out2":
                            teDetermineOut2View.setVisibility(View.VISIBLE);
                            teDetermineOut2View.setAfterSaleDetailBean(detailBean);
                            break;
                        case "te_deliver_parts_simple":
                            teDeliverPartsSimpleView.setVisibility(View.VISIBLE);
                            teDeliverPartsSimpleView.setAfterSaleDetailBean(detailBean);
                            break;
                    }

                }
            }
        }
    }

    public AfterSaleDetailBean getAfterSaleDetailBean() {
        return detailBean;
    }

    /**
     * Use this only on a view built by the XML constructor. Each call pushes the new bean to the
     * always-shown sections and to the step sections that its process list selects.
     */
    public void setAfterSaleDetailBean(AfterSaleDetailBean detailBean) {
        this.detailBean = detailBean;
        bindData();
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // An AT_MOST height of 2147483647 >> 2 lets the stacked sections measure to their full
        // combined height.
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * These three are bound in bindViews and used by the te_determine_in2, te_determine_out2 and
     * te_deliver_parts_simple cases. Java allows a field to be declared after the methods that use
     * it.
     */
    private AfterSaleTeDetermineIn2View teDetermineIn2View;
    private AfterSaleTeDetermineOut2View teDetermineOut2View;
    private AfterSaleTeDeliverPartsSimpleView teDeliverPartsSimpleView;

}
