/*
 * Shows database search results as cards, colouring the first case-insensitive match of the query
 * inside each shown text field, and choosing which optional rows appear from the item's fragment
 * number. onCreateViewHolder inflates a card and ResultViewHolder looks up its views once;
 * onBindViewHolder then fills them for each position. Holders are recycled, so each of the three
 * content branches sets the visibility of every optional row rather than relying on the layout
 * defaults. Tapping a card passes that item's title, id, fragment number, selected button, the
 * query and the code to a new SearchDatabaseOperations built on the same RecyclerView and message
 * TextView.
 */
package com.dortelor.moviedatabase.free.SearchDatabase;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.dortelor.moviedatabase.free.R;

import java.util.List;

/**
 * Adapter over the caller's result list. The constructor stores the list reference without copying
 * it, so the caller's later changes to that list are what the adapter shows.
 */
public class SearchDatabaseAdapter extends RecyclerView.Adapter<SearchDatabaseAdapter.ResultViewHolder> {
    private Context context;
    private List<SearchDatabaseItems> searchResults;
    /**
     * Passed unchanged to showOptions on every card click; the adapter never reads it itself.
     */
    private int code;
    /**
     * The RecyclerView and the message TextView are not used for binding; they are only handed to
     * SearchDatabaseOperations when a card is tapped.
     */
    private RecyclerView recyclerView;
    private TextView messageText;
    /**
     * Search text used both for highlighting and in the click call. It is lower-cased at bind
     * time, so it must be non-null when a row binds.
     */
    private String query;

    public SearchDatabaseAdapter(Context context, List<SearchDatabaseItems> searchResults, RecyclerView recyclerView,
                                 TextView messageText, String query, int code) {
        this.query = query;
        this.context = context;
        this.searchResults = searchResults;
        this.recyclerView = recyclerView;
        this.messageText = messageText;
        this.code = code;
    }

