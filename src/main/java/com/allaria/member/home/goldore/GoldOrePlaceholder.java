package com.allaria.member.home.goldore;

/**
 * 占位类
 * */
class GoldOrePlaceholder{}
