/*
 * Maps after-sale workflow status keys to a short step label and a longer step description, and
 * keeps a fixed, ordered list of ProcessBean templates built from the same keys. All of this is
 * filled once in the static initializer, so every later lookup reads shared static state.
 * findProcess and hasProcess search a detail's recorded process list for a status, always skipping
 * the detail's own current status. The two text getters return one fixed default string for any
 * key they do not hold.
 */
package app.aftersale.status;

import android.text.TextUtils;

import com.hj.app.galdaro.module.aftersale.bean.AfterSaleDetailBean;
import com.hj.app.galdaro.module.aftersale.bean.ProcessBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 售后流程
 */
public class AfterSaleStatus {

    // 状态名称
    private static final Map<String, String> statusLabels = new HashMap<>();

    // 状态描述
    private static final Map<String, String> statusDescriptions;

    // 状态描述和状态
    public static final List<ProcessBean> processTemplates;

    static {
        // 初始化状态集合
        statusLabels.put("cs_determine", "申请单初步研判");
        // Several keys share one label: the cs_ask_repair_* keys all get the same text, as do
        // cs_advice_submit and the cs_feedback_* keys, and some *_out / *_out2 pairs. A label
        // therefore cannot be mapped back to a unique key; use the description map when the branch
        // must be visible.
        statusLabels.put("cs_advice_submit", "客服回访");
        statusLabels.put("cs_exchange_apply", "客服申请退换货");
        statusLabels.put("leader_approve_ex", "领导审批退换货");
        statusLabels.put("cs_confirm_receipt", "客服填写快递");
        statusLabels.put("cs_ask_repair_ex", "客服沟通");
        statusLabels.put("te_determine_in", "技术判断故障");
        statusLabels.put("cs_assign_te_out", "客服外派技术");
        statusLabels.put("te_determine_out", "技术上门判断");
        statusLabels.put("cs_ask_repair_in", "客服沟通");
        statusLabels.put("cs_choose_plan", "维修方案确认");
        statusLabels.put("te_deliver_parts_simple", "工厂寄出配件");
        statusLabels.put("cs_feedback_simple", "客服回访");
        statusLabels.put("storer_deliver_product", "返厂商品寄件");
        statusLabels.put("te_confirm_receipt", "返厂收货确认");
        statusLabels.put("teleader_assign_te", "返厂维修指派");
        statusLabels.put("te_determine_in2", "技术实物判断");
        statusLabels.put("cs_ask_repair_in2", "客服沟通");
        statusLabels.put("te_repair_in", "返厂维修反馈");
        statusLabels.put("te_deliver_product", "返厂商品寄出");
        statusLabels.put("cs_feedback_in", "客服回访");
        statusLabels.put("cs_assign_apply_out", "客服申请外派");
        statusLabels.put("leader_approve_out", "领导审批外派");
        statusLabels.put("province_manage_confirm", "省经理上门维修");
        statusLabels.put("cs_assign_te_out2", "客服外派技术");
        statusLabels.put("te_confirm_parts", "技术选择配件");
        statusLabels.put("te_deliver_parts_out", "工厂寄出配件");
        statusLabels.put("cs_confirm_receipt_parts", "客服确认配件到达");
        statusLabels.put("te_determine_out2", "技术上门判断");
        statusLabels.put("cs_ask_repair_out", "客服沟通");
        statusLabels.put("te_repair_out", "上门维修反馈");
        statusLabels.put("cs_feedback_out", "客服回访");
        statusLabels.put("completed", "工单结束");

        // 初始化状态描述
        statusDescriptions = new HashMap<>();
        // This map has to hold the same keys as the label map. A key added to only one of them
        // gets its real text from one getter and the fallback text from the other.
        statusDescriptions.put("cs_determine", "初步判断—售后申请单初步研判");
        statusDescriptions.put("cs_advice_submit", "电话解决—客服咨询结果后录入解决方案");
        statusDescriptions.put("cs_exchange_apply", "退换货—客服创建退换货申请单");
        statusDescriptions.put("leader_approve_ex", "退换货—领导审批退换货申请单");
        statusDescriptions.put("cs_confirm_receipt", "退换货—客服填写快递信息");
        statusDescriptions.put("cs_ask_repair_ex", "退换货—客服沟通是否维修");
        statusDescriptions.put("te_determine_in", "技术员判断故障");
        statusDescriptions.put("cs_assign_te_out", "技术员判断故障不明确,客服外派技术员上门检查");
        statusDescriptions.put("te_determine_out", "外派技术员上门,现场判断故障结果");
        statusDescriptions.put("cs_ask_repair_in", "客服沟通是否维修");
        statusDescriptions.put("cs_choose_plan", "客服选择维修方案");
        statusDescriptions.put("te_deliver_parts_simple", "简单维修—客服寄出配件");
        statusDescriptions.put("cs_feedback_simple", "简单维修—客服回访");
        statusDescriptions.put("storer_deliver_product", "返厂维修—店长寄货");
        statusDescriptions.put("te_confirm_receipt", "返厂维修—工厂技术员确认收货");
        statusDescriptions.put("teleader_assign_te", "返厂维修—技术负责人指派工厂技术员维修");
        statusDescriptions.put("te_determine_in2", "返厂维修—工厂技术员判断故障结果是否一致");
        statusDescriptions.put("cs_ask_repair_in2", "返厂维修—故障不一致,客服沟通是否维修");
        statusDescriptions.put("te_repair_in", "返厂维修—工厂技术员反馈维修结果");
        statusDescriptions.put("te_deliver_product", "返厂维修—工厂技术员发货");
        statusDescriptions.put("cs_feedback_in", "返厂维修—客服回访");
        statusDescriptions.put("cs_assign_apply_out", "上门维修—客服申请上门维修员");
        statusDescriptions.put("leader_approve_out", "上门维修—市场领导审批");
        statusDescriptions.put("province_manage_confirm", "上门维修—省总经理确认");
        statusDescriptions.put("cs_assign_te_out2", "上门维修—客服外派上门维修员");
        statusDescriptions.put("te_confirm_parts", "上门维修—上门维修员确认有无配件");
        statusDescriptions.put("te_deliver_parts_out", "上门维修—无货情况客服发出配件");
        statusDescriptions.put("cs_confirm_receipt_parts", "上门维修—客服确认上门维修员收到配件");
        statusDescriptions.put("te_determine_out2", "上门维修—上门维修员现场确认故障结果是否一致");
        statusDescriptions.put("cs_ask_repair_out", "上门维修—故障不一致,客服沟通是否维修");
        statusDescriptions.put("te_repair_out", "上门维修—上门技术员反馈维修结果");
        statusDescriptions.put("cs_feedback_out", "上门维修—客服回访");
        statusDescriptions.put("completed", "工单结束");


        // 实例化流程节点实例集合
        processTemplates = new ArrayList<>();
        // The template order is the insertion order below, because ArrayList keeps it. Each
        // template's text repeats the description map entry for its key, so a description changed
        // in one place has to be changed in the other too. The list and its ProcessBean instances
        // are shared by all callers, so changing an element changes it for every later reader.
        processTemplates.add(new ProcessBean("cs_determine", "初步判断—售后申请单初步研判"));
        processTemplates.add(new ProcessBean("cs_advice_submit", "电话解决—客服咨询结果后录入解决方案"));
        processTemplates.add(new ProcessBean("cs_exchange_apply", "退换货—客服创建退换货申请单"));
        processTemplates.add(new ProcessBean("leader_approve_ex", "退换货—领导审批退换货申请单"));
        processTemplates.add(new ProcessBean("cs_confirm_receipt", "退换货—客服填写快递信息"));
        processTemplates.add(new ProcessBean("cs_ask_repair_ex", "退换货—客服沟通是否维修"));
        processTemplates.add(new ProcessBean("te_determine_in", "技术员判断故障"));
        processTemplates.add(new ProcessBean("cs_assign_te_out", "技术员判断故障不明确,客服外派技术员上门检查"));
        processTemplates.add(new ProcessBean("te_determine_out", "外派技术员上门,现场判断故障结果"));

        processTemplates.add(new ProcessBean("cs_ask_repair_in", "客服沟通是否维修"));

        processTemplates.add(new ProcessBean("cs_choose_plan", "客服选择维修方案"));

        processTemplates.add(new ProcessBean("te_deliver_parts_simple", "简单维修—客服寄出配件"));
        processTemplates.add(new ProcessBean("cs_feedback_simple", "简单维修—客服回访"));

        processTemplates.add(new ProcessBean("storer_deliver_product", "返厂维修—店长寄货"));
        processTemplates.add(new ProcessBean("te_confirm_receipt", "返厂维修—工厂技术员确认收货"));

        processTemplates.add(new ProcessBean("teleader_assign_te", "返厂维修—技术负责人指派工厂技术员维修"));
        processTemplates.add(new ProcessBean("te_determine_in2", "返厂维修—工厂技术员判断故障结果是否一致"));

        processTemplates.add(new ProcessBean("cs_ask_repair_in2", "返厂维修—故障不一致,客服沟通是否维修"));

        processTemplates.add(new ProcessBean("te_repair_in", "返厂维修—工厂技术员反馈维修结果"));
        processTemplates.add(new ProcessBean("te_deliver_product", "返厂维修—工厂技术员发货"));
        processTemplates.add(new ProcessBean("cs_feedback_in", "返厂维修—客服回访"));

        processTemplates.add(new ProcessBean("cs_assign_apply_out", "上门维修—客服申请上门维修员"));
        processTemplates.add(new ProcessBean("leader_approve_out", "上门维修—市场领导审批"));
        processTemplates.add(new ProcessBean("province_manage_confirm", "上门维修—省总经理确认"));
        processTemplates.add(new ProcessBean("cs_assign_te_out2", "上门维修—客服外派上门维修员"));
        processTemplates.add(new ProcessBean("te_confirm_parts", "上门维修—上门维修员确认有无配件"));
        processTemplates.add(new ProcessBean("te_deliver_parts_out", "上门维修—无货情况客服发出配件"));
        processTemplates.add(new ProcessBean("cs_confirm_receipt_parts", "上门维修—客服确认上门维修员收到配件"));
        processTemplates.add(new ProcessBean("te_determine_out2", "上门维修—上门维修员现场确认故障结果是否一致"));
        processTemplates.add(new ProcessBean("cs_ask_repair_out", "上门维修—故障不一致,客服沟通是否维修"));
        processTemplates.add(new ProcessBean("te_repair_out", "上门维修—上门技术员反馈维修结果"));
        processTemplates.add(new ProcessBean("cs_feedback_out", "上门维修—客服回访"));
        processTemplates.add(new ProcessBean("completed", "工单结束"));
    }

