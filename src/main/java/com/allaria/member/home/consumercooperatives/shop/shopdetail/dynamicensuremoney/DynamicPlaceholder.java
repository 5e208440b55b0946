/*
 * Declares an empty class with no fields or behavior.
 */
package com.allaria.member.home.consumercooperatives.shop.shopdetail.dynamicensuremoney;

class DynamicPlaceholder {}
