package com.allaria.member.home.guaranteetransaction.paythebill;

// 未被引用的空类
class EmptyOrderClass {
}
