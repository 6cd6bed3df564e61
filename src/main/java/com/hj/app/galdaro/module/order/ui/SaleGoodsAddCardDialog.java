/*
 * Shows a bottom-sheet dialog where the user picks a product spec and a quantity, then adds that
 * choice to the cart. On start it requests the product's specs as request 1, with the endpoint and
 * payload chosen by cartMode. The reply fills the tag layout and auto-selects the first spec, and
 * the selected spec drives every price label and the running total. Confirming posts a cart-add as
 * request 2. In mode 7 the returned cart id is sent on for order confirmation as request 3 and the
 * confirm screen opens; in the other modes a cart-refresh event is posted and the dialog closes.
 * The product and mode are kept both in fields and in the fragment arguments, so a dialog
 * recreated through the empty constructor can restore them.
 */
package com.hj.app.galdaro.module.order.ui;

import android.annotation.SuppressLint;
import app.common.ApiUrls;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.hj.app.galdaro.MyApplication;
import com.hj.app.galdaro.R;
import com.hj.app.galdaro.bean.UserInfoBean;
import com.hj.app.galdaro.bridge.http.RemoteCallUtil;
import com.hj.app.galdaro.capabilities.http.HttpListener;
import com.hj.app.galdaro.module.order.bean.OrderConfirmBean;
import com.hj.app.galdaro.module.order.bean.SaleGoodsBean;
import com.hj.app.galdaro.module.order.bean.SaleGoodsSpecsBean;
import com.hj.app.galdaro.module.order.bean.ShopCarBean;
import com.hj.app.galdaro.util.JsonUtil;
import com.hj.app.galdaro.util.ToastUtil;
import com.hj.app.galdaro.util.ValueConverter;
import com.hj.app.galdaro.view.DialogManager;
import com.yolanda.nohttp.rest.Response;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import org.greenrobot.eventbus.EventBus;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import app.common.EventType;

public class SaleGoodsAddCardDialog extends DialogFragment implements HttpListener<String>, View.OnClickListener {
    /**
     * Set directly by the private constructor, or parsed back from the "product" JSON argument in
     * onCreateDialog when the fragment was recreated.
     */
    private SaleGoodsBean product;
    private TextView specNameView;
    private ImageView closeView;
    private TextView vipPriceView;
    private TextView priceView;
    private TextView promotionsView;
    private RelativeLayout truePriceLayout;
    private TextView truePriceView;
    private TextView truePriceDateView;
    private TextView truePriceRemarkView;
    private TagFlowLayout tagLayout;

    // 商品规格
    private List<SaleGoodsSpecsBean> specs = new ArrayList<>();
    // 选中的规格
    private SaleGoodsSpecsBean selectedSpec;

    // 规格适配器
    private TagAdapter specsAdapter;
    // 规格标签
    private List<String> specNames = new ArrayList<>();

    private ImageView reduceView;
    private EditText numEdit;
    private ImageView addView;
    private TextView totalPriceView;
    private Button addCarButton;

    // 购物车模式，决定请求的地址和提交的 cartType
    private int cartMode = 1;

    /**
     * Used when the framework recreates the fragment; product is then null and cartMode is 1 until
     * onCreateDialog reads the arguments.
     */
    public SaleGoodsAddCardDialog() {
    }

