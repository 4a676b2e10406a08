/*
 * An empty public class with no fields or methods of its own.
 */
package com.brasano.common.api;

public class BaseApi {

}
