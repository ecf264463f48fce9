package com.brariro.guessthecelebrity.util;

public class Constant
{

    /**
     * GoHomeDialog sets this code. ConfigurationCards tests the literal 1, so the two must stay
     * equal.
     */
    public final static int RESULT_CLOSE_ALL = 1;
}
