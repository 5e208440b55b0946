package com.allaria.member.home.guaranteetransaction;

/**
 * 占位类
 * */
class GuaranteePlaceholder {

}
