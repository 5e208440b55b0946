package com.allaria.member.home.myprofile.myorder;

/**
 * 占位
 */
class Placeholder {

}
