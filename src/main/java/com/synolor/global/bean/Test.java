/*
 * Declares an empty class with no fields or methods.
 */
package com.synolor.global.bean;

public class Test {
}
