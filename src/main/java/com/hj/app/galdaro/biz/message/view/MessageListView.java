/*
 * View contract that receives one page of MessageBean items, plus a flag telling whether that page
 * is the last one.
 */
package com.hj.app.galdaro.biz.message.view;

import com.hj.app.galdaro.biz.IMvpView;
import com.hj.app.galdaro.biz.message.bean.MessageBean;

import java.util.List;

public interface MessageListView extends IMvpView {

    void setMessages(List<MessageBean> messages, boolean isLastPage);
}
