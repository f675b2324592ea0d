/*
 * Shows a bottom sheet of six TV rows. Tapping a row closes the sheet and then calls one method on
 * a single MainMovieTV built from the sheet's context, so every row's action goes through that one
 * object.
 */
package com.dortelor.moviedatabase.free;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

public class BottomSheetTVShows extends BottomSheetDialogFragment {

    /**
     * Null when the sheet was made with the no-argument constructor; onCreateView fills it from
     * the host activity before MainMovieTV is built.
     */
    private Context context;

    public BottomSheetTVShows(Context context)
    {
        this.context = context;
    }

    // Used when the system re-creates the sheet with its activity; onCreateView then takes that
    // activity as context.
    public BottomSheetTVShows()
    {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment adds the returned view to its dialog itself.
        View v = inflater.inflate(R.layout.bottom_sheet_tv, container, false);

        // Each id must exist in bottom_sheet_tv: findViewById returns null for a missing one, and
        // the setOnClickListener call below would then throw a NullPointerException.
        final LinearLayout bottomSearchTVDramas = v.findViewById(R.id.bottom_search_tv_dramas);
        final LinearLayout bottomTVAiringToday = v.findViewById(R.id.bottom_tv_airing_today);
        final LinearLayout bottomTVOnAir = v.findViewById(R.id.bottom_tv_on_air);
        final LinearLayout bottomPopularTVShows = v.findViewById(R.id.bottom_popular_tv_shows);
        final LinearLayout bottomTopRatedTVShows = v.findViewById(R.id.bottom_top_rated_tv_shows);
        final LinearLayout bottomTrendingWeeklyTV = v.findViewById(R.id.bottom_trending_weekly_tv);

        // One MainMovieTV is shared by all six rows. It is built from the context passed to the
        // constructor or, for a sheet the system re-created, from the host activity.
        if (context == null) context = requireActivity();
        final MainMovieTV movieTV = new MainMovieTV(context);

        // Each row dismisses the sheet before its call, so the sheet is already closing when the
        // MainMovieTV method runs; the six handlers differ only in which method that is.
        bottomSearchTVDramas.setOnClickListener(view -> {
            dismiss();
            movieTV.searchTV();
        });
        bottomTVAiringToday.setOnClickListener(view -> {
            dismiss();
            movieTV.airingTodayTV();
        });
        bottomTVOnAir.setOnClickListener(view -> {
            dismiss();
            movieTV.onTV();
        });
        bottomPopularTVShows.setOnClickListener(view -> {
            dismiss();
            movieTV.popularTV();
        });
        bottomTopRatedTVShows.setOnClickListener(view -> {
            dismiss();
            movieTV.topRatedTV();
        });
        bottomTrendingWeeklyTV.setOnClickListener(view -> {
            dismiss();
            movieTV.trendingWeeklyTV();
        });

        return v;
    }

}
