/*
 * Declares an empty control class with no fields or methods.
 */
package com.priravan.usercenter.sdk.control;

public class LoginControl {
}
