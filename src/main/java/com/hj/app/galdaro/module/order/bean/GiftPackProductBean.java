/*
 * Serializable model of one product entry within a gift pack. It links a pack id and a product id,
 * and carries a name, a quantity, a scope and the list of GiftPackProdSpecsBean specs. count and
 * specList are typed Object, so they hold whatever the parser builds for those keys. selectNum is
 * a client-side purchase count kept beside the received data.
 */
package com.hj.app.galdaro.module.order.bean;

import java.io.Serializable;
import java.util.List;

public class GiftPackProductBean implements Serializable {

    /**
     * Fixed id so serialized instances stay readable while field types stay compatible.
     */
    private static final long serialVersionUID = -8732303802984382312L;

    /**
     * id : 1
     * num : 1
     * packId : 1
     * productId : 1
     * productName : 产品1
     * scope : 1
     * specList : 规格1*2*3
     * specs : [{"alia":"别名","allName":"全名","code":"产品码","createTime":0,"id":1,"isDel":0,"isHot":0,"isShow":1,"pinyin":"拼音","price":20,"productAllName":"全名","productId":1,"sort":0,"specName":"规格","updateTime":0}]
     */

    private Object count;
    /**
     * id, packId and productId are three separate keys: the entry itself, the pack containing it,
     * and the underlying product.
     */
    private int id;
    private int num;
    private int packId;
    private int productId;
    private String productName;
    private int scope;
    /**
     * The sample value is a string like "规格1*2*3", but as an Object it may hold another type if
     * the payload differs; check before casting.
     */
    private Object specList;
    /**
     * Null when the response omits specs; each element has its own selectNum, separate from this
     * entry's.
     */
    private List<GiftPackProdSpecsBean> specs;

    // 自定义数据 记录选择的规格数目
    private int selectNum; // 用于专用产品的购买数量

    public Object getCount() {
        return count;
    }

    public int getId() {
        return id;
    }

    public int getNum() {
        return num;
    }

    public int getPackId() {
        return packId;
    }

    public int getProductId() {
        return productId;
    }

    public String getProductName() {
        return productName;
    }

    public int getScope() {
        return scope;
    }

    public Object getSpecList() {
        return specList;
    }

    public List<GiftPackProdSpecsBean> getSpecs() {
        return specs;
    }

    public void setCount(Object count) {
        this.count = count;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public void setPackId(int packId) {
        this.packId = packId;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setScope(int scope) {
        this.scope = scope;
    }

    public void setSpecList(Object specList) {
        this.specList = specList;
    }

    public void setSpecs(List<GiftPackProdSpecsBean> specs) {
        this.specs = specs;
    }

    /**
     * No bounds check; any int is stored as given.
     */
    public int getSelectNum() {
        return selectNum;
    }

    public void setSelectNum(int selectNum) {
        this.selectNum = selectNum;
    }
}
