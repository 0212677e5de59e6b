/*
 * Declares an empty type with no fields or methods.
 */
package com.zenvaro.submithomework.bean;

public class VersonBean {
}
