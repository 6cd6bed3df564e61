/*
 * Holds one account ledger row as returned by the server, through plain accessors with no
 * computation.
 */
package com.hj.app.galdaro.biz.mine.bean;

/**
 * 账户流水: 说明、变动金额、变动后余额和时间
 */
public class AccountDetailBean {
    private String remark;
    /**
     * money and balance are strings, so the server's formatting is kept and no arithmetic is done
     * in this class.
     */
    private String money;
    private String balance;
    private long addDate;

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public long getAddDate() {
        return addDate;
    }

    public void setAddDate(long addDate) {
        this.addDate = addDate;
    }
}
