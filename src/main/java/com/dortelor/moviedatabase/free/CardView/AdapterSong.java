/*
 * Binds a list of song records to card rows in a RecyclerView, and when highlighting is on,
 * colours the first occurrence of the search text in each title, year and singer.
 * onCreateViewHolder inflates a song card and attaches the shared tap and long-press listeners,
 * and onBindViewHolder fills the three text views for one position. A tap reads the row's title
 * from its view and, unless it is the add-song or no-match placeholder, hands it with
 * fragmentNumber and selectedButton to frag_operations.showOptions. A long press passes only those
 * two numbers to frag_operations.longClick.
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
 * Lists song rows. When highlightMatches is true, matches of searchQuery in the title, year and
 * singer are coloured with colorPrimary.
 */
public class AdapterSong extends RecyclerView.Adapter<AdapterSong.ResultViewHolder> {

    /**
     * Held by reference as given, so the row count and every bind reflect the caller's current
     * list.
     */
    private List<ObjectSong> searchResults;
    private Context context;
    private boolean highlightMatches;
    /**
     * Lowercased in place at the first highlighted bind and lowercase from then on.
     */
    private String searchQuery;
    /**
     * Carried through unchanged to frag_operations; this adapter never branches on them.
     */
    private int fragmentNumber, selectedButton;
    /**
     * Used by the tap handler to find which row the tapped view belongs to.
     */
    private RecyclerView recyclerView;    // current recyclerView

    View.OnClickListener clickListener = new View.OnClickListener() {
        public void onClick(View view) {
            // Every row shares this listener, so the row is worked out from the view rather than
            // fixed when the listener is created.
            int itemPosition = recyclerView.getChildPosition(view);     // current position
            RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForPosition(itemPosition);  // current holder
            TextView titleView = viewHolder.itemView.findViewById(R.id.title);
            String text = titleView.getText().toString();

            frag_operations fragmentOperations = new frag_operations(context, null, null, recyclerView);
            // Only the add-song prompt and the no-match row are skipped, matched by visible title
            // text, ignoring case; any other title opens the options.
            if (text.equalsIgnoreCase(context.getResources().getString(R.string.add_song)) ||
                    text.equalsIgnoreCase(context.getResources().getString(R.string.no_match_found))) {
            } else {
                fragmentOperations.showOptions(text, null, fragmentNumber, selectedButton);
            }
        }
    };

    View.OnLongClickListener longClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {

            // The long-pressed view is ignored, so every row produces the same longClick call.
            frag_operations fragmentOperations = new frag_operations(context, null, null, recyclerView);
            // Returning true consumes the long press, so lifting the finger does not also click.
            fragmentOperations.longClick(fragmentNumber, selectedButton);

            return true;
        }
    };

    /**
     * With highlightMatches true, searchQuery and each song's title, year and singer must be
     * non-null, because binding calls toLowerCase or indexOf on them.
     */
    public AdapterSong(ArrayList<ObjectSong> searchResults, Context context, RecyclerView recyclerView,
                       int fragmentNumber, int selectedButton, boolean highlightMatches, String searchQuery) {

        this.fragmentNumber = fragmentNumber;
        this.selectedButton = selectedButton;
        this.highlightMatches = highlightMatches;
        this.searchQuery = searchQuery;
        this.context = context;
        this.searchResults = searchResults;
        this.recyclerView = recyclerView;
    }

    public AdapterSong.ResultViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // The card is inflated without attaching it, because the RecyclerView attaches rows
        // itself.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_view_song, parent, false);
        itemView.setOnClickListener(clickListener);
        itemView.setOnLongClickListener(longClickListener);
        return new ResultViewHolder(itemView);
    }

    public void onBindViewHolder(AdapterSong.ResultViewHolder holder, int position) {

        if (highlightMatches) {
            String title = searchResults.get(position).getTitle().toLowerCase();
            // Unlike title and singer, the year is not lowercased, so a query containing letters
            // only matches year text that is already lowercase.
            String year = searchResults.get(position).getYear();
            String singer = searchResults.get(position).getSinger().toLowerCase();
            searchQuery = searchQuery.toLowerCase();

            // Example: title "Yesterday" with query "Day" lowers to "yesterday" and "day", giving
            // index_1 6 and end_1 9, so the last three characters are coloured. Each field is
            // searched separately, and -1 leaves that field as plain text.
            int index_1 = title.indexOf(searchQuery);
            int length_1 = searchQuery.length();
            int end_1 = index_1 + length_1;

            int index_2 = year.indexOf(searchQuery);
            int length_2 = searchQuery.length();
            int end_2 = index_2 + length_2;

            int index_3 = singer.indexOf(searchQuery);
            int length_3 = searchQuery.length();
            int end_3 = index_3 + length_3;

            // Spans go on the original-case title and singer, and on the year exactly as stored,
            // so only colour changes and not the letters shown.
            SpannableStringBuilder str_1 = new SpannableStringBuilder(searchResults.get(position).getTitle());
            SpannableStringBuilder str_2 = new SpannableStringBuilder(year);
            SpannableStringBuilder str_3 = new SpannableStringBuilder(searchResults.get(position).getSinger());

            if (index_1 != -1) {
                str_1.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.colorPrimary)),
                        index_1, end_1, 0);
                holder.title.setText(str_1);
            } else {
                holder.title.setText(searchResults.get(position).getTitle());
            }
            if (index_2 != -1) {
                str_2.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.colorPrimary)),
                        index_2, end_2, 0);
                holder.year.setText(str_2);
            } else {
                holder.year.setText(year);
            }
            // The singer gets the same treatment as the title: coloured on a match, plain text
            // otherwise.
            if (index_3 != -1) {
                str_3.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.colorPrimary)),
                        index_3, end_3, 0);
                holder.singer.setText(str_3);
            } else {
                holder.singer.setText(searchResults.get(position).getSinger());
            }
            // Both branches set visibility on each bind because holders are reused; INVISIBLE
            // hides an empty year while keeping its space in the layout.
            if (year != null && !year.isEmpty()) {
                holder.year.setVisibility(View.VISIBLE);
            } else {
                holder.year.setVisibility(View.INVISIBLE);
            }
        } else {
            holder.title.setText(searchResults.get(position).getTitle());
            holder.year.setText(searchResults.get(position).getYear());
            holder.singer.setText(searchResults.get(position).getSinger());

            // In this branch a null year is allowed and simply ends up INVISIBLE below.
            String year = searchResults.get(position).getYear();

            if (year != null && !year.isEmpty()) {
                holder.year.setVisibility(View.VISIBLE);
            } else {
                holder.year.setVisibility(View.INVISIBLE);
            }
        }
    }

    public int getItemCount() {
        return searchResults.size();
    }

    public class ResultViewHolder extends RecyclerView.ViewHolder {

        public TextView title, year, singer;

        public ResultViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.title);
            year = view.findViewById(R.id.year);
            singer = view.findViewById(R.id.singer);
        }
    }
}