    /**
     * 根据节点状态返回当前售后工单的发生步骤 {@link AfterSaleDetailBean}
     *
     * @param aStatus 节点状态
     * @param detail  售后详情
     * @return 节点
     */
    public static ProcessBean findProcess(String aStatus, AfterSaleDetailBean detail) {
        // A null or empty status returns null before detail is touched, so this is the only path
        // on which detail may be null.
        if (TextUtils.isEmpty(aStatus)) {
            return null;
        }

        // 非当前状态时在已有流程中查找
        if (!aStatus.equals(detail.getStatus())) {
            // The detail's own current status is never matched here. When aStatus equals
            // detail.getStatus(), the search is skipped and null is returned even if the process
            // list holds that status.
            if (detail.getProcessList() != null && detail.getProcessList().size() > 0) {
                // The first matching entry is returned, so with duplicate statuses the earlier one
                // wins. Example: for aStatus "te_repair_in" with detail status "cs_feedback_in", a
                // list holding te_repair_in returns that entry; with detail status "te_repair_in",
                // the result is null.
                for (ProcessBean item : detail.getProcessList()) {
                    if (aStatus.equals(item.getStatus())) {
                        return item;
                    }
                }
            }
        }

        // Null is also returned when the list is null, empty or has no entry with this status, so
        // callers must handle null for all of these cases.
        return null;
    }


