/*
 * Declares an empty package-private class with no members.
 */
package com.draravel.nonetwork;

class NoNetWorkPlaceholder {

}
