/*
 * Declares an empty package-private class with no fields, methods or behavior.
 */
package com.allaria.member.home.larbor;

class LaborStub {
}
