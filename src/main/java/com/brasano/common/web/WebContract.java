/*
 * Declares an empty public class with no fields or methods.
 */
package com.brasano.common.web;

public class WebContract {
}
