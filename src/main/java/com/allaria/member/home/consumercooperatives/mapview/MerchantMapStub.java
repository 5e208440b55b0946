/*
 * Empty package-private class with no fields or methods.
 */
package com.allaria.member.home.consumercooperatives.mapview;

class MerchantMapStub {
}
