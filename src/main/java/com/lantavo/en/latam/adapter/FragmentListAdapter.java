/*
 * Supplies a ViewPager2 with pages from a fragment list that the caller provides and this adapter
 * keeps (it does not copy it). The list's size sets the page count, and each position returns the
 * fragment already stored at that index instead of building a new one.
 */
package com.lantavo.en.latam.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.List;

public class FragmentListAdapter extends FragmentStateAdapter {

    private List<Fragment> fragments;

    public FragmentListAdapter(@NonNull FragmentActivity fragmentActivity, List<Fragment> fragments) {
        super(fragmentActivity);
        this.fragments = fragments;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        return fragments.get(position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the pager shows zero pages instead of failing with a
        // NullPointerException.
        return fragments == null ? 0 : fragments.size();
    }
}
