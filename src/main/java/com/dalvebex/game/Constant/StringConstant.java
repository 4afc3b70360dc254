/*
 * Holds the two gender labels, male and female, as shared strings.
 */
package com.dalvebex.game.Constant;

public class StringConstant {
    public static String MALE = "male";
    public static String FEMALE = "female";
}
