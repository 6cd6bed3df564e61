package com.hj.app.galdaro.jpush;

import cn.jpush.android.service.JCommonService;

/**
 * Subclass of JCommonService with no overrides; all behaviour is inherited.
 */
public class JPushCommonService extends JCommonService {

    private static final String TAG = "JPushCommonService";

}
