/*
 * Bottom-anchored dialog where the user picks one option per goods attribute and a quantity, then
 * confirms the matching rule entry. Picks are held in chooseRules as "argsId,childId" strings, one
 * per attribute. Every adapter choice goes through onChoose, which updates that list, refreshes
 * the price and hint text, and marks options of the other attributes as out of stock when no
 * in-stock rule fits them together with the current picks. Confirm joins the picks in attribute
 * order, looks up the rule with exactly that string and hands its goods id, rule id and count to
 * OnConfirmListener. setData must precede show, and setCount must follow it.
 */
package com.hj.app.galdaro.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.hj.app.galdaro.R;
import com.hj.app.galdaro.adapter.GoodsRulesAdapter;
import com.hj.app.galdaro.biz.product.bean.GoodsArgsAndRulesBean;
import com.hj.app.galdaro.biz.product.bean.GoodsArgsBean;
import com.hj.app.galdaro.biz.product.bean.GoodsArgsChildBean;
import com.hj.app.galdaro.biz.product.bean.GoodsDetailBean;
import com.hj.app.galdaro.biz.product.bean.GoodsRulesBean;
import com.hj.app.galdaro.util.RoundedCornersTransformation;
import com.hj.app.galdaro.view.NumberControlView;
import com.mrw.wzmrecyclerview.Divider.ItemDivider;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc 提交订单时 选择商品规则的弹出框
 */

public class GoodsRulesDialog implements View.OnClickListener, GoodsRulesAdapter.OnRuleChooseListener, NumberControlView.OnNumberChangeListener {

    private Activity mActivity;
    private Dialog dialog;
    private ImageView iv_goods,iv_close;
    private TextView tv_goods_price,tv_choose_rule;
    private NumberControlView numberController;
    private RecyclerView recyclerView;
    private Button btn_confirm;
    /**
     * Each entry is "argsId,childId". updateChooseList keeps at most one entry per attribute id.
     */
    private List<String> chooseRules = new ArrayList<>();
    //整合后的数据
    private List<GoodsRulesBean> goodsRulesList;
    private List<GoodsArgsBean> goodsArgsList;
    private GoodsRulesAdapter adapter;
    /**
     * selectRuleString is rebuilt by getAllSelectRuleString and is read back at confirm to find
     * the matching rule.
     */
    private String price, mainImg,selectRuleString;
    /**
     * Updated by setCount and onChanged, and read again from the widget at confirm.
     */
    private int count;
    private GoodsRulesBean selectRulesBean;

    //弹框类型：1表示确认参加活动，2表示修改已选择商品的规则
    private int confirmType ;
    public static final int TYPE_JOIN = 1;
    public static final int TYPE_UPDATE = 2;

    public GoodsRulesDialog(Activity activity){
        this.mActivity = activity;
    }

    /**
     * 设置弹出框的类型
     * @param type
     */
    public void setConfirmType(int type){
        this.confirmType = type;
    }

    /**
     * 设置默认选择数量
     * @param count
     */
    public void setCount(int count){
        this.count = count;
        // numberController is bound only in initViews, so this needs show() to have run first.
        numberController .setCount(count);
    }

    /**
     * 价格和已选择规则 显示view
     */
    private TextView tvShow;
    public void setShowTextView(TextView textView){
        this.tvShow = textView;
    }
    /**
     * 设置商品数据 用于数据初始化
     * @param goodsDetailBean
     */
    public void setData(GoodsDetailBean goodsDetailBean){
        // Only stores references. The views read these values when show() calls initViews.
        this.mainImg = goodsDetailBean.getMainImgUrl();
        this.price = goodsDetailBean.getPrice();
        this.goodsArgsList = goodsDetailBean.getGoodsArgsList();
        this.goodsRulesList = goodsDetailBean.getGoodsArgsRulesList();
    }

