/*
 * Inflates the movie-actions sheet and sends each row to a MainMovieTV browse call, such as
 * search, popular, top rated or trending. One MainMovieTV is made per view creation and shared by
 * every row. It is built from the context given to the constructor or, when none is held, from the
 * host activity.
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

/**
 * Bottom sheet with seven movie actions. Each row closes the sheet first and then runs one
 * MainMovieTV call.
 */
public class BottomSheetMovies extends BottomSheetDialogFragment {

    /**
     * This is null when the no-argument constructor is used, and it is filled from the activity in
     * onCreateView.
     */
    private Context context;

    public BottomSheetMovies(Context context)
    {
        this.context = context;
    }

    // Used when the system re-creates the sheet with its activity; onCreateView then takes that
    // activity as context.
    public BottomSheetMovies()
    {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.bottom_sheet_movies, container, false);

        final LinearLayout bottomSearchMovies = v.findViewById(R.id.bottom_search_movies);
        final LinearLayout bottomNowPlayingMovies = v.findViewById(R.id.bottom_now_playing_movies);
        final LinearLayout bottomPopularMovies = v.findViewById(R.id.bottom_popular_movies);
        final LinearLayout bottomUpComingMovies = v.findViewById(R.id.bottom_up_coming_movies);
        final LinearLayout bottomTopRatedMovies = v.findViewById(R.id.bottom_top_rated_movies);
        final LinearLayout bottomTrendingWeeklyMovies = v.findViewById(R.id.bottom_trending_weekly_movies);
        final LinearLayout bottomTrendingDailyMovies = v.findViewById(R.id.bottom_trending_daily_movies);

        // This must run before MainMovieTV is built. requireActivity throws if the sheet is not
        // attached to an activity.
        if (context == null) context = requireActivity();
        // Built once per view, and all seven listeners below use this same instance.
        final MainMovieTV movieTV = new MainMovieTV(context);

        bottomSearchMovies.setOnClickListener(view -> {
            dismiss();
            movieTV.searchMovies();
        });
        bottomNowPlayingMovies.setOnClickListener(view -> {
            dismiss();
            movieTV.nowPlayingMovies();
        });
        bottomPopularMovies.setOnClickListener(view -> {
            dismiss();
            movieTV.popularMovies();
        });
        bottomUpComingMovies.setOnClickListener(view -> {
            dismiss();
            movieTV.upComingMovies();
        });
        bottomTopRatedMovies.setOnClickListener(view -> {
            dismiss();
            movieTV.topRatedMovies();
        });
        bottomTrendingWeeklyMovies.setOnClickListener(view -> {
            dismiss();
            movieTV.trendingWeeklyMovies();
        });
        bottomTrendingDailyMovies.setOnClickListener(view -> {
            dismiss();
            movieTV.trendingDailyMovies();
        });

        return v;
    }

}
