/*
 * Empty package-private class with no fields or methods.
 */
package com.allaria.member.home.consumercooperatives.shop.shopdetail.consumepoundpay;

class ConsumePoundPayPlaceholder {
}
