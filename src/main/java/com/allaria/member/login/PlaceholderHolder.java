/*
 * Empty package-private class with no fields, constructors or methods of its own.
 */
package com.allaria.member.login;

class PlaceholderHolder {
}
