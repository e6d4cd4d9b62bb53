/*
 * A JPush JCommonService subclass that adds only a public no-argument constructor and no other
 * behavior.
 */
package com.syretia.syretia_rieter.jpush;

import cn.jpush.android.service.JCommonService;

public class PushService extends JCommonService {
    public PushService(){}
}
