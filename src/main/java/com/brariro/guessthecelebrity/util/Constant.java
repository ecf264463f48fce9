package com.brariro.guessthecelebrity.util;

public class Constant
{

    /**
     * GoHomeDialog sets this code; each screen that gets it back passes it on and closes.
     */
    public final static int RESULT_CLOSE_ALL = 1;
}
