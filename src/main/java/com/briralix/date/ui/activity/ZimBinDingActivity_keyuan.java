package com.briralix.date.ui.activity;

/**
 * 支付成功后绑定手机号（extras isBinDing、skip），与手机号登录同一页面
 */
public class ZimBinDingActivity_keyuan extends PhoneLoginActivity_keyuan {
}
