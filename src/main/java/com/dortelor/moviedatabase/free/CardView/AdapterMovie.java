/*
 * Binds a list of movie records to card rows in a RecyclerView, optionally colouring the first
 * occurrence of the search text in each title and year. onCreateViewHolder inflates a card and
 * attaches the two shared listeners, and onBindViewHolder fills the title and year views for one
 * position. A tap reads the row's title back from its view and, unless it is a placeholder string,
 * passes it with fragmentNumber and selectedButton to frag_operations.showOptions. A long press
 * forwards only those two numbers to frag_operations.longClick.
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
 * Lists movie rows. When highlightMatches is true, the part of the title and year that matches
 * searchQuery is coloured with colorPrimary.
 */
public class AdapterMovie extends RecyclerView.Adapter<AdapterMovie.ResultViewHolder> {

    /**
     * Stored as the caller's own list, not a copy, so getItemCount and binding always read its
     * current contents.
     */
    private List<ObjectMovie> searchResults;
    private Context context;
    private boolean highlightMatches;
    /**
     * Lowercased in place on the first highlighted bind and kept lowercase after that, so every
     * later bind compares against the same text.
     */
    private String searchQuery;
    /**
     * Neither number is read in this class; both are passed unchanged to frag_operations on tap
     * and long press.
     */
    private int fragmentNumber, selectedButton;
    /**
     * Needed to turn a tapped item view back into its adapter position and holder.
     */
    private RecyclerView recyclerView;    // current recyclerView

    View.OnClickListener clickListener = new View.OnClickListener() {
        public void onClick(View view) {
            // The position has to come from the view, because this one listener instance is shared
            // by every row.
            int itemPosition = recyclerView.getChildPosition(view);     // current position
            RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForPosition(itemPosition);  // current holder
            TextView titleView = viewHolder.itemView.findViewById(R.id.title);
            String text = titleView.getText().toString();

            frag_operations fragmentOperations = new frag_operations(context, null, null, recyclerView);
            // Placeholder rows (the add prompts and the no-match row) are recognised only by their
            // visible text, ignoring case, and a tap on them does nothing.
            if (text.equalsIgnoreCase(context.getResources().getString(R.string.add_hollywood_movie)) ||
                    text.equalsIgnoreCase(context.getResources().getString(R.string.add_indian_movie)) ||
                    text.equalsIgnoreCase(context.getResources().getString(R.string.add_documentary)) ||
                    text.equalsIgnoreCase(context.getResources().getString(R.string.no_match_found))) {
            }else {
                fragmentOperations.showOptions(text, null, fragmentNumber, selectedButton);
            }
        }
    };

    View.OnLongClickListener longClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {

            // The pressed view is not consulted, so a long press on any row leads to the same
            // call.
            frag_operations fragmentOperations = new frag_operations(context, null, null, recyclerView);
            // Returning true consumes the long press, so lifting the finger does not also click.
            fragmentOperations.longClick(fragmentNumber, selectedButton);

            return true;
        }
    };

    /**
     * With highlightMatches true, searchQuery and each movie's title and year must be non-null,
     * because binding calls toLowerCase on them.
     */
    public AdapterMovie(ArrayList<ObjectMovie> searchResults, Context context, RecyclerView recyclerView,
                        int fragmentNumber, int selectedButton, boolean highlightMatches, String searchQuery) {

        this.fragmentNumber = fragmentNumber;
        this.selectedButton = selectedButton;
        this.highlightMatches = highlightMatches;
        this.searchQuery = searchQuery;

        this.context = context;
        this.searchResults = searchResults;
        this.recyclerView = recyclerView;
    }

    public AdapterMovie.ResultViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // attachToRoot is false because the RecyclerView adds the row to the parent itself.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_view_movie, parent, false);
        itemView.setOnClickListener(clickListener);
        itemView.setOnLongClickListener(longClickListener);
        return new ResultViewHolder(itemView);
    }

    public void onBindViewHolder(AdapterMovie.ResultViewHolder holder, int position) {

        if (highlightMatches) {
            String title = searchResults.get(position).getTitle().toLowerCase();
            String year = searchResults.get(position).getYear().toLowerCase();
            searchQuery = searchQuery.toLowerCase();

            // Example: title "The Matrix" with query "Mat" lowers to "the matrix" and "mat",
            // giving index_1 4 and end_1 7, so characters 4 to 7 are coloured. An index of -1
            // means no match, and the plain text is set instead. An empty query gives index 0 and
            // end 0, which is a zero-length span.
            int index_1 = title.indexOf(searchQuery);
            int length_1 = searchQuery.length();
            int end_1 = index_1 + length_1;

            int index_2 = year.indexOf(searchQuery);
            int length_2 = searchQuery.length();
            int end_2 = index_2 + length_2;

            // The span is laid on the original title so its case is kept, while the year is shown
            // from its lowercased copy.
            SpannableStringBuilder str_1 = new SpannableStringBuilder(searchResults.get(position).getTitle());
            SpannableStringBuilder str_2 = new SpannableStringBuilder(year);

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

            // Visibility is set on every bind because holders are recycled; otherwise a row reused
            // from a yearless movie would keep its year hidden. INVISIBLE keeps the view's space,
            // so the title does not move.
            if (year != null && !year.isEmpty()) {
                holder.year.setVisibility(View.VISIBLE);
            } else {
                holder.year.setVisibility(View.INVISIBLE);
            }
        } else {
            holder.title.setText(searchResults.get(position).getTitle());
            holder.year.setText(searchResults.get(position).getYear());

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

        public TextView title, year;

        public ResultViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.title);
            year = view.findViewById(R.id.year);
        }
    }
}
