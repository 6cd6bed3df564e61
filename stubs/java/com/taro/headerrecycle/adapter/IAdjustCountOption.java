/** Stand-in for HeaderRecycle's IAdjustCountOption: an option that caps how many rows its adapter shows (a negative count shows all). */
package com.taro.headerrecycle.adapter;

public interface IAdjustCountOption {
    int getAdjustCount();

    void setAdjustCount(int count);
}
