/*
 * Loading screen whose onCreate only fills categoryService before the base onCreate, so the base
 * onCreate can already use the service.
 */
package com.brariro.guessthecelebrity.view;

import android.os.Bundle;

import com.brariro.guessthecelebrity.service.CategoryServiceImpl_;

public final class LoadingActivity_
    extends LoadingActivity
{

    @Override
    public void onCreate(Bundle savedInstanceState) {
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
    }

    private void init_(Bundle savedInstanceState) {
        categoryService = CategoryServiceImpl_.getInstance_(this);
    }

}
