/*
 * Declares FeedbackPlaceholder, a package-private class with no fields or methods.
 */
package com.allaria.member.more.feedback;

class FeedbackPlaceholder {}
