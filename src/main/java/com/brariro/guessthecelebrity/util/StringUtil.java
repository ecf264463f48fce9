package com.brariro.guessthecelebrity.util;

import android.text.InputFilter;
import android.text.Spanned;

public class StringUtil
{

    /**
     * Lets letters, digits and spaces through; any other typed or pasted character is dropped.
     */
    public static InputFilter getFilterAlphaNumeric()
    {
        return new InputFilter()
        {
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend)
            {
                StringBuilder kept = new StringBuilder();
                for (int i = start; i < end; i++)
                {
                    char c = source.charAt(i);
                    if (Character.isLetterOrDigit(c) || c == ' ')
                        kept.append(c);
                }
                // null keeps the source as it is.
                return kept.length() == end - start ? null : kept;
            }
        };
    }
}
