// Stand-in for Alibaba Cloud push's CloudPushService: binds the device to an account and unbinds it.
package com.alibaba.sdk.android.push;

public interface CloudPushService {
    void bindAccount(String account, CommonCallback callback);

    void unbindAccount(CommonCallback callback);
}
