package com.brariro.guessthecelebrity.util;

import android.graphics.Rect;
import android.view.TouchDelegate;
import android.view.View;

public class TouchDelegateUtil
{

    /**
     * Widens the child's touch area by the given pixels on each side, through a TouchDelegate set
     * on the parent. Post it on the parent so that the child's bounds are known when it runs.
     */
    public static Runnable getTouchDelegateAction(final View parent, final View child, final int top,
            final int bottom, final int left, final int right)
    {
        return new Runnable()
        {
            public void run()
            {
                Rect bounds = new Rect();
                child.getHitRect(bounds);
                bounds.top -= top;
                bounds.bottom += bottom;
                bounds.left -= left;
                bounds.right += right;
                parent.setTouchDelegate(new TouchDelegate(bounds, child));
            }
        };
    }
}