    @Override
    public ResultViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false gives the card the parent's layout params while
        // leaving the actual attach to RecyclerView.
        View view = LayoutInflater.from(context).inflate(R.layout.item_search_database, parent, false);
        return new ResultViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ResultViewHolder holder, final int position) {
        // The item's fragment number and selected button are stored as text and parsed here and
        // below, so both must hold integer text or parseInt throws and the bind fails.
        int fragmentNumber = Integer.parseInt(searchResults.get(position).getFragmentNumber());
        String yearString = searchResults.get(position).getYear();
        // INVISIBLE keeps the year's space in the card; the fragment 3 branch later overrides this
        // with GONE so an empty year collapses there.
        if (yearString != null && !yearString.isEmpty()){
            holder.year.setVisibility(View.VISIBLE);
        } else {
            holder.year.setVisibility(View.INVISIBLE);
        }
        // Fragment numbers 0, 1 and 4 share the plain layout of title, year, category and list. A
        // number outside 0 to 4 matches no branch, so only the year visibility and the click
        // listener are set for that row.
        if (fragmentNumber == 0 || fragmentNumber == 1 || fragmentNumber == 4) {
            String searchStringLower = query.toLowerCase();
            String titleLower = searchResults.get(position).getTitle().toLowerCase();

            // Only the first match is coloured. Example: query "war", title "Star Wars" gives
            // titleLower "star wars", start 5, end 8, so the span covers "War" in the
            // original-case title.
            int startPosTitle = titleLower.indexOf(searchStringLower);
            int endPosTitle = startPosTitle + searchStringLower.length();
            // The year is searched as stored, without lower-casing, against the lower-cased query;
            // for digit-only years the case makes no difference.
            int startPosYear = yearString.indexOf(searchStringLower);
            int endPosYear = startPosYear + searchStringLower.length();

            String titleString = searchResults.get(position).getTitle();
            SpannableStringBuilder stringBuilderTitle = new SpannableStringBuilder(titleString);
            SpannableStringBuilder stringBuilderYear = new SpannableStringBuilder(yearString);

            // When there is no match the plain string is set, which also replaces any coloured
            // text left on a recycled holder.
            if (startPosTitle != -1) {
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(ContextCompat.getColor(context, R.color.colorPrimary));
                // Flag 0 means the span gets the default behaviour; the builder is set once and
                // not edited afterwards.
                stringBuilderTitle.setSpan(colorSpan, startPosTitle, endPosTitle, 0);

                holder.title.setText(stringBuilderTitle);
            } else {
                holder.title.setText(titleString);
            }
            if (startPosYear != -1) {
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(ContextCompat.getColor(context, R.color.colorPrimary));
                stringBuilderYear.setSpan(colorSpan, startPosYear, endPosYear, 0);

                holder.year.setText(stringBuilderYear);
            } else {
                holder.year.setText(yearString);
            }
            // Category and list are set without highlighting in every branch.
            holder.category.setText(searchResults.get(position).getCategory());
            holder.list.setText(searchResults.get(position).getList());
            // These rows belong to fragments 2 and 3, so they are hidden here to undo what a
            // recycled holder may have shown.
            holder.singer.setVisibility(View.GONE);
            holder.seasonText.setVisibility(View.GONE);
            holder.season.setVisibility(View.GONE);
            holder.episodeText.setVisibility(View.GONE);
            holder.episode.setVisibility(View.GONE);
        }
        else if (fragmentNumber == 2 ) {

            String searchStringLower = query.toLowerCase();
            String titleLower = searchResults.get(position).getTitle().toLowerCase();
            // The singer value must be non-null here because it is lower-cased before the
            // visibility check further down.
            String singerLower = searchResults.get(position).getSinger().toLowerCase();

            int startPosTitle = titleLower.indexOf(searchStringLower);
            int endPosTitle = startPosTitle + searchStringLower.length();
            int startPosYear = yearString.indexOf(searchStringLower);
            int endPosYear = startPosYear + searchStringLower.length();
            int startPosSinger = singerLower.indexOf(searchStringLower);
            int endPosSinger = startPosSinger + searchStringLower.length();

            String titleString = searchResults.get(position).getTitle();
            String singerString = searchResults.get(position).getSinger();

            SpannableStringBuilder stringBuilderTitle = new SpannableStringBuilder(titleString);
            SpannableStringBuilder stringBuilderYear = new SpannableStringBuilder(yearString);
            SpannableStringBuilder stringBuilderSinger = new SpannableStringBuilder(singerString);

            if (startPosTitle != -1) {
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(ContextCompat.getColor(context, R.color.colorPrimary));
                stringBuilderTitle.setSpan(colorSpan, startPosTitle, endPosTitle, 0);

                holder.title.setText(stringBuilderTitle);
            } else {
                holder.title.setText(titleString);
            }
            if (startPosYear != -1) {
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(ContextCompat.getColor(context, R.color.colorPrimary));
                stringBuilderYear.setSpan(colorSpan, startPosYear, endPosYear, 0);

                holder.year.setText(stringBuilderYear);
            } else {
                holder.year.setText(yearString);
            }
            if (startPosSinger != -1) {
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(ContextCompat.getColor(context, R.color.colorPrimary));
                stringBuilderSinger.setSpan(colorSpan, startPosSinger, endPosSinger, 0);

                holder.singer.setText(stringBuilderSinger);
            } else {
                holder.singer.setText(singerString);
            }
            holder.category.setText(searchResults.get(position).getCategory());
            holder.list.setText(searchResults.get(position).getList());
            // The singer is made visible only when it is non-empty. It has to be shown explicitly
            // because the other branches set it to GONE on recycled holders, and hidden otherwise.
            if (singerString != null && !singerString.equals("")){
                holder.singer.setVisibility(View.VISIBLE);
            } else {
                holder.singer.setVisibility(View.GONE);
            }
            // Season and episode rows are used only by fragment 3.
            holder.seasonText.setVisibility(View.GONE);
            holder.season.setVisibility(View.GONE);
            holder.episodeText.setVisibility(View.GONE);
            holder.episode.setVisibility(View.GONE);
        }
        else if (fragmentNumber == 3) {

            String searchStringLower = query.toLowerCase();
            String titleLower = searchResults.get(position).getTitle().toLowerCase();
            String seasonString = searchResults.get(position).getSeason();
            String episodeString = searchResults.get(position).getEpisode();

            int startPosTitle = titleLower.indexOf(searchStringLower);
            int endPosTitle = startPosTitle + searchStringLower.length();
            int startPosYear = yearString.indexOf(searchStringLower);
            int endPosYear = startPosYear + searchStringLower.length();
            // A season such as "2" with query "2" gives start 0, end 1, so the whole value is
            // coloured.
            int startPosSeason = seasonString.indexOf(searchStringLower);
            int endPosSeason = startPosSeason + searchStringLower.length();
            int startPosEpisode = episodeString.indexOf(searchStringLower);
            int endPosEpisode = startPosEpisode + searchStringLower.length();

            String titleString = searchResults.get(position).getTitle();

            SpannableStringBuilder stringBuilderTitle = new SpannableStringBuilder(titleString);
            SpannableStringBuilder stringBuilderYear = new SpannableStringBuilder(yearString);
            SpannableStringBuilder stringBuilderSeason = new SpannableStringBuilder(seasonString);
            SpannableStringBuilder stringBuilderEpisode = new SpannableStringBuilder(episodeString);

            if (startPosTitle != -1) {
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(ContextCompat.getColor(context, R.color.colorPrimary));
                stringBuilderTitle.setSpan(colorSpan, startPosTitle, endPosTitle, 0);

                holder.title.setText(stringBuilderTitle);
            } else {
                holder.title.setText(titleString);
            }
            if (startPosYear != -1) {
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(ContextCompat.getColor(context, R.color.colorPrimary));
                stringBuilderYear.setSpan(colorSpan, startPosYear, endPosYear, 0);

                holder.year.setText(stringBuilderYear);
            } else {
                holder.year.setText(yearString);
            }
            if (startPosSeason != -1) {
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(ContextCompat.getColor(context, R.color.colorPrimary));
                stringBuilderSeason.setSpan(colorSpan, startPosSeason, endPosSeason, 0);

                holder.season.setText(stringBuilderSeason);
            } else {
                holder.season.setText(seasonString);
            }
            if (startPosEpisode != -1) {
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(ContextCompat.getColor(context, R.color.colorPrimary));
                stringBuilderEpisode.setSpan(colorSpan, startPosEpisode, endPosEpisode, 0);

                holder.episode.setText(stringBuilderEpisode);
            } else {
                holder.episode.setText(episodeString);
            }
            holder.category.setText(searchResults.get(position).getCategory());
            holder.list.setText(searchResults.get(position).getList());
            // Repeats the year check to switch the hidden state to GONE, so a series with no year
            // does not leave a blank gap.
            if (yearString != null && !yearString.isEmpty()){
                holder.year.setVisibility(View.VISIBLE);
            } else {
                holder.year.setVisibility(View.GONE);
            }
            // The season row is shown only for a non-empty season string. Both the label and the
            // value are made visible because other branches hide them.
            if (seasonString.length() == 0){
                holder.seasonText.setVisibility(View.GONE);
                holder.season.setVisibility(View.GONE);
            } else {
                holder.season.setVisibility(View.VISIBLE);
                holder.seasonText.setVisibility(View.VISIBLE);
            }
            if (episodeString.length() == 0){
                holder.episodeText.setVisibility(View.GONE);
                holder.episode.setVisibility(View.GONE);
            } else {
                holder.episode.setVisibility(View.VISIBLE);
                holder.episodeText.setVisibility(View.VISIBLE);
            }
            // Singer is only for fragment 2.
            holder.singer.setVisibility(View.GONE);
        }
        // Final copies are captured by the anonymous listener, so each card's click uses the
        // values from its own latest bind.
        final String title = searchResults.get(position).getTitle();
        final String id = searchResults.get(position).getID();
        final int fragment = fragmentNumber;
        final int button = Integer.parseInt(searchResults.get(position).getSelectedButton());

        // A new SearchDatabaseOperations is built on every click; nothing is kept between clicks.
        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SearchDatabaseOperations searchDatabaseOperations = new SearchDatabaseOperations(context, recyclerView, messageText);
                    searchDatabaseOperations.showOptions(title, id, fragment, button, query, code);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Row count follows the live list, so callers must notify the adapter after changing it.
        return searchResults.size();
    }

    public class ResultViewHolder extends RecyclerView.ViewHolder {
        public CardView cardView;
        public TextView title, year, category, list, singer,
                seasonText, season, episodeText, episode, fragmentNumber, selectedButton;

        /**
         * All lookups happen once per inflated card; binds reuse these references. The two last
         * views are looked up but onBindViewHolder does not write to them.
         */
        public ResultViewHolder(View itemView) {
            super(itemView);
            cardView = itemView.findViewById(R.id.card_view_search_database);
            title = itemView.findViewById(R.id.title);
            year = itemView.findViewById(R.id.year);
            category = itemView.findViewById(R.id.category);
            list = itemView.findViewById(R.id.list);
            singer = itemView.findViewById(R.id.singer);
            seasonText = itemView.findViewById(R.id.seasonText);
            season = itemView.findViewById(R.id.season);
            episodeText = itemView.findViewById(R.id.episodeText);
            episode = itemView.findViewById(R.id.episode);
            fragmentNumber = itemView.findViewById(R.id.fragmentNumber);
            selectedButton = itemView.findViewById(R.id.selectedButton);
        }
    }
}
