/*
 * Shows a list of saved entries as cards in a RecyclerView, choosing which lines each card shows
 * from the entry's fragment number. Numbers 0, 1 and 4 show title, year, category and list. Number
 * 2 adds an optional singer line, and 3 adds a season and episode line. The category text also
 * gets a color per number. Clicking a card builds a MyDatabaseOperations from the context,
 * RecyclerView and message TextView given to the constructor, then calls showOptions with that
 * entry's title, id, fragment number and selected button plus the adapter's sort value.
 */
package com.dortelor.moviedatabase.free.MyDatabase;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.dortelor.moviedatabase.free.R;

import java.util.List;

public class MyDatabaseAdapter extends RecyclerView.Adapter<MyDatabaseAdapter.ResultViewHolder> {

    /**
     * Looks up each row view once, when the holder is created, so a bind only has to set text,
     * visibility and color on fields it already holds.
     */
    public class ResultViewHolder extends RecyclerView.ViewHolder {
        public CardView cardView;
        public TextView title, year, category, list, singer, season_episode;

        public TextView fragmentNumber, selectedButton;

        public ResultViewHolder(View view) {
            super(view);
            cardView = view.findViewById(R.id.card_view_local_database);
            title = view.findViewById(R.id.local_title);
            year = view.findViewById(R.id.local_year);
            category = view.findViewById(R.id.local_category);
            list = view.findViewById(R.id.local_list);
            singer = view.findViewById(R.id.local_singer);
            season_episode = view.findViewById(R.id.local_season_episode);

            fragmentNumber = view.findViewById(R.id.local_fragmentNumber);
            selectedButton = view.findViewById(R.id.local_selectedButton);
        }
    }

    /**
     * Kept as passed in; getItemCount and every bind read this list directly, so a position
     * indexes straight into it.
     */
    private List<MyDatabaseItems> mSearchResults;
    private Context context;
    /**
     * The adapter never uses messageText or mRecyclerView itself; both are only handed to
     * MyDatabaseOperations when a card is clicked.
     */
    private TextView messageText;
    private RecyclerView mRecyclerView;
    /**
     * Passed unchanged to showOptions on every click.
     */
    private int sort;

    public MyDatabaseAdapter(Context context, List<MyDatabaseItems> mSearchResults, RecyclerView mRecyclerView, TextView messageText, int sort) {
        this.context = context;
        this.mSearchResults = mSearchResults;
        this.mRecyclerView = mRecyclerView;
        this.messageText = messageText;
        this.sort = sort;
    }

    @NonNull
    @Override
    public ResultViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself; parent is still
        // passed so the row layout's own layout params are applied.
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_search_my_database, parent, false);
        return new ResultViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ResultViewHolder holder, int position) {

        // These are final because the click listener below captures them; selectedButton is
        // captured too, and since it is never reassigned it counts as effectively final.
        final String title = mSearchResults.get(position).getTitle();
        final String id = mSearchResults.get(position).getID();
        final int fragmentNumber = mSearchResults.get(position).getFragmentNumber();
        int selectedButton = mSearchResults.get(position).getSelectedButton();

        String year = mSearchResults.get(position).getYear();
        // INVISIBLE rather than GONE keeps the year's space, so rows line up whether or not an
        // entry has a year. Both branches set visibility because a recycled holder may still carry
        // the previous entry's state.
        if (year == null || year.isEmpty()) holder.year.setVisibility(View.INVISIBLE);
        else holder.year.setVisibility(View.VISIBLE);

        // A fragment number outside 0 to 4 matches no branch here or in the color chain below, so
        // such a holder keeps whatever text and color it showed before.
        if (fragmentNumber == 0 || fragmentNumber == 1 || fragmentNumber == 4) {

            holder.title.setText(mSearchResults.get(position).getTitle());
            holder.year.setText(mSearchResults.get(position).getYear());
            holder.category.setText(mSearchResults.get(position).getCategory());
            holder.list.setText(mSearchResults.get(position).getList());
            // GONE collapses the extra lines. They must be reset on every bind because a holder
            // last used for a song or series row may still show them.
            holder.singer.setVisibility(View.GONE);
            holder.season_episode.setVisibility(View.GONE);
        }
        else if (fragmentNumber == 2) {
            holder.title.setText(mSearchResults.get(position).getTitle());
            holder.year.setText(mSearchResults.get(position).getYear());
            holder.category.setText(mSearchResults.get(position).getCategory());
            holder.list.setText(mSearchResults.get(position).getList());

            // The singer line is shown only when the value is non-null and non-empty, and hidden
            // otherwise, since a recycled holder may still show the previous item's singer.
            String singer = mSearchResults.get(position).getSinger();
            if (singer != null && !singer.equals("")) {
                holder.singer.setText(singer);
                holder.singer.setVisibility(View.VISIBLE);
            }
            else holder.singer.setVisibility(View.GONE);
            holder.season_episode.setVisibility(View.GONE);
        }
        else if (fragmentNumber == 3) {
            holder.title.setText(mSearchResults.get(position).getTitle());
            holder.year.setText(mSearchResults.get(position).getYear());
            holder.category.setText(mSearchResults.get(position).getCategory());
            holder.list.setText(mSearchResults.get(position).getList());

            String season = mSearchResults.get(position).getSeason();
            String episode = mSearchResults.get(position).getEpisode();
            // A null or empty season shows only the episode, as "Episode: 5". A non-empty season
            // shows both, as "Season: 2 Episode: 5". Labels come from string resources, so the
            // wording follows the device locale.
            if (season == null || season.equals("")) {
                String seasonEpisodeText = context.getResources().getString(R.string.Episode) + ": " + episode;
                holder.season_episode.setText(seasonEpisodeText);
                holder.season_episode.setVisibility(View.VISIBLE);
            }
            else if (season != null && !season.equals("")) {
                String seasonEpisodeText = context.getResources().getString(R.string.Season) + ": " + season + " " + context.getResources().getString(R.string.Episode) + ": " + episode;
                holder.season_episode.setText(seasonEpisodeText);
                holder.season_episode.setVisibility(View.VISIBLE);
            }
            // Hidden for the same recycling reason as in the other branches.
            holder.singer.setVisibility(View.GONE);
        }

        // The color is set again on each bind so that a recycled holder does not keep the previous
        // row's category color for numbers 0 to 4.
        if (fragmentNumber == 0) holder.category.setTextColor(context.getResources().getColor(R.color.colorRed));
        else if (fragmentNumber == 1) holder.category.setTextColor(context.getResources().getColor(R.color.colorOrange));
        else if (fragmentNumber == 2) holder.category.setTextColor(context.getResources().getColor(R.color.colorGreen));
        else if (fragmentNumber == 3) holder.category.setTextColor(context.getResources().getColor(R.color.colorMagenta));
        else if (fragmentNumber == 4) holder.category.setTextColor(context.getResources().getColor(R.color.colorBlue));

        // Each bind replaces any earlier listener with one that holds the values read for this
        // position. Each click creates a fresh MyDatabaseOperations.
        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyDatabaseOperations myDatabaseOperations = new MyDatabaseOperations(context, mRecyclerView, messageText);
                myDatabaseOperations.showOptions(title, id, fragmentNumber, selectedButton, sort);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mSearchResults.size();
    }
}
