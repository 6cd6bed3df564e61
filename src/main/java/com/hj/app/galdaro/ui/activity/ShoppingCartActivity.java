/*
 * Shows the shopping cart and keeps track of which rows are checked and the running total. From
 * here the user can settle, delete, change a quantity or pick another specification for an item.
 * The selection is kept in checkedPositions, and updateSelectMoney keeps selectCount and
 * selectMoney in step with it; initState clears all three. A button in the top bar switches
 * between settlement mode and delete mode. Changing a specification uses operatorBean and
 * operatorPosition across onRuleClick, setArgsAndRules, onConfirm and onSuccess(ShoppingCartBean),
 * so these calls must follow each other for the same row.
 */
package com.hj.app.galdaro.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hj.app.galdaro.R;
import com.hj.app.galdaro.adapter.ShoppingCartAdapter;
import com.hj.app.galdaro.biz.product.bean.GoodsArgsAndRulesBean;
import com.hj.app.galdaro.biz.product.presenter.GoodsArgsPresenter;
import com.hj.app.galdaro.biz.product.view.GoodsArgsView;
import com.hj.app.galdaro.biz.shoppingcart.bean.ConfirmGoodsBean;
import com.hj.app.galdaro.biz.shoppingcart.bean.ConfirmShoppingCartBean;
import com.hj.app.galdaro.biz.shoppingcart.bean.ShoppingCartBean;
import com.hj.app.galdaro.biz.shoppingcart.presenter.ShoppingCartPresenter;
import com.hj.app.galdaro.biz.shoppingcart.view.ShoppingCartOperator;
import com.hj.app.galdaro.biz.shoppingcart.view.ShoppingCartView;
import com.hj.app.galdaro.ui.base.BaseActivity;
import com.hj.app.galdaro.ui.dialog.GoodsRulesDialog;
import com.mrw.wzmrecyclerview.Divider.ItemDivider;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ShoppingCartActivity extends BaseActivity implements ShoppingCartView, GoodsArgsView,
        CompoundButton.OnCheckedChangeListener, ShoppingCartOperator, GoodsRulesDialog.OnConfirmListener {

    private RecyclerView recyclerView;
    private CheckBox cb_choose_all;
    private LinearLayout ll_total_amount;
    private LinearLayout ll_settlement;
    private TextView tv_total_amount;
    private Button btn_delete;
    private TextView tv_settlement_count;

    private ShoppingCartPresenter shoppingCartPresenter;
    private GoodsArgsPresenter goodsArgsPresenter;

    private ShoppingCartAdapter adapter;
    private List<ShoppingCartBean> shoppingCartList;

    /**
     * Sum of unit price times quantity over the checked rows, updated step by step as a float.
     */
    private float selectMoney = 0;//选择的商品总金额
    private int selectCount = 0;//选择的商品总数量
    /**
     * Indexes into shoppingCartList of the checked rows, kept in the order they were checked.
     * isPositionSelected keeps out duplicates.
     */
    private List<Integer> checkedPositions = new ArrayList<>();

    //当前操作模式 1：结算，2：删除
    private int operatorMode = 1;

    /**
     * Created the first time specification data arrives, then reused for later rows.
     */
    private GoodsRulesDialog dialog;

    /**
     * The row last touched by a checkbox, count or specification callback, together with its
     * position.
     */
    private ShoppingCartBean operatorBean;
    private int operatorPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        this.setContentView(R.layout.activity_shopping_cart);
        super.onCreate(savedInstanceState);

        shoppingCartPresenter = new ShoppingCartPresenter(this);
        presenter = shoppingCartPresenter;
        shoppingCartPresenter.attachView(this);

        goodsArgsPresenter = new GoodsArgsPresenter(this);
        // This second presenter is not stored in the base field presenter, so onDestroy detaches
        // it explicitly.
        goodsArgsPresenter.attachView(this);

        // The adapter only exists once the first list reaches setShoppingCartList.
        getShoppingCartList();
    }

    @Override
    public void initData() {

    }

    @Override
    public void initViews() {
        recyclerView = findViewById(R.id.recyclerView);
        cb_choose_all = findViewById(R.id.cb_choose_all);
        ll_total_amount = findViewById(R.id.ll_total_amount);
        tv_total_amount = findViewById(R.id.tv_total_amount);
        btn_delete = findViewById(R.id.btn_delete);
        ll_settlement = findViewById(R.id.ll_settlement);
        tv_settlement_count = findViewById(R.id.tv_settlement_count);
    }

    @Override
    public void initListeners() {
        btn_delete.setOnClickListener(this);
        ll_settlement.setOnClickListener(this);
        cb_choose_all.setOnCheckedChangeListener(this);
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // Before the first list arrives there is no adapter, so checking the box does nothing.
        if(adapter != null){
            adapter.setCheckedAll(isChecked);
            updateSelectAll(isChecked);
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()){
            case R.id.btn_delete:
                deleteShoppingCart();
                break;
            case R.id.ll_settlement:
                // Settlement needs at least one checked row.
                if(selectCount == 0){
                    showToast(getString(R.string.no_goods_select));
                }else{
                    confirmShoppingCart();
                }
                break;
            // The top bar's right button switches the mode. The selection is kept across the
            // switch and the adapter is told the new mode.
            case R.id.ll_top_bar_right:
                if(adapter != null){
                    switch (operatorMode){
                        case 1:
                            operatorMode = 2;
                            //隐藏
                            ll_total_amount.setVisibility(View.GONE);
                            ll_settlement.setVisibility(View.GONE);
                            //显示
                            btn_delete.setVisibility(View.VISIBLE);
                            tv_right.setText(R.string.complete);
                            break;
                        case 2:
                            operatorMode = 1;
                            //显示
                            ll_total_amount.setVisibility(View.VISIBLE);
                            ll_settlement.setVisibility(View.VISIBLE);
                            //隐藏
                            btn_delete.setVisibility(View.GONE);
                            tv_right.setText(R.string.edit);
                            break;
                    }
                    adapter.setOperatorMode(operatorMode);
                }
                break;
        }
    }

    @Override
    public void setHeader() {
        super.setHeader();
        iv_left.setVisibility(View.VISIBLE);
        tv_title.setText(R.string.shopping_cart);
        tv_right.setText(R.string.edit);
        tv_right.setVisibility(View.VISIBLE);
    }

    @Override
    public void onSuccess(){
        showToast("删除成功");
        //先把所有要删除的数据按从后往前的顺序排序，保证不会出现下标错乱
        Collections.sort(checkedPositions);
        Collections.reverse(checkedPositions);
        for(int i = 0; i < checkedPositions.size(); i++){
            // intValue picks List.remove(int), which removes by index, rather than remove(Object),
            // which removes by value.
            shoppingCartList.remove(checkedPositions.get(i).intValue());
            adapter.notifyItemRemoved(checkedPositions.get(i));
        }

        // After the removal the selection and totals are reset. Select-all is turned off if
        // nothing is left.
        initState();
        if(shoppingCartList.size() == 0){
            cb_choose_all.setEnabled(false);
        }
    }

    @Override
    public void onError(String msg, int errorCode) {
        showToast(msg);
        switch (errorCode){
            // Error code 0 also disables select-all; other codes only show the message.
            case 0:
                cb_choose_all.setEnabled(false);
                break;
        }
    }

    @Override
    public void setShoppingCartList(List<ShoppingCartBean> shoppingCartList) {
        this.shoppingCartList = shoppingCartList;
        // The first list creates the adapter around the given list. Later lists replace the
        // adapter's contents, reversed as the adapter inserts every item at the same position.
        if(adapter == null){
            adapter = new ShoppingCartAdapter(this,this.shoppingCartList);
            adapter.setShoppingCartOperator(this);

            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            recyclerView.setAdapter(adapter);
            recyclerView.addItemDecoration(new ItemDivider(this, R.color.gray, 5));
        }else{
            adapter.clear();
            Collections.reverse(shoppingCartList);//将数组逆转
            adapter.addData(shoppingCartList);
        }

        // Select-all can only be used when the list has at least one item.
        cb_choose_all.setEnabled(shoppingCartList.size() != 0);
    }

    /**
     * 添加到订单确认之后
     * @param shoppingCartBean
     */
    @Override
    public void setConfirmShoppingBean(ConfirmShoppingCartBean shoppingCartBean){
        showToast(shoppingCartBean.toString());
    }

    /**
     * Linear scan; the Integer on the right is unboxed, so the test compares values.
     */
    private boolean isPositionSelected(int position){
        for(int i = 0; i < checkedPositions.size(); i++){
            if(position == checkedPositions.get(i)){
                return true;
            }
        }
        return false;
    }

    private void updateSelectAll(boolean isChecked){
        // Selecting all rebuilds the selection from scratch: the total resets to 0 and every row
        // is added with its quantity. For example, 2 × 10.00 plus 1 × 5.50 gives 25.50. An empty
        // list returns early and changes nothing.
        if(isChecked){
            if(shoppingCartList.size() == 0){
                return;
            }
            cb_choose_all.setText(R.string.choose_all_cancel);
            btn_delete.setEnabled(true);
            selectCount = shoppingCartList.size();
            tv_settlement_count.setText(String.valueOf(selectCount));
            selectMoney = 0;
            checkedPositions.clear();
            for(int i = 0; i < shoppingCartList.size(); i++){
                checkedPositions.add(i);
                ShoppingCartBean bean = shoppingCartList.get(i);
                updateSelectMoney(0,bean.getGoodsNum(),bean);
            }
        }else{
            // Unchecking select-all clears the whole selection through initState.
            initState();
        }
    }

    /**
     * 提交选中的商品进行订单确认
     */
    private void confirmShoppingCart(){
        ConfirmGoodsBean bean;
        List<ConfirmGoodsBean> confirmGoodsBeans = new ArrayList<>();
        // One ConfirmGoodsBean is built per checked row, in check order. It carries the cart row's
        // id and its current quantity.
        for(int i = 0; i < checkedPositions.size(); i++){
            bean = new ConfirmGoodsBean();
            ShoppingCartBean shoppingCartBean = shoppingCartList.get(checkedPositions.get(i));
            bean.setOrderId(shoppingCartBean.getId());
            bean.setGoodsNum(shoppingCartBean.getGoodsNum());
            confirmGoodsBeans.add(bean);
        }
        shoppingCartPresenter.confirmShoppingCart(confirmGoodsBeans);
    }

    private void getShoppingCartList(){
        shoppingCartPresenter.queryShoppingCart();
    }

    /**
     * 获取商品参数和规格
     */
    private void getGoodsArgsAndRules(int goodsId){
        goodsArgsPresenter.getGoodsArgsAndRules(goodsId);
    }

    /**
     * 删除选中的商品
     */
    private void deleteShoppingCart(){
        // Cart ids are collected in check order. The local list is only changed when the presenter
        // reports success in onSuccess().
        Integer[] ids = new Integer[checkedPositions.size()];
        for(int i = 0; i < checkedPositions.size(); i++){
            ShoppingCartBean shoppingCartBean = shoppingCartList.get(checkedPositions.get(i));
            ids[i] = shoppingCartBean.getId();
        }
        shoppingCartPresenter.deleteShoppingCart(ids);
    }

    private void updateShoppingCart(int goodsArgsId, int newRulesId, int count){
        shoppingCartPresenter.updateShoppingCart(goodsArgsId, newRulesId, count);
    }

    @Override
    public void onItemCheckedChanged(int position,boolean isChecked){
        operatorPosition = position;
        operatorBean = shoppingCartList.get(operatorPosition);
        if(isChecked){
            // The isPositionSelected guards make repeated callbacks for the same state leave the
            // total unchanged.
            if(!isPositionSelected(position)){
                checkedPositions.add(position);
                updateSelectMoney(0,operatorBean.getGoodsNum(),operatorBean);
            }
        }else{
            if(isPositionSelected(position)){
                // The cast selects List.remove(Object), so the position value is removed, not the
                // element at that index.
                checkedPositions.remove((Integer) position);
                updateSelectMoney(operatorBean.getGoodsNum(),0,operatorBean);
            }
        }

        // Delete is enabled only while at least one row is checked.
        btn_delete.setEnabled(checkedPositions.size() != 0);
        selectCount = checkedPositions.size();
        tv_settlement_count.setText(String.valueOf(selectCount));
    }

    @Override
    public void onCountChange(int position, int preCount, int newCount) {
        operatorPosition = position;
        operatorBean = shoppingCartList.get(operatorPosition);
        // The new quantity is stored on the row, and the difference times the unit price is added
        // to the total. For example, going from 1 to 3 at 12.5 adds 25.0.
        operatorBean.setGoodsNum(newCount);
        updateSelectMoney(preCount,newCount,operatorBean);
    }

    /**
     * 活动价格为空时按原价计算
     */
    private void updateSelectMoney(int preCount,int newCount,ShoppingCartBean bean){
        // The activity price is used unless it is null or empty, in which case the normal price is
        // used. Float.parseFloat throws NumberFormatException for text that is not a number.
        float price = Float.parseFloat(bean.getActivityPrice() == null || bean.getActivityPrice().isEmpty() ? bean.getPrice() : bean.getActivityPrice());
        if(preCount < newCount){
            selectMoney += (newCount - preCount) * price ;
        }else{
            selectMoney -= (preCount - newCount) * price ;
        }

        // Zero is written out as "0.00" because the ".00" pattern has no required integer digit
        // and would print 0.5 as ".50".
        tv_total_amount.setText(selectMoney == 0 ? "0.00" : new DecimalFormat(".00").format(selectMoney));
    }

    @Override
    public void onRuleClick(int position) {
        operatorPosition = position;
        operatorBean = shoppingCartList.get(operatorPosition);
        // The specifications are fetched by the row's goods id; the answer arrives in
        // setArgsAndRules.
        getGoodsArgsAndRules(operatorBean.getGoodsId());
    }

    @Override
    public void setArgsAndRules(GoodsArgsAndRulesBean goodsArgsAndRulesBean) {
        if(dialog == null){
            dialog = new GoodsRulesDialog(this);
            dialog.setConfirmType(2);
            dialog.setOnConfirmListener(this);
        }

        // The dialog gets the row's normal price, not its activity price, along with its image.
        dialog.setData(goodsArgsAndRulesBean,operatorBean.getPrice(),operatorBean.getImgUrl());
        dialog.show();

        //设置dialog初始参数
        String[] rulesId = operatorBean.getArgsRulesId().split(",");
        for(int i = 0; i < rulesId.length / 2; i++){
            dialog.onChoose(Integer.parseInt(rulesId[i * 2]),Integer.parseInt(rulesId[i * 2 + 1]),true);
        }
        // The dialog starts at the row's current quantity.
        dialog.setCount(operatorBean.getGoodsNum());
    }

    @Override
    public void onSuccess(ShoppingCartBean shoppingCartBean) {
        dialog.dismiss();

        if(adapter != null){
            // A checked row has its old amount subtracted before the fields are replaced and its
            // new amount added after. For example, 2 × 10 changed to 3 × 8 gives −20 then +24. An
            // unchecked row contributes 0 both times.
            boolean selected = isPositionSelected(operatorPosition);
            updateSelectMoney(selected ? operatorBean.getGoodsNum() : 0, 0, operatorBean);
            operatorBean.setGoodsArgsId(shoppingCartBean.getGoodsArgsId());
            operatorBean.setArgsRulesId(shoppingCartBean.getArgsRulesId());
            operatorBean.setArgs(shoppingCartBean.getArgs());
            operatorBean.setPrice(shoppingCartBean.getPrice());
            operatorBean.setActivityPrice(shoppingCartBean.getActivityPrice());
            operatorBean.setGoodsNum(shoppingCartBean.getGoodsNum());
            updateSelectMoney(0, selected ? operatorBean.getGoodsNum() : 0, operatorBean);
            adapter.notifyItemChanged(operatorPosition);
        }
    }

    @Override
    public void onConfirm(int position, int rulesId, int count) {
        // Sends the current row's cart id with the chosen rule and count; the reply comes back
        // through onSuccess(ShoppingCartBean).
        updateShoppingCart(operatorBean.getId(),rulesId,count);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // goodsArgsPresenter was never stored in the base presenter field, so it is detached here.
        goodsArgsPresenter.detachView(this);
    }

    private void initState(){
        selectCount = 0;
        selectMoney = 0;
        tv_total_amount.setText("0.00");
        tv_settlement_count.setText("0");
        cb_choose_all.setText(R.string.choose_all);
        checkedPositions.clear();
        btn_delete.setEnabled(false);
        // If the box was checked, this fires onCheckedChanged, which calls setCheckedAll(false)
        // and then initState again. On that second pass the box is already unchecked, so
        // setChecked fires nothing and the calls stop.
        cb_choose_all.setChecked(false);
    }
}
