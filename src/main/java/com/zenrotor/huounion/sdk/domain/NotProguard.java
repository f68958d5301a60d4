package com.zenrotor.huounion.sdk.domain;

/** 标记不被混淆的类 */
public @interface NotProguard {
}
