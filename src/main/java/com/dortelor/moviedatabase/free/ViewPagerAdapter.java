/*
 * Supplies the ViewPager2 in MainActivity with one fresh fragment per tab position. ViewPager2
 * asks getItemCount for the number of pages and calls createFragment when it needs a page, and
 * FragmentStateAdapter keeps and restores the fragments it creates.
 */
package com.dortelor.moviedatabase.free;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.dortelor.moviedatabase.free.Fragments.frag0_hollywood;
import com.dortelor.moviedatabase.free.Fragments.frag1_bollywood;
import com.dortelor.moviedatabase.free.Fragments.frag2_songs;
import com.dortelor.moviedatabase.free.Fragments.frag3_dramas;
import com.dortelor.moviedatabase.free.Fragments.frag4_documentary;

/**
 * The five tabs of MainActivity, in the order of its TabLayoutMediator: Hollywood, Indian, Songs,
 * Dramas, Documentary.
 */
public class ViewPagerAdapter extends FragmentStateAdapter {

    public ViewPagerAdapter(@NonNull FragmentActivity fragmentActivity) {
        super(fragmentActivity);
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // Positions 1 to 4 map to their own fragments; position 0 and any other value fall to the
        // default Hollywood fragment.
        switch (position) {
            case 1:
                return new frag1_bollywood();
            case 2:
                return new frag2_songs();
            case 3:
                return new frag3_dramas();
            case 4:
                return new frag4_documentary();
            default:
                return new frag0_hollywood();
        }
    }

    @Override
    public int getItemCount() {
        // Pages are positions 0 to 4; raising this without adding a case would show extra
        // Hollywood pages through the default branch.
        return 5;
    }
}
