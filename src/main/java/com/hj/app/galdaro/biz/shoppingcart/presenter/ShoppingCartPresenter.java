/*
 * Drives the shopping cart screen by sending five kinds of POST request (add, query, update,
 * delete, confirm) and routing each reply to the view. Each public method builds a NoHttp string
 * request, serializes a params object into a JSON body where one is needed, and hands it to the
 * HttpManager service with its own request code. The shared httpListener reads a JSON envelope
 * whose "status" object holds a code and message; a nonzero code goes to the view's onError, and
 * zero is dispatched by request code to the matching view callback. mvpView, inherited from
 * BasePresenter, receives every callback.
 */
package com.hj.app.galdaro.biz.shoppingcart.presenter;

import android.app.Activity;
import app.common.ApiUrls;

import com.alibaba.fastjson.JSON;
import com.hj.app.galdaro.biz.BasePresenter;
import com.hj.app.galdaro.biz.shoppingcart.bean.ConfirmGoodsBean;
import com.hj.app.galdaro.biz.shoppingcart.bean.ConfirmShoppingCartBean;
import com.hj.app.galdaro.biz.shoppingcart.bean.ShoppingCartBean;
import com.hj.app.galdaro.biz.shoppingcart.params.AddShoppingParams;
import com.hj.app.galdaro.biz.shoppingcart.params.ConfirmShoppingParams;
import com.hj.app.galdaro.biz.shoppingcart.params.DeleteShoppingParams;
import com.hj.app.galdaro.biz.shoppingcart.params.UpdateShoppingParams;
import com.hj.app.galdaro.biz.shoppingcart.view.ShoppingCartView;
import com.hj.app.galdaro.bridge.http.HttpManager;
import com.hj.app.galdaro.capabilities.http.HttpListener;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import service.ServiceLocator;

public class ShoppingCartPresenter extends BasePresenter<ShoppingCartView>{

    /**
     * Passed to HttpManager with every request.
     */
    private Activity mActivity;
    /**
     * Request codes sent as `what` to executeRequest and switched on in onSucceed; they must stay
     * distinct or a reply would be read by the wrong branch.
     */
    private static final int ADD_TO_SHOPPING_CART = 1;
    private static final int QUERY_SHOPPING_CART = 2;
    private static final int UPDATE_SHOPPING_CART = 3;
    private static final int DELETE_SHOPPING_CART = 4;
    private static final int CONFIRM_SHOPPING_CART = 5;


    public ShoppingCartPresenter(Activity mActivity) {
        this.mActivity = mActivity;
    }


    /**
     * A single listener serves all five requests and tells them apart only by `what`.
     */
    private HttpListener<String> httpListener = new HttpListener<String>() {
        @Override
        public void onSucceed(int what, Response<String> response) {
            // Only HTTP 200 replies are processed; any other status code leads to no view
            // callback.
            if (response.getHeaders().getResponseCode() == 200) {
                String result = response.get();
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String status = jsonObject.getString("status");
                    // getString returns the nested status object's JSON text, which is parsed
                    // again here to read code and message.
                    JSONObject statusJson = new JSONObject(status);
                    int code = statusJson.getInt("code");

                    // For example, a body with status {"code":3,"message":"m"} calls onError("m",
                    // 3) and skips the switch entirely.
                    if (code != 0) {
                        String message = statusJson.getString("message");
                        mvpView.onError(message,code);
                    } else {
                        switch (what) {
                            case ADD_TO_SHOPPING_CART:
                                // Adding needs no payload from the reply; success alone is
                                // reported.
                                mvpView.onSuccess();
                                break;
                            case QUERY_SHOPPING_CART:
                                // The "data" array becomes a list of cart items; a null or empty
                                // list is reported through onError with code 0, so the view gets
                                // an empty cart as an error callback rather than an empty list.
                                List<ShoppingCartBean> list = JSON.parseArray(jsonObject.getString("data"),ShoppingCartBean.class);
                                if (list != null && list.size() != 0) {
                                    mvpView.setShoppingCartList(list);
                                } else {
                                    mvpView.onError("购物车是空的",0);
                                }
                                break;
                            case UPDATE_SHOPPING_CART:
                                // The update reply carries the changed cart item as a single
                                // object; if none is parsed the view gets onError with code 1.
                                ShoppingCartBean bean = JSON.parseObject(jsonObject.getString("data"), ShoppingCartBean.class);
                                if (bean != null) {
                                    mvpView.onSuccess(bean);
                                } else {
                                    mvpView.onError("服务器出错",1);
                                }
                                break;
                            case DELETE_SHOPPING_CART:
                                mvpView.onSuccess();
                                break;
                            case CONFIRM_SHOPPING_CART:
                                // The confirm reply carries the totals and goods list; a missing
                                // object likewise yields onError with code 1.
                                ConfirmShoppingCartBean bean1 = JSON.parseObject(jsonObject.getString("data"), ConfirmShoppingCartBean.class);
                                if (bean1 != null) {
                                    mvpView.setConfirmShoppingBean(bean1);
                                } else {
                                    mvpView.onError("服务器出错",1);
                                }
                                break;
                            default:
                                break;

                        }
                    }
                } catch (JSONException e) {
                    // A missing "status", "code" or "message" key, or malformed JSON, lands here
                    // and is only printed, so the view gets no callback.
                    e.printStackTrace();
                }
            }
        }