    /**
     * Fills the fields through the private constructor and also serializes the product to JSON in
     * the arguments, so both the direct path and the restore path end with the same product and
     * mode.
     */
    public static SaleGoodsAddCardDialog newInstance(SaleGoodsBean entity, int cartMode) {
        SaleGoodsAddCardDialog dialog = new SaleGoodsAddCardDialog(entity, cartMode);
        Bundle args = new Bundle();
        args.putString("product", JSON.toJSONString(entity));
        args.putInt("cartMode", cartMode);
        dialog.setArguments(args);
        return dialog;
    }
    @SuppressLint("ValidFragment")
    private SaleGoodsAddCardDialog(SaleGoodsBean pro, int cartMode) {
        this.product = pro;
        this.cartMode = cartMode;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.dialog);
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.sale_goods_add_card_dialog, null);
        // Only a recreated instance has a null product here, so the arguments are read just in
        // that case. A fresh instance keeps the object it was given instead of reparsing it.
        if (null == product && null != getArguments()) {
            product = JSON.parseObject(getArguments().getString("product"), SaleGoodsBean.class);
            cartMode = getArguments().getInt("cartMode");
        }
        bindViews(view);
        // Depends on product having been set by one of the two paths above.
        specNameView.setText(ValueConverter.toStringValue(product.getProductName()));
        dialog.setContentView(view);
        return dialog;
    }

    @Override
    public void onStart() {
        // Anchors the window to the bottom with full screen width and 75% of screen height, for
        // example 2000 px tall gives 1500. The spec request is sent after super.onStart, so it
        // goes out each time the dialog starts.
        Window dialogWindow = getDialog().getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setWindowAnimations(R.style.dialog_style);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0;
        lp.y = -20;
        lp.width = getActivity().getResources().getDisplayMetrics().widthPixels;
        lp.height = (int) (getActivity().getResources().getDisplayMetrics().heightPixels * 0.75);
        lp.alpha = 9.0f;
        dialogWindow.setAttributes(lp);
        super.onStart();

        // Modes 1 and 7 use the normal spec endpoint, with mode 7 adding the LIMIT promotion flag,
        // while modes 3 to 6 use the special endpoint. Any other mode sends nothing, so specs stay
        // empty and adding to the cart stops at the select-a-spec toast.
        JSONObject obj = new JSONObject();
        obj.put("id", product.getId());
        if (cartMode == 1) {
            RemoteCallUtil.postJsonNoView(getActivity(), ApiUrls.mallProductSpecsUrl, 1, obj.toJSONString(), this);
        } else if (cartMode == 7) {
            obj.put("promotion", "LIMIT");
            RemoteCallUtil.postJsonNoView(getActivity(), ApiUrls.mallProductSpecsUrl, 1, obj.toJSONString(), this);
        } else if(cartMode == 3 || cartMode == 4 || cartMode == 5 || cartMode == 6){
            RemoteCallUtil.postJsonNoView(getActivity(), ApiUrls.mallSpecialProductSpecsUrl, 1, obj.toJSONString(), this);
        }
    }

    /**
     * 绑定视图
     */
    private void bindViews(View view) {
        specNameView = (TextView) view.findViewById(R.id.specName_tv);
        closeView = (ImageView) view.findViewById(R.id.close_iv);
        closeView.setOnClickListener(this);
        vipPriceView = (TextView) view.findViewById(R.id.vipTruePrice_tv);
        priceView = (TextView) view.findViewById(R.id.price_tv);

        promotionsView = (TextView) view.findViewById(R.id.promotions_tv);
        truePriceLayout = (RelativeLayout) view.findViewById(R.id.truePrice_rl);
        truePriceView = (TextView) view.findViewById(R.id.truePrice_tv);
        truePriceDateView = (TextView) view.findViewById(R.id.truePriceDate_tv);
        truePriceRemarkView = (TextView) view.findViewById(R.id.truePriceRemark_tv);

        tagLayout = (TagFlowLayout) view.findViewById(R.id.tagFlowLayout);

        reduceView = (ImageView) view.findViewById(R.id.reduce_iv);
        reduceView.setOnClickListener(this);
        numEdit = (EditText) view.findViewById(R.id.num_et);
        addView = (ImageView) view.findViewById(R.id.add_iv);
        addView.setOnClickListener(this);
        totalPriceView = (TextView) view.findViewById(R.id.totalPrice_tv);
        addCarButton = (Button) view.findViewById(R.id.addCar_btn);
        // Mode 7 is the buy-now flow, so the confirm button gets a different label but keeps the
        // same click handler.
        if (cartMode == 7) {
            addCarButton.setText("立即购买");
        }
        addCarButton.setOnClickListener(this);

        numEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // A value below 1 is replaced with "1"; that setText fires this watcher again, and
                // the second pass recomputes the total.
                if (s != null && !s.equals("")) {
                    int num = ValueConverter.toInteger(s.toString());
                    if (num < 1) {
                        ToastUtil.showToast(getActivity(), "最小购买数量为1");
                        numEdit.setText("1");
                    } else {
                        updateTotalPrice();
                    }
                }
            }
        });
    }

    /**
     * 加减的时候，更新总价
     */
    private void updateTotalPrice() {
        // Returns early while the specs are still loading. Otherwise total = vipTruePrice ×
        // quantity, for example 12.50 × 3 gives 37.50.
        if (selectedSpec == null) {
            return;
        }
        BigDecimal total = selectedSpec.getVipTruePrice().multiply(new BigDecimal(numEdit.getText().toString()));
        totalPriceView.setText(ValueConverter.formatDecimal(total));
    }

    @Override
    public void onSucceed(int what, Response<String> response) {
        // Request codes: 1 is the spec list, 2 is cart-add, and 3 is order confirmation, which
        // only mode 7 sends.
        if (1 == what) {
            // 商品规格
            List<SaleGoodsSpecsBean> beans = JsonUtil.parseList(response.get(), SaleGoodsSpecsBean.class);
            specs.clear();
            specs.addAll(beans);
            setupSpecs();
        } else if (2 == what) {
            // The buy-now path turns the new cart entry into an order right away, sending cartType
            // 6 to confirmation and passing orderType 6 to the confirm screen.
            if (cartMode == 7) {
                ShopCarBean shopCarBean = JsonUtil.parseObject(response.get(), ShopCarBean.class);

                JSONObject obj = new JSONObject();
                obj.put("cartId", shopCarBean.getId());
                obj.put("from", "APP");
                obj.put("cartType", 6);
                RemoteCallUtil.postJsonNoView(getActivity(), ApiUrls.mallOrderConfirmUrl, 3, obj.toJSONString(), this);
            } else {
                ToastUtil.showToast(getActivity(), "添加成功");
                EventBus.getDefault().post(EventType.ORDER_SHOP_CAR_REFRESH);
                // Closes by going through the close view's click handler, which dismisses the
                // dialog.
                closeView.performClick();
            }
        } else if(3 == what) {
            OrderConfirmBean orderConfirmBean = JsonUtil.parseObject(response.get(), OrderConfirmBean.class);
            Intent intent = new Intent(getActivity(), OrderConfirmActivity.class);
            intent.putExtra("orderConfirmBean",orderConfirmBean);
            intent.putExtra("orderType",6);
            startActivity(intent);
            dismiss();
        }
    }

    @Override
    public void onFailed(int what, Response<String> response) {
        // Only cart-add failures in modes 4 and 5 show a message. The body is expected to be JSON
        // whose "status" field is itself a JSON string carrying "message"; any parse error is
        // printed and the failure is otherwise ignored.
        if (2 == what) {
            if (cartMode != 4 && cartMode != 5) {
                return;
            }
            if (response.get() instanceof String) {
                String body = response.get();
                try {
                    org.json.JSONObject jsonObject = new org.json.JSONObject(body);
                    jsonObject = new org.json.JSONObject(jsonObject.getString("status"));
                    DialogManager.newComfirm2Dialog(getActivity(), jsonObject.optString("message"), null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 设置规格
     */
    private void setupSpecs() {
        // An empty spec reply leaves the layout and selectedSpec as they were.
        if (specs.size() == 0) {
            return;
        }
        // specNames is rebuilt from scratch so its indices match specs; tag clicks pass a position
        // that indexes straight into specs.
        specNames.clear();
        for (SaleGoodsSpecsBean bean : specs) {
            specNames.add(ValueConverter.toStringValue(bean.getSpecName()));
        }
        specsAdapter = new TagAdapter<String>(specNames) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView tv = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.specs_item_layout,
                        tagLayout, false);
                tv.setText(s);
                return tv;
            }

            @Override
            public void onSelected(int position, View view) {
                super.onSelected(position, view);
                TextView tv = (TextView) view.findViewById(R.id.tv);
                tv.setTextColor(getResources().getColor(R.color.rb_text_foucs));
                tv.setBackground(getResources().getDrawable(R.drawable.specs_item_sel_bg));
            }

            @Override
            public void unSelected(int position, View view) {
                super.unSelected(position, view);
                TextView tv = (TextView) view.findViewById(R.id.tv);
                tv.setTextColor(getResources().getColor(R.color.black_26));
                tv.setBackground(getResources().getDrawable(R.drawable.specs_item_nor_bg));
            }
        };
        tagLayout.setAdapter(specsAdapter);
        // 设置点击监听
        tagLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                selectSpec(position);
                return true;
            }
        });

        ViewTreeObserver vto = tagLayout.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {

                    }
                });
        // 默认选中第一个规格
        if (specs.size() > 0) {
            specsAdapter.setSelectedList(0);
            selectSpec(0);
        }
    }

    /**
     * 选择规格
     *
     * @param position
     */
    private void selectSpec(int position) {
        // Refreshes all price views from the chosen spec, and the order of steps sets precedence:
        // the promotion block first, then the mode-specific overrides at the end, which win.
        selectedSpec = specs.get(position);
        // VIP电商价
        vipPriceView.setText(ValueConverter.formatDecimal(selectedSpec.getVipTruePrice()));
        // 进货折扣
        UserInfoBean infoBean = MyApplication.getInstance().getUserInfo();
        // Store discount is stored as a fraction and shown multiplied by ten, for example 0.85 is
        // shown as 8.5. Needs the logged-in user info with a store.
        promotionsView.setText("进货价(" + ValueConverter.formatDecimal(infoBean.getStore().getPriceDiscount().multiply(new BigDecimal(10))) + "折)");
        priceView.setText(ValueConverter.formatDecimal(selectedSpec.getPrice()));
        // 中划线
        priceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

        // With a promotion, the promotion row shows the promotion price, end date (endTime read as
        // epoch milliseconds) and an optional gift remark. Mode 7 relabels the price line, and a
        // promotion without store discount shows the fixed-price label and hides the row again.
        if(selectedSpec.getPromotions() != null){
            SimpleDateFormat formatter = new SimpleDateFormat ("yyyy-MM-dd");
            truePriceView.setText("促销价:¥"+ ValueConverter.formatDecimal(selectedSpec.getTruePrice()));
            truePriceDateView.setText("截止时间:"+formatter.format(new Date(selectedSpec.getPromotions().getEndTime())));
            if(!TextUtils.isEmpty(selectedSpec.getPromotions().getRemark())){
                truePriceRemarkView.setVisibility(View.VISIBLE);
                truePriceRemarkView.setText("赠品:"+selectedSpec.getPromotions().getRemark());
            }else {
                truePriceRemarkView.setVisibility(View.GONE);
            }
            truePriceLayout.setVisibility(View.VISIBLE);

            if(cartMode == 7){
                truePriceView.setText("特殊活动价:¥"+ ValueConverter.formatDecimal(selectedSpec.getTruePrice()));
                truePriceDateView.setText("截止时间:"+formatter.format(new Date(selectedSpec.getPromotions().getEndTime())));
                if(!TextUtils.isEmpty(selectedSpec.getPromotions().getRemark())){
                    truePriceRemarkView.setVisibility(View.VISIBLE);
                    truePriceRemarkView.setText("赠品:"+selectedSpec.getPromotions().getRemark());
                }else {
                    truePriceRemarkView.setVisibility(View.GONE);
                }
            }

            if(selectedSpec.getPromotions().getHasStoreDiscount() == 0){
                promotionsView.setVisibility(View.VISIBLE);
                promotionsView.setText("一口价");
                truePriceLayout.setVisibility(View.GONE);
            }
        }else {
            truePriceLayout.setVisibility(View.GONE);
        }

        // Recomputed on every spec change because the unit price changes with the spec.
        updateTotalPrice();
        // These modes replace whatever the promotion block set: modes 3 and 4 hide both labels,
        // and mode 5 shows a 1.5-discount label.
        if (cartMode == 3 || cartMode == 4) {
            // 隐藏促销价
            promotionsView.setVisibility(View.GONE);
            truePriceLayout.setVisibility(View.GONE);
        } else if (cartMode == 5) {
            promotionsView.setVisibility(View.VISIBLE);
            promotionsView.setText("促销价(1.5折)");
            truePriceLayout.setVisibility(View.GONE);
        } else if (cartMode == 6) {
            // 特价
            promotionsView.setVisibility(View.VISIBLE);
            promotionsView.setText("特价");
            truePriceLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 加减数量
     */
    private void changeNum(int action) {
        // Action 0 decrements and any other value increments. Decrementing stops at 1 with a toast
        // and no change, so 1 becomes neither 0 nor negative.
        int num = ValueConverter.toInteger(numEdit.getText().toString());
        if (action == 0) {
            // 减
            if (num == 1) {
                ToastUtil.showToast(getActivity(), "最小购买数量为1");
                return;
            }
            num--;
        } else {
            num++;
        }
        // setText already fires the watcher, which recomputes the total as well.
        numEdit.setText(ValueConverter.toStringValue(num));
        updateTotalPrice();
    }

    /**
     * 加入购物车
     */
    private void addToCart() {
        // Both checks run before any request, so nothing is posted without a spec or with a
        // quantity below 1.
        if (selectedSpec == null) {
            ToastUtil.showToast(getActivity(), "请先选择一个规格再加入购物车");
            return;
        }
        int num = ValueConverter.toInteger(numEdit.getText().toString());
        if (num < 1) {
            ToastUtil.showToast(getActivity(), "最小购买数量为1");
            return;
        }
        JSONObject object = new JSONObject();
        object.put("productId", selectedSpec.getProductId());
        object.put("specId", selectedSpec.getId());
        // Mode-to-cartType mapping: 1→1, 3→2, 4→4, 5→5, 6→3, 7→6. Any other mode posts without a
        // cartType.
        if (cartMode == 1) {
            object.put("cartType", 1);
        } else if(cartMode == 3){
            object.put("cartType", 2);
        } else if(cartMode == 4){
            object.put("cartType", 4);
        } else if(cartMode == 5){
            object.put("cartType", 5);
        } else if(cartMode == 6){
            // 特价
            object.put("cartType", 3);
        } else if(cartMode == 7){
            object.put("cartType", 6);
        }
        object.put("num", ValueConverter.toInteger(numEdit.getText().toString()));

        // Sent as request 2, so the outcome arrives in onSucceed or onFailed under what == 2.
        RemoteCallUtil.postJsonWithView(getActivity(), addCarButton, ApiUrls.mallCartAddUrl, 2, object
                .toJSONString(), this);
    }

    @Override
    public void onClick(View v) {
        // Routes the four clickable views registered in bindViews; any other id is ignored.
        switch (v.getId()) {
            case R.id.close_iv:
                // 关闭按钮
                getDialog().dismiss();
                break;
            case R.id.reduce_iv:
                // 减数
                changeNum(0);
                break;
            case R.id.add_iv:
                // 加数
                changeNum(1);
                break;
            case R.id.addCar_btn:
                // 加入购物车
                addToCart();
                break;
            default:
                break;
        }
    }
}
