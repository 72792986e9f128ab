/*
 * Empty subclass of JCommonService that inherits all of its behavior unchanged.
 */
package com.platform.zhongbao.pushlib;

import cn.jpush.android.service.JCommonService;

public class PushService extends JCommonService {

}