    /**
     * 设置商品数据 用于数据初始化
     * @param goodsDetailBean
     */
    public void setData(GoodsArgsAndRulesBean goodsDetailBean,String price,String mainImgUrl){
        this.mainImg = mainImgUrl;
        this.price = price;
        this.goodsArgsList = goodsDetailBean.getGoodsArgsList();
        this.goodsRulesList = goodsDetailBean.getGoodsArgsRulesList();
    }

    /**
     * 【初始化】===================================================================================
     */
    public void show(){
        //1.加载布局
        View contentView = mActivity.getLayoutInflater().inflate(R.layout.dialog_goods_rules,null);
        //2.新建Dialog
        dialog = new Dialog(mActivity, R.style.transparentFrameWindowStyle);
        dialog.setContentView(contentView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        //3.设置窗口属性
        Window window = dialog.getWindow();
        window .setWindowAnimations(R.style.main_menu_animstyle);// 添加动画
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.x = 0; // 新位置X坐标
        // Sets the vertical offset to the full display height, placing the window against the
        // bottom of the screen.
        lp.y = mActivity.getWindowManager().getDefaultDisplay().getHeight(); // 新位置Y坐标
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT; // 宽度
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT; // 高度
        window.getDecorView().setPadding(0, 0, 0, 0);
        // 当Window的Attributes改变时系统会调用此函数
        dialog.onWindowAttributesChanged(lp);
        // 设置点击外围解散
        dialog.setCanceledOnTouchOutside(true);
        //4.显示
        dialog.show();
        //5.初始化布局
        initViews(contentView);
    }


    /**
     * 隐藏自身
     */
    public void dismiss(){
        if (dialog != null && dialog.isShowing()){
            dialog.dismiss();
        }
    }

    /**
     * 初始化布局
     * @param view
     */
    private void initViews(View view){
        iv_goods = (ImageView) view.findViewById(R.id.iv_goods);
        iv_close = (ImageView) view.findViewById(R.id.iv_close);
        tv_goods_price = (TextView) view.findViewById(R.id.tv_goods_price);
        tv_choose_rule = (TextView) view.findViewById(R.id.tv_choose_rule);
        numberController = (NumberControlView) view.findViewById(R.id.numberController);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        btn_confirm = (Button) view.findViewById(R.id.btn_confirm);
        //注册监听
        iv_close.setOnClickListener(this);
        btn_confirm.setOnClickListener(this);
        //设置数据
        Glide.with(mActivity)
                .load(mainImg)
                .transform(new RoundedCornersTransformation(mActivity))
                .error(R.color.gray)
                .into(iv_goods);
        //价格和已选择
        ifCompleteSelectShowPrice();
        //初始化商品规则的列表
        setRules();
    }

    /**
     * 设置商品的选择规则列表
     */
    private void setRules(){
        adapter = new GoodsRulesAdapter(mActivity,goodsArgsList);
        adapter .setRuleChooseListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerView.addItemDecoration(new ItemDivider(mActivity,R.color.white,10));
        recyclerView.setAdapter(adapter);
    }

    /**
     * 某个属性选择变化
     * @param argsId
     * @param argsChildId
     * @param isChoose
     */
    private void updateChooseList(int argsId,int argsChildId,boolean isChoose){
        // Choosing replaces any earlier pick for the same attribute. Example: ["1,3","2,5"] plus
        // choose(1,4) gives ["2,5","1,4"]. The trailing comma in the prefix keeps attribute 1 from
        // matching "12,…". Deselecting removes only that exact pair.
        if (isChoose){//选择
            if (chooseRules.size() != 0){
                for (int i = 0;i < chooseRules.size();i ++){
                    String string = chooseRules.get(i);
                    if (string.startsWith(argsId+",")){
                        chooseRules.remove(string);
                    }
                }
            }
            chooseRules.add(argsId+","+argsChildId);
        }else {//取消
            String string = argsId+","+argsChildId;
            chooseRules.remove(string);
        }
        // Each pick change refreshes the price, the confirm button and the hint.
        ifCompleteSelectShowPrice();
    }


    /**
     * 检查全部是否选择，更新数据
     */
    private void ifCompleteSelectShowPrice(){
        // When every attribute has a pick, it shows the matching rule's price and enables confirm.
        // Otherwise it shows the base price, disables confirm and names the attributes still
        // unpicked. tvShow, when set, mirrors the hint text.
        if(isCompleteSelect()){//完成全选
            //1.价格
            String allRules = getAllSelectRuleString();
            tv_goods_price.setText("￥"+getCompleteSelectPrice());
            //2.按钮
            btn_confirm.setEnabled(true);
            //3.已选择
            tv_choose_rule.setText(allRules);
            if (tvShow != null){
                tvShow.setText(allRules);
            }
        }else {//未完成全选
            //1.提示选择
            String rules = getNotSelectRuleString();
            tv_goods_price.setText("￥"+price);
            //2.按钮
            btn_confirm.setEnabled(false);
            //3.表示选择哪个
            tv_choose_rule.setText(rules);
            if (tvShow != null){
                tvShow.setText(rules);
            }
        }
    }

    //Rule已经选择完成后，依据选择的结果更新数据=======================================================
    /**
     * 获取完全选择后的数据
     * 选择的规则字符串
     * @return
     */
    private String getAllSelectRuleString(){
        StringBuffer asRule = new StringBuffer("已选择 : ");
        StringBuffer selectRuleId = new StringBuffer("");
        // Walks attributes in goodsArgsList order, so selectRuleString follows that order and not
        // the order of picks. Example: picks ["2,5","1,4"] with attributes 1 then 2 give
        // "1,4,2,5".
        for(int i = 0;i < goodsArgsList.size();i ++){
            GoodsArgsBean goodsArgsBean = goodsArgsList.get(i);
            int ruleId = goodsArgsBean.getId();
            String ruleIdString = getChooseRuleStringByRuleId(ruleId);
            if (ruleIdString != null){
                List<GoodsArgsChildBean> goodsArgsChildBeanList = goodsArgsBean.getGoodsArgsChildList();
                for(int j = 0;j < goodsArgsChildBeanList.size();j ++){
                    GoodsArgsChildBean argsChildBean = goodsArgsChildBeanList.get(j);
                    if(ruleIdString.equals(ruleId + "," + argsChildBean.getId())){
                        asRule.append(" \"" + argsChildBean.getName() + "\" ");
                        if(selectRuleId.length() == 0){
                            selectRuleId.append(ruleIdString);
                        }else{
                            selectRuleId.append("," + ruleIdString);
                        }
                        break;
                    }
                }
            }
        }
        selectRuleString = selectRuleId.toString();
        return asRule.toString();
    }
    /**
     * 获取完全选择的价格
     * @return
     */
    private String getCompleteSelectPrice(){
        // Returns the price of the first rule whose comma-wrapped string contains every picked
        // pair. Example: ",1,4,2,5," contains ",1,4," and ",2,5,". The base price is returned when
        // no rule matches.
        for (int i = 0;i < goodsRulesList.size();i ++){
            GoodsRulesBean goodsRulesBean = goodsRulesList.get(i);
            String rules = "," + goodsRulesBean.getRules() + ",";
            boolean isSelect = isRulesSelect(rules);
            if (isSelect){
                return goodsRulesBean.getPrice();
            }
        }
        return price;
    }

    /**
     * 根据Args的Id获取ruleString
     * 点击完成后，所选商品规则的ruleString。
     * @param ruleId
     * @return
     */
    private String getChooseRuleStringByRuleId(int ruleId){
        for(int i = 0;i < chooseRules.size();i ++){
            String ruleString = chooseRules.get(i);
            // Wrapping both strings in commas makes ruleId 1 match "1,4" but not "12,4".
            if(("," + ruleString + ",").startsWith("," + ruleId + ",")){
                return ruleString;
            }
        }
        return null;
    }


    /**
     * 获取未完全选择时的提示语句
     * 未选择的规则名称
     * @return
     */
    private String getNotSelectRuleString(){
        StringBuffer notSelectRule = new StringBuffer("请选择 : ");
        for(int i = 0;i < goodsArgsList.size();i ++){
            GoodsArgsBean goodsArgsBean = goodsArgsList.get(i);
            int ruleId = goodsArgsBean.getId();
            String ruleIdString = getChooseRuleStringByRuleId(ruleId);
            // Attributes without a pick get their names appended to the "please choose" prompt.
            if (ruleIdString == null){
                notSelectRule.append(" " + goodsArgsBean.getName());
            }
        }
        return notSelectRule.toString();
    }


    /**
     * 更新选定的规则
     */
    private void updateChooseStatus(GoodsArgsBean goodsArgsBean){
        // Sets the attribute's chooseId to the child id after the first comma, so "2,5" gives 5.
        // It sets 0 when this attribute has no pick.
        if (chooseRules.size() != 0){
            int id = goodsArgsBean.getId();
            for (int i =0;i < chooseRules.size();i ++){
                String string = chooseRules.get(i);
                if (string.startsWith(id+",")){//已经选择
                    goodsArgsBean.setChooseId(Integer.parseInt
                            (string.substring((string.indexOf(",")+1),string.length())));
                    return;
                }
            }

        }
        goodsArgsBean.setChooseId(0);//没有选择
    }


    /**
     * 清除规则选项的售罄状态
     * @param goodsArgsChildList
     */
    private void clearStockoutStatus(List<GoodsArgsChildBean> goodsArgsChildList){
        // Resets every option before onChoose recomputes stock, so no stale sold-out flag remains.
        for (int i = 0;i < goodsArgsChildList.size();i ++){
            GoodsArgsChildBean goodsArgsChildBean = goodsArgsChildList.get(i);
            goodsArgsChildBean.setStockout(false);
        }
    }

    /**
     * 为确定按钮服务=================================================================================
     */
    private void getConfirmData(){
        count = numberController.getCount();
        // Depends on selectRuleString from the last complete-selection refresh. Confirm is enabled
        // only in that state.
        selectRulesBean = getSelectRulesBeanByRulesString();
    }

    /**
     * 是否全部完成选择
     * @return
     */
    private boolean isCompleteSelect(){
        // Returns true for an empty attribute list, because the loop then never rejects.
        for (int i = 0;i < goodsArgsList.size();i ++){
            GoodsArgsBean goodsArgsBean = goodsArgsList.get(i);
            int ruleId = goodsArgsBean.getId();
            if (!isRuleSelect(ruleId)){
                return false;
            }
        }
        return true;
    }
    /**
     * 当前规则id的选项是否已经选择
     * 判断当前chooseRules是否完成全选
     * @param ruleId
     * @return
     */
    private boolean isRuleSelect(int ruleId){
        for (int i = 0;i < chooseRules.size();i ++){
            String string = chooseRules.get(i);
            if (string.startsWith(ruleId+",")){
                return true;
            }
        }
        return false;
    }

    /**
     * 规则是否售罄
     * true：售罄，false：未售罄
     * @param ruleId
     * @param ruleChildId
     * @return
     */
    private boolean isRuleStockout(int ruleId,int ruleChildId){
        // An option counts as available only if some rule contains its pair, agrees with all other
        // attributes' picks and has stock above 0. Example: with pick "1,4", child 5 of attribute
        // 2 against rules "1,4,2,5" (stock 0) and "1,3,2,5" (stock 8) is out of stock. The first
        // rule has no stock, and the second conflicts with "1,4".
        String tempString = "," + ruleId + "," + ruleChildId + ",";
        //1.找出符合条件首项
        for(int i = 0;i < goodsRulesList.size();i ++){
            GoodsRulesBean goodsRulesBean = goodsRulesList.get(i);
            String goodsRules = "," + goodsRulesBean.getRules() + ",";
            if(goodsRules.contains(tempString)){
                if(stringContainsList(goodsRules, ruleId)){
                    if(goodsRulesBean.getStock() > 0){
                        return false;
                    }
                }
            }
        }
        return true;
    }

    /**
     * 拼接的字符串中是否包含指定ruleId的
     * true：选择（拼接项中=包含【已选规则】），false：未选择
     * @param string
     * @param ruleId
     * @return
     */
    private boolean stringContainsList(String string,int ruleId){
        // With no picks, any rule counts as compatible. Picks for ruleId itself are skipped, so an
        // attribute's own current pick never rules out its siblings.
        if(chooseRules.size() == 0){
            return true;
        }
        for(int i = 0;i < chooseRules.size();i ++){
            String chooseString = chooseRules.get(i);
            if(chooseString.startsWith(ruleId + ",")){
                continue;
            }else if(string.contains("," + chooseString + ",")){
                continue;
            }else{
                return false;
            }
        }
        return true;
    }



    /**
     * 规则是否完全选择
     * true:是，false：否
     * @param rules
     * @return
     */
    private boolean isRulesSelect(String rules){
        //前头：已经选择规则，后头：经过转换的规则(,隔开)
        for (int i = 0;i < chooseRules.size();i ++){
            // Returns true when chooseRules is empty, since nothing can fail the check.
            String string = "," + chooseRules.get(i) + ",";
            if (!rules.contains(string)){
                return false;
            }
        }
        return true;
    }


    /**
     * 根据已选择规则，查询相应的 规则对象
     * @return
     */
    private GoodsRulesBean getSelectRulesBeanByRulesString(){
        for (int i = 0;i < goodsRulesList.size();i ++){
            GoodsRulesBean goodsRulesBean = goodsRulesList.get(i);
            // Uses exact string equality, so a rule's string must list its pairs in goodsArgsList
            // order. A null result makes confirm do nothing.
            if (goodsRulesBean .getRules().equals(selectRuleString)){
                return goodsRulesBean;
            }
        }
        return null;
    }

    /**
     * 接口回调===================================================================================
     */
    @Override
    public void onChoose(int argsId,int argsChildId,boolean isChoose) {
        //1.更新全局已选的规则
        updateChooseList(argsId,argsChildId,isChoose);
        //2.验证规则是否售罄
        for (int i = 0;i < goodsArgsList.size();i ++){
            GoodsArgsBean goodsArgsBean = goodsArgsList.get(i);
            int id = goodsArgsBean.getId();
            if (id != argsId){
                List<GoodsArgsChildBean> goodsArgsChildBeanList = goodsArgsBean.getGoodsArgsChildList();
                updateChooseStatus(goodsArgsBean);
                clearStockoutStatus(goodsArgsChildBeanList);
                for (int j = 0;j < goodsArgsChildBeanList.size();j ++){
                    GoodsArgsChildBean goodsArgsChildBean = goodsArgsChildBeanList.get(j);
                    goodsArgsChildBean.setStockout(isRuleStockout(id,goodsArgsChildBean.getId()));
                }
                adapter .notifyItemChanged(i);
            }else {
                updateChooseStatus(goodsArgsBean);
            }
        }

    }

    @Override
    public void onChanged(int oldVal, int val) {
        // Keeps count in step with the quantity widget.
        count = val;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.btn_confirm:
                getConfirmData();
                // With no matching rule the click is ignored and the dialog stays open.
                if (selectRulesBean == null){
                   return;
                }
                // Any other confirmType value sends no callback.
                switch (confirmType){
                    case TYPE_JOIN://确认参加活动
                        onConfirmListener.onConfirm(selectRulesBean.getGoodsId(),selectRulesBean.getId(),count);
                        break;
                    case TYPE_UPDATE://已选商品修改信息
                        onConfirmListener.onConfirm(selectRulesBean.getGoodsId(),selectRulesBean.getId(),count);
                        break;
                }
                break;
        }
    }


    /**
     * 回调===================================================================================
     */
    public interface OnConfirmListener{
        void onConfirm(int goodsId,int rulesId,int count);
    }
    /**
     * Public, so it can also be assigned directly instead of through the setter.
     */
    public OnConfirmListener onConfirmListener;

    public void setOnConfirmListener(OnConfirmListener onConfirmListener) {
        this.onConfirmListener = onConfirmListener;
    }
}
