package com.allaria.member.home.communitbank;

/**
 * 标记空占位
 *
 */
class EmptyPlaceholder {
}
