/*
 * Shows a bottom-sheet dialog where the user splits a gift product's quantity, product.getNum(),
 * across the product's specs and then confirms the split. bindViews copies the product's specs
 * into a working list and restores earlier counts from GiftPackSelectionDb. Each add or reduce tap
 * from the adapter goes through updateSpecNum, which keeps the sum of counts at or below
 * product.getNum(). The confirm button works only once that sum equals the target. On confirm,
 * saveSpecs writes the counts back into the product and into the database, then an event is posted
 * and the dialog closes.
 */
package com.hj.app.galdaro.module.order.ui;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.alibaba.fastjson.JSON;
import com.hj.app.galdaro.R;
import com.hj.app.galdaro.capabilities.http.HttpListener;
import com.hj.app.galdaro.module.order.adapter.GiftPackSpecsAdapter;
import com.hj.app.galdaro.module.order.bean.GiftPackProdSpecsBean;
import com.hj.app.galdaro.module.order.bean.GiftPackProductBean;
import com.hj.app.galdaro.util.JsonUtil;
import com.hj.app.galdaro.util.ValueConverter;
import com.hj.app.galdaro.view.MyListView;
import com.yolanda.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.List;

import app.common.EventType;
import db.GiftPackSelectionDb;
import app.model.layout.PageLayout;
import org.greenrobot.eventbus.EventBus;

/**
 * 选择满赠商品规格
 */
@SuppressLint("ValidFragment")
public class GiftPackGoodsSpecsDialog extends DialogFragment implements HttpListener<String>, View.OnClickListener {

    // 控件
    private MyListView                                                                  specsListView;
    private ImageView                                                                   closeView;
    private TextView                                                                    numView, productNameView;
    private Button                                                                      addCarButton;
    // 静态数据
    private String                                                                      tag = getClass().getSimpleName();                       // 日志TAG
    /**
     * True only while the selected counts add up to exactly product.getNum(); updateSpecNum sets
     * it and onClick checks it before saving.
     */
    private boolean                                                                     canAdd = false;
    // 动态数据
    private GiftPackSpecsAdapter adapter;
    /**
     * A working copy of the product's specs. Taps change counts here, and product itself is left
     * alone until saveSpecs copies them back.
     */
    private List<GiftPackProdSpecsBean>                                                 specs = new ArrayList<>();
    private GiftPackProductBean                                                         product;
    /**
     * sourceId, sourceType, the product id and the spec id together form the key for the choices
     * stored through GiftPackSelectionDb.
     */
    private int                                                                         sourceId = 0, sourceType = 0;

    /**
     * The public no-arg constructor leaves product null. If the system rebuilds this dialog with
     * it, onCreateDialog restores product from the arguments set by newInstance.
     */
    public GiftPackGoodsSpecsDialog() {}

    /**
     * Sets the fields directly and also stores the product as JSON plus both ids in the arguments,
     * so onCreateDialog can rebuild state if the system recreates the dialog through the no-arg
     * constructor.
     */
    public static GiftPackGoodsSpecsDialog newInstance(int sourceId, int sourceType, GiftPackProductBean product) {
        GiftPackGoodsSpecsDialog giftPackGoodsSpecsDialog = new GiftPackGoodsSpecsDialog(product);
        giftPackGoodsSpecsDialog.setSourceId(sourceId);
        giftPackGoodsSpecsDialog.setSourceType(sourceType);
        Bundle args = new Bundle();
        args.putString("product", JSON.toJSONString(product));
        args.putInt("sourceId", sourceId);
        args.putInt("sourceType", sourceType);
        giftPackGoodsSpecsDialog.setArguments(args);
        return giftPackGoodsSpecsDialog;
    }

    private GiftPackGoodsSpecsDialog(GiftPackProductBean product) {
        this.product = product;
    }

