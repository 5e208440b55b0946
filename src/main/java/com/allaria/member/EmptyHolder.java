/*
 * A final class that declares no fields, methods or constructors.
 */
package com.allaria.member;

public final class EmptyHolder {
}
