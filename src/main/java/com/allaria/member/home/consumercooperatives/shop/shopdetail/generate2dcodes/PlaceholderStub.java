/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.allaria.member.home.consumercooperatives.shop.shopdetail.generate2dcodes;

class PlaceholderStub {
}