    /**
     * 绑定控件
     */
    private void bindViews(View view) {
        numView = view.findViewById(R.id.num_tv);
        productNameView = view.findViewById(R.id.productName);
        closeView = view.findViewById(R.id.close_iv);
        closeView.setOnClickListener(this);
        addCarButton = view.findViewById(R.id.addCar_btn);
        addCarButton.setOnClickListener(this);
        specsListView = view.findViewById(R.id.listView);
        // The JSON round trip gives specs new bean objects, so count changes made in the dialog do
        // not reach product.getSpecs() unless the user confirms.
        String json = JSON.toJSONString(product.getSpecs());
        specs.clear();
        specs.addAll(JsonUtil.parseList(json, GiftPackProdSpecsBean.class));
        for (GiftPackProdSpecsBean bean : specs) {
            // Restores a stored count for this source, product and spec. Only a positive stored
            // count replaces the bean's own selectNum; a saved zero is ignored.
            PageLayout pageLayout = GiftPackSelectionDb.getInstance().querySpecSelection(sourceId, sourceType, product.getId(), bean.getId());
            if (null != pageLayout) {
                if (pageLayout.getColumns() > 0) {
                    bean.setSelectNum(pageLayout.getColumns());
                }
            }
        }
        adapter = new GiftPackSpecsAdapter(getActivity(), specs);
        specsListView.setAdapter(adapter);
        // This first shows the full target; updateSpecNum called from setupSpecs replaces it with
        // the remaining count.
        numView.setText(ValueConverter.toStringValue(product.getNum()));
        productNameView.setText(ValueConverter.toStringValue(product.getProductName()));

        setupSpecs();
    }

