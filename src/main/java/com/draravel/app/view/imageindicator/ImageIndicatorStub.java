/*
 * Declares an empty package-private class with no members.
 */
package com.draravel.app.view.imageindicator;

class ImageIndicatorStub
{
}
