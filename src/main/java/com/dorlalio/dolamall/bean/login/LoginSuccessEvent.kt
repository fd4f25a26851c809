package com.dorlalio.dolamall.bean.login

/**
 * 登录的事件
 */
class LoginSuccessEvent