    /**
     * Chooses between a locked single-spec mode and an editable multi-spec mode, hooks taps to
     * updateSpecNum with type 0 for reduce and type 1 for add, and then calls updateSpecNum with
     * type 2, which changes no count and only recomputes the remaining number and button state.
     */
    private void setupSpecs() {
        // With one spec there is nothing to split: for example, a product with num 3 gets its only
        // spec set to 3, so the button turns active at once and the adapter is made read-only.
        if (specs.size() == 1) {
            adapter.setReadOnly(true);
            GiftPackProdSpecsBean specsBean = specs.get(0);
            specsBean.setSelectNum(product.getNum());
        } else {
            adapter.setReadOnly(false);
        }
        // 设置规格监听
        adapter.setListener(new GiftPackSpecsAdapter.OnSpecsNumChangeListener() {
            @Override
            public void onReduce(int position) {
                // 减操作
                updateSpecNum(position, 0);
            }

            @Override
            public void onAdd(int position) {
                // 加操作
                updateSpecNum(position, 1);
            }
        });
        // 刷新数据
        updateSpecNum(0, 2);
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    public void setSourceId(int sourceId) {
        this.sourceId = sourceId;
    }

    /**
     * Recounts the total over all specs before applying the change, so the limits follow the
     * current sum and not a cached value. Example: target 5 with counts 2, 1, 0 gives total 3; an
     * add on position 2 makes its count 1 and the total 4, which leaves 1 selectable and keeps the
     * button inactive.
     */
    public void updateSpecNum(int position, int type) {
        List<GiftPackProdSpecsBean> list = specs;
        GiftPackProdSpecsBean bean = list.get(position);
        int num = bean.getSelectNum();
        int totalNum = 0;
        for (GiftPackProdSpecsBean temp : list) {
            totalNum += temp.getSelectNum();
        }
        // A reduce on a spec already at zero is dropped with a log line, so counts never go
        // negative.
        if (0 == type) {                            // 减操作
            if (0 == num) {
                Log.d(tag, "\u6570\u91cf\u4e0d\u80fd\u4e3a\u8d1f\u6570");
                return ;
            }
            num = num - 1;
            totalNum = totalNum - 1;
        } else if (1 == type) {                     // 加操作
            // An add is refused once the total reaches the target, so the sum can never go above
            // product.getNum().
            if (totalNum >= product.getNum()) {
                Log.d(tag, "\u5df2\u8d85\u51fa\u53ef\u9009\u6570\u91cf");
                return ;
            }
            num = num + 1;
            totalNum = totalNum + 1;
        }
        bean.setSelectNum(num);
        // The remaining amount shown to the user: with target 5 and total 4 the view shows 1, and
        // with total 5 it shows 0.
        int canSelectNum = product.getNum() - totalNum;
        numView.setText(ValueConverter.toStringValue(canSelectNum));
        // Only an exact match enables confirming. The adapter's add buttons are then disabled, and
        // they are enabled again as soon as a reduce brings the total below the target.
        if (product.getNum() == totalNum) {
            // 已选满，可以加入购物车
            addCarButton.setBackground(getResources().getDrawable(R.drawable.shape_green_bg));
            canAdd = true;
            adapter.setAddEnabled(false);
        } else {
            addCarButton.setBackground(getResources().getDrawable(R.drawable.shape_grey_btn_bg));
            canAdd = false;
            adapter.setAddEnabled(true);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * 保存规格选择结果
     */
    private void saveSpecs() {
        // 对商品修改
        product.getSpecs().clear();
        // Copies the edited counts into the product's own spec list, again through JSON, so
        // product holds beans separate from the dialog's list.
        String json = JSON.toJSONString(specs);
        product.getSpecs().addAll(JsonUtil.parseList(json, GiftPackProdSpecsBean.class));
        // The working list is emptied after the copy; onClick dismisses the dialog right after
        // saving.
        specs.clear();
        List<GiftPackProdSpecsBean> specList = product.getSpecs();
        List<PageLayout> pageLayouts = new ArrayList<>();
        // One PageLayout row is built for every spec, zero counts included. When the dialog
        // reopens, bindViews skips the zero rows and keeps each bean's own count.
        for (GiftPackProdSpecsBean bean : specList) {
            PageLayout pageLayout = new PageLayout();
            // The key is laid out as sourceId_sourceType_productId_specId. The PageLayout fields
            // are reused to carry these values and the count, matching the querySpecSelection() call in
            // bindViews.
            pageLayout.setTitle(sourceId + "_" + sourceType + "_" + product.getId() + "_" + bean.getId());
            pageLayout.setWidth(sourceId);
            pageLayout.setHeight(sourceType);
            pageLayout.setRows(product.getId());                                    // 商品ID
            pageLayout.setOffset(bean.getId());                                     // 规格ID
            pageLayout.setColumns(bean.getSelectNum());                             // 数量
            pageLayouts.add(pageLayout);
        }
        // All rows go to the database in one saveAll call. The Title string and the separate
        // Width, Height, Rows and Offset values hold the same key.
        GiftPackSelectionDb.getInstance().saveAll(pageLayouts);
    }

    @Override
    public void onSucceed(int what, Response<String> response) {

    }

    @Override
    public void onFailed(int what, Response<String> response) {

    }

    @Override
    public void onClick(View v) {
        // Closing dismisses without saving, so edits to the working list are dropped and product
        // keeps its earlier counts.
        switch (v.getId()) {
            case R.id.close_iv:
                getDialog().dismiss();
                break;
            case R.id.addCar_btn:
                // Taps on the confirm button do nothing until the counts are complete.
                if (canAdd) {
                    // 说明规格已选择
                    saveSpecs();
                    // Posted after saving, so whoever handles GIFT_PACK_PRODUCT_REFRESH finds the
                    // new counts in product and in the database.
                    EventBus.getDefault().post(EventType.GIFT_PACK_PRODUCT_REFRESH);
                    getDialog().dismiss();
                }
                break;
            default:
                break;
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.dialog);

        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View view = inflater.inflate(R.layout.gift_pack_goods_specs_dialog,null);
        // Runs only when product was not set through the private constructor, which is the case
        // after the system recreates the dialog with the public no-arg constructor; both ids are
        // restored from the same arguments.
        if (null == product && null != getArguments()) {
            product = JSON.parseObject(getArguments().getString("product"), GiftPackProductBean.class);
            sourceId = getArguments().getInt("sourceId");
            sourceType = getArguments().getInt("sourceType");
        }
        bindViews(view);

        dialog.setContentView(view);
        return dialog;
    }

    @Override
    public void onStart() {
        //约束宽高
        Window dialogWindow = getDialog().getWindow();
        // Pins the window to the bottom of the screen; the size is set below from the display
        // metrics.
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setWindowAnimations(R.style.dialog_style);   //设置动画
        WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        lp.x = 0;
        lp.y = -20;
        lp.width = (int) getActivity().getResources().getDisplayMetrics().widthPixels;     //dialog宽度
        // The height is three quarters of the screen, so on a display 2000 px high the dialog is
        // 1500 px high; the width is the full screen width.
        lp.height = (int) (getActivity().getResources().getDisplayMetrics().heightPixels * 0.75);  //dialog高度
        lp.alpha = 9f;      //透明度

        dialogWindow.setAttributes(lp);
        super.onStart();
    }
}
