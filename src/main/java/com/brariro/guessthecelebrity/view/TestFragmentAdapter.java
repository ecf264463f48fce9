/*
 * Pages of the rules pager: the adapter counts one page per entry of the title array it is given
 * and builds, for each position, a fragment that carries only that position. The fragment looks up
 * its text in R.array.rules_text when its view is made.
 */
package com.brariro.guessthecelebrity.view;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brariro.guessthecelebrity.R;

/**
 * One page per rule title; each page shows the text of that rule from R.array.rules_text.
 */
public class TestFragmentAdapter extends FragmentPagerAdapter {

    protected String[] rulesTitle;

    public TestFragmentAdapter(FragmentManager fm, String[] rulesTitle) {
        super(fm);
        this.rulesTitle = rulesTitle;
    }

    @Override
    public Fragment getItem(int position) {
        // The position travels in the arguments Bundle, which Android keeps when it recreates a
        // fragment through its no-argument constructor.
        Bundle arguments = new Bundle();
        arguments.putInt(RuleFragment.POSITION, position);
        RuleFragment fragment = new RuleFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public int getCount() {
        return rulesTitle.length;
    }

    public static class RuleFragment extends Fragment {

        static final String POSITION = "position";

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            TextView text = new TextView(getActivity());
            text.setPadding(20, 20, 20, 20);
            // Assumes rules_text has at least as many entries as the titles; a shorter array
            // throws here for the last pages.
            text.setText(getResources().getStringArray(R.array.rules_text)[getArguments().getInt(POSITION)]);
            return text;
        }
    }
}
