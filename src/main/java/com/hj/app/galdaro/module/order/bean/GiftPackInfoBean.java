/*
 * Serializable model of a gift-pack category listing: purchase counts, a per-item limit,
 * descriptive text, a validity window and the packs on offer. The packs arrive as
 * GiftPackInfoListBean summaries in packList. Each summary's own id identifies a single pack,
 * while this class's id identifies the category. Fields are plain values with getters and setters.
 */
package com.hj.app.galdaro.module.order.bean;

import java.io.Serializable;
import java.util.List;

public class GiftPackInfoBean implements Serializable {
    /**
     * Fixed id so serialized instances stay readable while field types stay compatible.
     */
    private static final long serialVersionUID = 4742781537400211270L;

    /**
     * boughtNum : 0         // 已购套餐数
     * categoryLimitNum : 1  // 单品限购数
     * description : 共计
     * endTime : 1534665600000
     * id : 1		// 套餐分类id (用于查看列表)
     * packList : [{"boughtNum":5,"description":"描述1","endTime":1535065200000,"id":1,"packLimitNum":5,"price":545.12,"startTime":1493997256000,"title":"长者会员usecount"},{"boughtNum":10,"description":"信息","endTime":453433432,"id":2,"packLimitNum":5,"price":564.66,"startTime":13242134,"title":"标题"}]
     * startTime : 1488895157
     * title : 礼赠分支
     */

    private int boughtNum;
    /**
     * boughtNum and categoryLimitNum are stored side by side with no check between them; any
     * comparison is made by whoever reads them.
     */
    private int categoryLimitNum;
    private String description;
    private long endTime;
    private int id;
    private String title;
    private long startTime;

    /**
     * Entry ids and this object's id live in different id spaces, so a pack id from this list must
     * not be passed where a category id is expected, or the reverse.
     */
    private List<GiftPackInfoListBean> packList;

    public int getBoughtNum() {
        return boughtNum;
    }

    public int getCategoryLimitNum() {
        return categoryLimitNum;
    }

    public String getDescription() {
        return description;
    }

    public long getEndTime() {
        return endTime;
    }

    public int getId() {
        return id;
    }

    public long getStartTime() {
        return startTime;
    }

    public String getTitle() {
        return title;
    }

    public void setBoughtNum(int boughtNum) {
        this.boughtNum = boughtNum;
    }

    public void setCategoryLimitNum(int categoryLimitNum) {
        this.categoryLimitNum = categoryLimitNum;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Returns the stored list itself, so changes made through it alter this bean; null if the
     * response had no packList.
     */
    public List<GiftPackInfoListBean> getPackList() {
        return packList;
    }

    public void setPackList(List<GiftPackInfoListBean> packList) {
        this.packList = packList;
    }
}
