package com.allaria.member.home.myprofile.devote.devotedetails.details;

/**
 * 占位
 */
class Placeholder {

}
