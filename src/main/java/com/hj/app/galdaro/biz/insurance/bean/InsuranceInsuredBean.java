/*
 * One insured record plus the status codes and display labels used to filter or show such records.
 * The record fields are plain storage; status, validate and invalidate are boxed so they can be
 * null, while the ids and counts are primitives that read 0 when unset. The Integer codes and the
 * String labels are separate constants with no mapping code between them.
 */
package com.hj.app.galdaro.biz.insurance.bean;

import java.io.Serializable;

/**
 * 被保记录表(单页)
 */

public class InsuranceInsuredBean implements Serializable
{


    /**
     * The status codes below are Integer, so STATUS_ALL can be null; calling STATUS_ALL.equals
     * throws NullPointerException, whereas Objects.equals(null, null) is true, so an unset status
     * matches STATUS_ALL.
     */
    public static final String INS_ID = "ins_id";
    /**
     *  全部    null
     */
    public static final Integer STATUS_ALL              = null;
    /**
     *  生效中
     */
    public static final Integer STATUS_EFFECTIVE        = 20;
    /**
     *  待生效
     */
    public static final Integer STATUS_TO_BE_EFFECTIVE  = 10;
    /**
     *  过期
     */
    public static final Integer STATUS_EXPIRED          = 100;

    /**
     *  全部
     */
    public static final String STRING_ALL               = "全部";
    /**
     *  生效中
     */
    public static final String STRING_EFFECTIVE         = "生效中";
    /**
     *  待生效
     */
    public static final String STRING_TO_BE_EFFECTIVE   = "待生效";
    /**
     *  过期
     */
    public static final String STRING_EXPIRED           = "已过期";


    /**
     * Primitive long, so it reads 0 when never set.
     */
    private long ctime;
    private int insId;
    private String insName;
    private String insuredName;
    /**
     * validate and invalidate are Long and stay null until set, so unboxing one, as in long v =
     * getValidate(), throws NullPointerException on such a record.
     */
    private Long invalidate;
    /**
     * num is an int here and reads 0 when unset.
     */
    private int num;
    private String packageCode;
    private int packageId;
    private String packageName;
    private String productCode;
    private int productId;
    private String productName;
    /**
     * Assigning getStatus() to an int throws when it is null; a value of 20 equals
     * STATUS_EFFECTIVE under Objects.equals.
     */
    private Integer status;
    /**
     * Not derived from status: setting status to STATUS_EXPIRED leaves this unchanged, so both
     * must be set together to stay consistent with the label constants.
     */
    private String statusName;
    private Long validate;

    public long getCtime() {
        return ctime;
    }

    public int getInsId() {
        return insId;
    }

    public String getInsName() {
        return insName;
    }

    public String getInsuredName() {
        return insuredName;
    }

    public Long getInvalidate() {
        return invalidate;
    }

    public int getNum() {
        return num;
    }

    public String getPackageCode() {
        return packageCode;
    }

    public int getPackageId() {
        return packageId;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getProductCode() {
        return productCode;
    }

    public int getProductId() {
        return productId;
    }

    public String getProductName() {
        return productName;
    }

    public Integer getStatus() {
        return status;
    }

    public String getStatusName() {
        return statusName;
    }

    public Long getValidate() {
        return validate;
    }

    public void setCtime(long ctime) {
        this.ctime = ctime;
    }

    public void setInsId(int insId) {
        this.insId = insId;
    }

    public void setInsName(String insName) {
        this.insName = insName;
    }

    public void setInsuredName(String insuredName) {
        this.insuredName = insuredName;
    }

    public void setInvalidate(Long invalidate) {
        this.invalidate = invalidate;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public void setPackageCode(String packageCode) {
        this.packageCode = packageCode;
    }

    public void setPackageId(int packageId) {
        this.packageId = packageId;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    /**
     * Accepts null, which makes the record match STATUS_ALL.
     */
    public void setStatus(Integer status) {
        this.status = status;
    }

    public void setStatusName(String statusName) {
        this.statusName = statusName;
    }

    public void setValidate(Long validate) {
        this.validate = validate;
    }
}
