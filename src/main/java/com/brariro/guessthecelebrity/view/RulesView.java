/*
 * Shows the rules as swipeable pages, one for each entry in the rules title array, with a title
 * indicator linked to the pager. init sets the action bar title from actionBarTitle.
 */
package com.brariro.guessthecelebrity.view;

import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.brariro.guessthecelebrity.R;
import com.viewpagerindicator.PageIndicator;
import com.viewpagerindicator.TitlePageIndicator;

public class RulesView extends SherlockFragmentActivity {
    
    public String[] rulesTitle;
    
    TestFragmentAdapter mAdapter;
    ViewPager mPager;
    PageIndicator mIndicator;

    public String actionBarTitle;
    
    public void init() {
        super.getSupportActionBar().setTitle(actionBarTitle);
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTheme(SampleList.THEME); 
        setContentView(R.layout.rules);
        // The titles are loaded before the adapter, which takes them as its page source.
        this.rulesTitle = getResources().getStringArray(R.array.rules_title);

        mAdapter = new TestTitleFragmentAdapter(getSupportFragmentManager(), rulesTitle);

        mPager = (ViewPager)findViewById(R.id.pager);
        mPager.setAdapter(mAdapter);

        mIndicator = (TitlePageIndicator)findViewById(R.id.indicator);
        
        // The indicator is linked after the pager has its adapter, so it can read the page titles.
        mIndicator.setViewPager(mPager);
    }
}
