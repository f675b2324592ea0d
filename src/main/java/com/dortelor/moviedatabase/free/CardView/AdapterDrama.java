/*
 * Binds ObjectDrama items to drama cards in a RecyclerView, optionally tinting matched search
 * text, and sends taps to frag_operations. A tap maps the card view back to its position through
 * the RecyclerView passed in, then reads the card's shown title. If that title equals the
 * add-drama or no-match text, nothing happens; otherwise showOptions gets the item's title and ID
 * plus fragmentNumber and selectedButton. A long press calls frag_operations.longClick for the
 * same list.
 */
package com.dortelor.moviedatabase.free.CardView;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.dortelor.moviedatabase.free.Fragments.frag_operations;
import com.dortelor.moviedatabase.free.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Card list for dramas. With highlightMatches set, each occurrence of searchQuery found in title,
 * year, season or episode is tinted colorPrimary.
 */
public class AdapterDrama extends RecyclerView.Adapter<AdapterDrama.ResultViewHolder> {

    /**
     * Identify the list; forwarded unchanged to frag_operations on tap and long press.
     */
    private int fragmentNumber, selectedButton;
    private boolean highlightMatches;
    /**
     * Lowercased in place on each bind when highlighting, so repeated binds see the same value.
     */
    private String searchQuery;
    private Context context;
    private RecyclerView recyclerView;
    private List<ObjectDrama> searchResults;

    public AdapterDrama(ArrayList<ObjectDrama> searchResults, Context context, RecyclerView recyclerView,
                        int fragmentNumber, int selectedButton, boolean highlightMatches, String searchQuery) {
        this.fragmentNumber = fragmentNumber;
        this.selectedButton = selectedButton;
        this.highlightMatches = highlightMatches;
        this.searchQuery = searchQuery;
        this.context = context;
        this.searchResults = searchResults;
        this.recyclerView = recyclerView;
    }

