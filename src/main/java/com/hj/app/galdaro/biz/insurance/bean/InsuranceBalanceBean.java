/*
 * Holds one account balance as a float, so fractional amounts are subject to float rounding.
 */
package com.hj.app.galdaro.biz.insurance.bean;

/**
 * 保险账户余额
 */
public class InsuranceBalanceBean {

    private float balance;

    public float getBalance() {
        return balance;
    }

    public void setBalance(float balance) {
        this.balance = balance;
    }
}
