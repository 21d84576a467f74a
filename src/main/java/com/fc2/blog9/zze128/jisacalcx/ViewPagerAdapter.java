/*
 * Supplies the two pages of a fragment pager. Position 0 builds a fresh MainFragment, and every
 * other position builds a note editor bound to the note ID kept by setup. Setup must run before
 * pages are created, or the editor gets null.
 */
package com.fc2.blog9.zze128.jisacalcx;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

/**
 * Page 0 is the time-difference page, page 1 the note page.
 */
public class ViewPagerAdapter extends FragmentPagerAdapter {
    private String noteId;

    ViewPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    void setup(Context context, String noteId) {
        this.noteId = noteId;
    }

    @Override
    public Fragment getItem(int position) {
        return position == 0 ? MainFragment.newInstance(0) : NoteEditFragment.newInstance(1, noteId);
    }

    @Override
    public int getCount() {
        return 2;
    }
}
