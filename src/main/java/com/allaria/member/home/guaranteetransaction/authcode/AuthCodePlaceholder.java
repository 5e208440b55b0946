package com.allaria.member.home.guaranteetransaction.authcode;

/**
 * 占位类
 */
class AuthCodePlaceholder {
}
