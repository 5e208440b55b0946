/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.allaria.member.home.pubrestaurant.integralclaim;

class PlaceholderStub
{

}
