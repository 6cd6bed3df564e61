/*
 * Holds a balance record that AccountBalancePresenter fills with fastjson from the response's
 * "data" field, matching JSON keys to these property names through the setters. The balance and
 * period amounts stay as strings, the date is a long, and orderVO nests a StoreOrderBean.
 */
package com.hj.app.galdaro.biz.mine.bean;

public class AccountBalanceBean {

    /**
     * Kept as a raw long and never converted by this class.
     */
    private long addDate;
    /**
     * Amounts are strings, so the parser copies them as text and any arithmetic must parse them
     * first.
     */
    private String beginningBalance;
    private String money;
    private String monthMoney;
    private String yearMoney;
    private StoreOrderBean orderVO;

    public long getAddDate() {
        return addDate;
    }

    public String getBeginningBalance() {
        return beginningBalance;
    }

    public String getMoney() {
        return money;
    }

    public String getMonthMoney() {
        return monthMoney;
    }

    public StoreOrderBean getOrderVO() {
        return orderVO;
    }

    public String getYearMoney() {
        return yearMoney;
    }

    public void setAddDate(long addDate) {
        this.addDate = addDate;
    }

    public void setBeginningBalance(String beginningBalance) {
        this.beginningBalance = beginningBalance;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public void setMonthMoney(String monthMoney) {
        this.monthMoney = monthMoney;
    }

    public void setOrderVO(StoreOrderBean orderVO) {
        this.orderVO = orderVO;
    }

    public void setYearMoney(String yearMoney) {
        this.yearMoney = yearMoney;
    }

}
