/*
 * Empty package-private class with no fields or methods.
 */
package com.allaria.member.home.consumercooperatives.shop.shopdetail.consumepound;

class ConsumePoundPlaceholder {
}