    /**
     * 根据节点状态返回描述
     *
     * @param status 节点状态
     * @return 节点描述
     */
    public static String getStatusDescription(String status) {
        // The containsKey check makes an unknown key, including null (HashMap accepts null keys),
        // yield the fixed fallback text rather than null.
        if (statusDescriptions.containsKey(status)) {
            return statusDescriptions.get(status);
        }

        return "售后维修单";
    }

    /**
     * 根据节点状态返回流程节点名称
     *
     * @param status 节点状态
     * @return 节点名
     */
    public static String getStatusLabel(String status) {
        // Same fallback rule as getStatusDescription. A result is never null, so an unknown status
        // cannot be told apart by a null check.
        if (statusLabels.containsKey(status)) {
            return statusLabels.get(status);
        }

        return "售后维修单";
    }

    /**
     * 根据节点状态判断是否有这一步
     *
     * @param aStatus 节点状态
     * @param detail  售后详情
     * @return true包含,false不包含
     */
    public static boolean hasProcess(String aStatus, AfterSaleDetailBean detail) {
        // Follows findProcess step for step and returns true exactly when findProcess would return
        // a non-null entry. An empty status, the detail's current status, or a null or empty
        // process list all give false.
        if (TextUtils.isEmpty(aStatus)) {
            return false;
        }

        // 非当前状态时在已有流程中查找
        if (!aStatus.equals(detail.getStatus())) {
            if (detail.getProcessList() != null && detail.getProcessList().size() > 0) {
                for (ProcessBean item : detail.getProcessList()) {
                    if (aStatus.equals(item.getStatus())) {
                        return true;
                    }
                }
            }
        }

        return false;
    }

}