        // Transport failures are ignored: no view callback is made.
        @Override
        public void onFailed(int what, Response<String> response) {

        }
    };


    /**
     * 添加到购物车
     * @param goodId 商品Id
     * @param goodsArgsId 商品规格ID
     * @param goodsNum 商品数量
     */
    public void addToShoppingCart(int goodId,int goodsArgsId , int goodsNum) {
        // The HTTP service is looked up by the key "HTTP" on every call; the cast requires that
        // service to be an HttpManager.
        HttpManager httpManager = (HttpManager) ServiceLocator.getService("HTTP");

        AddShoppingParams addShoppingParams = new AddShoppingParams();
        addShoppingParams.setGoodsId(goodId);
        addShoppingParams.setGoodsArgsId(goodsArgsId);
        addShoppingParams.setGoodsNum(goodsNum);

        Request<String> request = NoHttp.createStringRequest(ApiUrls.saveShoppingCartUrl,RequestMethod.POST);
        // For example, addToShoppingCart(5, 2, 1) sends a JSON body with goodsId 5, goodsArgsId 2
        // and goodsNum 1.
        request.setDefineRequestBodyForJson(JSON.toJSONString(addShoppingParams));
        httpManager.executeRequest(mActivity,ADD_TO_SHOPPING_CART,request,httpListener,false,true);
    }

    /**
     * 查询购物车
     */
    public void queryShoppingCart() {
        HttpManager httpManager = (HttpManager) ServiceLocator.getService("HTTP");
        // The cart query sends no body; the request code alone tells the listener to parse a list.
        Request<String> request = NoHttp.createStringRequest(ApiUrls.shoppingCartListUrl,RequestMethod.POST);
        httpManager.executeRequest(mActivity,QUERY_SHOPPING_CART,request,httpListener,false,true);
    }


    /**
     * 更新购物车
     * @param id Id
     * @param goodsArgsId 商品规格Id
     * @param goodsNum 商品数量
     */
    public void updateShoppingCart(int id,int goodsArgsId,int goodsNum) {
        HttpManager httpManager = (HttpManager) ServiceLocator.getService("HTTP");
        Request<String> request = NoHttp.createStringRequest(ApiUrls.updateShoppingCartUrl,RequestMethod.POST);

        UpdateShoppingParams params = new UpdateShoppingParams();
        params.setId(id);
        params.setGoodsArgsId(goodsArgsId);
        params.setGoodsNum(goodsNum);
        // The body carries id, goodsArgsId and goodsNum, so one call can change the spec and the
        // quantity together.
        request.setDefineRequestBodyForJson(JSON.toJSONString(params));
        httpManager.executeRequest(mActivity,UPDATE_SHOPPING_CART,request,httpListener,false,true);
    }


    /**
     * Removes cart entries by id; for example ids {3, 7} are sent as {"orderIdList":[3,7]}, and
     * success is reported with no payload.
     */
    public void deleteShoppingCart(Integer[] ids) {
        HttpManager httpManager = (HttpManager) ServiceLocator.getService("HTTP");
        DeleteShoppingParams params = new DeleteShoppingParams();
        params.setOrderIdList(ids);
        Request<String> request = NoHttp.createStringRequest(ApiUrls.deleteShoppingCartUrl,RequestMethod.POST);
        request.setDefineRequestBodyForJson(JSON.toJSONString(params));
        httpManager.executeRequest(mActivity,DELETE_SHOPPING_CART,request,httpListener,false,true);
    }


    /**
     * Sends the chosen entries with their quantities under orderList; the reply is parsed into a
     * ConfirmShoppingCartBean and handed to setConfirmShoppingBean.
     */
    public void confirmShoppingCart(List<ConfirmGoodsBean> list) {
        HttpManager httpManager = (HttpManager) ServiceLocator.getService("HTTP");
        ConfirmShoppingParams params = new ConfirmShoppingParams();
        params.setOrderList(list);
        Request<String> request = NoHttp.createStringRequest(ApiUrls.confirmOrderFormUrl,RequestMethod.POST);
        request.setDefineRequestBodyForJson(JSON.toJSONString(params));
        httpManager.executeRequest(mActivity,CONFIRM_SHOPPING_CART,request,httpListener,false,true);
    }
}
