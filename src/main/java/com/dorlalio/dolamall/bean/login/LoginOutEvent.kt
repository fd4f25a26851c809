package com.dorlalio.dolamall.bean.login

/**
 * 退出登录的事件
 */
class LoginOutEvent(var uid: Int?)
