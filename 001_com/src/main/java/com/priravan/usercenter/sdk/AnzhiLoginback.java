/*
 * Listener a host can register to be told after a successful login.
 */
package com.priravan.usercenter.sdk;

public interface AnzhiLoginback {
    /**
     * 当用户登陆成功后，这个API将被调用
     */
    public void loginback();
}
