/*
 * Empty package-private class with no members or behavior.
 */
package com.allaria.member.home.consumercooperatives;

class ConsumerCooperativesStub {

}
