package com.daltanix.fellow.service;

import com.igexin.sdk.PushService;

/**
 * 个推服务类
 */
public class RedfishPushService extends PushService {
}
