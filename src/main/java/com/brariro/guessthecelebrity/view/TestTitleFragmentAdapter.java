/*
 * Gives each rules page its title from the inherited rulesTitle array. The position is wrapped by
 * the array length, so position 7 with 3 titles returns entry 1.
 */
package com.brariro.guessthecelebrity.view;

import android.support.v4.app.FragmentManager;

import com.viewpagerindicator.TitleProvider;

public class TestTitleFragmentAdapter extends TestFragmentAdapter implements TitleProvider {

    public TestTitleFragmentAdapter(FragmentManager fm, String[] rulesTitle) {
        super(fm, rulesTitle);
    }

    @Override
    public String getTitle(int position) {
        return rulesTitle[position % rulesTitle.length];
    }

}
