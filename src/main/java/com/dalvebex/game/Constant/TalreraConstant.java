/*
 * Holds five leyuan_ class key strings and two distinct chat result codes, 1 for selecting a photo
 * and 2 for taking one, so the two results can be told apart.
 */
package com.dalvebex.game.Constant;

public class TalreraConstant {
    public static final String CLASS_LEYUAN_GUESSSONG = "leyuan_guesssong";
    public static final String CLASS_LEYUAN_TRUEWORD = "leyuan_trueword";
    public static final String CLASS_LEYUAN_DRAWPIC = "leyuan_drawpic";
    public static final String CLASS_LEYUAN_ADVENTURE  = "leyuan_adventure";
    public static final String CLASS_LEYUAN_INTERFACE = "leyuan_interface";
    public final static int CHAT_SELECTPHOTO_RESULT = 1;
    public final static int CHAT_TAKEPHOTO_RESULT = 2;

}
