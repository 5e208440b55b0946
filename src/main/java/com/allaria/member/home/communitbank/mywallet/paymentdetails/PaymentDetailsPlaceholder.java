/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.allaria.member.home.communitbank.mywallet.paymentdetails;

class PaymentDetailsPlaceholder {
}