    @Override
    public ResultViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View cardView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.card_view_drama, parent, false);
        cardView.setOnClickListener(clickListener);
        cardView.setOnLongClickListener(longClickListener);
        return new ResultViewHolder(cardView);
    }

    @Override
    public void onBindViewHolder(ResultViewHolder holder, int position) {
        String year;
        String season;
        String episode;
        // The title is matched in lowercase against the lowercased query, while year, season and
        // episode are matched as stored. indexOf gives only the first occurrence per field. For
        // example, query "ar" in "Star Wars" finds index 2 in "star wars", so characters 2..4
        // ("ar" in "Star") are tinted.
        if (highlightMatches) {
            String titleLower = searchResults.get(position).getTitle().toLowerCase();
            year = searchResults.get(position).getYear();
            season = searchResults.get(position).getSeason();
            episode = searchResults.get(position).getEpisode();
            searchQuery = searchQuery.toLowerCase();
            int title_startPosition = titleLower.indexOf(searchQuery);
            int title_endPosition = title_startPosition + searchQuery.length();
            int year_startPosition = year.indexOf(searchQuery);
            int year_endPosition = year_startPosition + searchQuery.length();
            int season_startPosition = season.indexOf(searchQuery);
            int season_endPosition = season_startPosition + searchQuery.length();
            int episode_startPosition = episode.indexOf(searchQuery);
            int episode_endPosition = episode_startPosition + searchQuery.length();

            // The span goes on the original-case title at positions found in its lowercase copy.
            String title = searchResults.get(position).getTitle();
            SpannableStringBuilder titleSpan = new SpannableStringBuilder(title);
            SpannableStringBuilder yearSpan = new SpannableStringBuilder(year);
            SpannableStringBuilder seasonSpan = new SpannableStringBuilder(season);
            SpannableStringBuilder episodeSpan = new SpannableStringBuilder(episode);
            // indexOf returns -1 when the query is absent, and then the plain text is set with no
            // span.
            if (title_startPosition != -1) {
                ForegroundColorSpan primaryColorSpan = new ForegroundColorSpan(ContextCompat.getColor(context, R.color.colorPrimary));
                titleSpan.setSpan(primaryColorSpan, title_startPosition, title_endPosition, 0);
                holder.title.setText(titleSpan);
            } else {
                holder.title.setText(title);
            }
            if (year_startPosition != -1) {
                ForegroundColorSpan primaryColorSpan = new ForegroundColorSpan(ContextCompat.getColor(context, R.color.colorPrimary));
                yearSpan.setSpan(primaryColorSpan, year_startPosition, year_endPosition, 0);
                holder.year.setText(yearSpan);
            } else {
                holder.year.setText(year);
            }
            if (season_startPosition != -1) {
                ForegroundColorSpan primaryColorSpan = new ForegroundColorSpan(ContextCompat.getColor(context, R.color.colorPrimary));
                seasonSpan.setSpan(primaryColorSpan, season_startPosition, season_endPosition, 0);
                holder.season.setText(seasonSpan);
            } else {
                holder.season.setText(season);
            }
            if (episode_startPosition != -1) {
                ForegroundColorSpan primaryColorSpan = new ForegroundColorSpan(ContextCompat.getColor(context, R.color.colorPrimary));
                episodeSpan.setSpan(primaryColorSpan, episode_startPosition, episode_endPosition, 0);
                holder.episode.setText(episodeSpan);
            } else {
                holder.episode.setText(episode);
            }

            // An empty year hides the view with INVISIBLE, which keeps its space. Views are reused
            // across rows, so the VISIBLE branch is needed to undo that for a later row.
            if(year == null || year.isEmpty()){
                holder.year.setVisibility(View.INVISIBLE);
            }else{
                holder.year.setVisibility(View.VISIBLE);
            }
            // When the season is empty, only the season label view is hidden.
            if(season.length() == 0){
                holder.seasonText.setVisibility(View.INVISIBLE);
            }else {
                holder.season.setText(seasonSpan);
                holder.seasonText.setVisibility(View.VISIBLE);
            }
            holder.episode.setText(episodeSpan);
        } else {
            // Without highlighting, plain text is set under the same visibility rules.
            year = searchResults.get(position).getYear();
            season = searchResults.get(position).getSeason();
            episode = searchResults.get(position).getEpisode();
            holder.title.setText(searchResults.get(position).getTitle());
            holder.year.setText(searchResults.get(position).getYear());
            if(year == null || year.isEmpty()){
                holder.year.setVisibility(View.INVISIBLE);
            }else{
                holder.year.setVisibility(View.VISIBLE);
            }
            holder.season.setText(season);
            if(season.length() == 0){
                holder.seasonText.setVisibility(View.INVISIBLE);
            }else {
                holder.seasonText.setVisibility(View.VISIBLE);
            }
            holder.episode.setText(episode);
        }
    }


    @Override
    public int getItemCount() {
        return searchResults.size();
    }

    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Position of the tapped card; its title text is then read from the holder to decide
            // whether the tap opens options.
            int itemPosition = recyclerView.getChildPosition(view);
            RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForPosition(itemPosition);
            String myText = ((TextView) viewHolder.itemView.findViewById(R.id.title)).getText().toString();
            frag_operations operations = new frag_operations(context, null,
                    null, recyclerView);
            // Taps on cards whose title equals the add-drama or no-match text do nothing; every
            // other tap opens options for the item at that position.
            if (myText.equalsIgnoreCase(context.getResources().getString(R.string.add_drama))){

            }else if (myText.equalsIgnoreCase(context.getResources().getString(R.string.no_match_found))){

            } else {
                operations.showOptions(searchResults.get(itemPosition).getTitle(),
                        searchResults.get(itemPosition).getID(), fragmentNumber, selectedButton);
            }
        }
    };
    View.OnLongClickListener longClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View view) {
            frag_operations operations = new frag_operations(context, null,
                    null, recyclerView);
            operations.longClick(fragmentNumber, selectedButton);
            // Returning true consumes the long press, so lifting the finger does not also run
            // clickListener.
            return true;
        }
    };

    /**
     * Holds a card's five text views, looked up once per inflated view so that binds don't repeat
     * findViewById.
     */
    public class ResultViewHolder extends RecyclerView.ViewHolder {
        public TextView title, year, seasonText, season, episode;

        public ResultViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.title);
            year = view.findViewById(R.id.year);
            seasonText = view.findViewById(R.id.season_text);
            season = view.findViewById(R.id.season);
            episode = view.findViewById(R.id.episode);
        }
    }
}
