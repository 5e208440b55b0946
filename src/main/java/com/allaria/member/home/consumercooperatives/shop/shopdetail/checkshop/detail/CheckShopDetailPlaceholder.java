/*
 * Declares an empty package-private class with no members or behaviour.
 */
package com.allaria.member.home.consumercooperatives.shop.shopdetail.checkshop.detail;

class CheckShopDetailPlaceholder {
}
