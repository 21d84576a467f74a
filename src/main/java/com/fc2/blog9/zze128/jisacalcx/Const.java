/*
 * Declares an empty public class that holds no fields, constants or methods.
 */
package com.fc2.blog9.zze128.jisacalcx;

public class Const {
}
