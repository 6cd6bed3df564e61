/*
 * Callbacks a message-detail screen implements: it receives one MessageBean and gets a success
 * signal carrying a read flag.
 */
package com.hj.app.galdaro.biz.message.view;

import com.hj.app.galdaro.biz.IMvpView;
import com.hj.app.galdaro.biz.message.bean.MessageBean;

public interface MessageDetailView extends IMvpView {

    void setMessage(MessageBean message);

    void onSuccess(boolean isRead);
}
