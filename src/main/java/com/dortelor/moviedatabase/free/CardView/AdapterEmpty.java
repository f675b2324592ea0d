/*
 * Shows message-only cards: each ObjectEmpty's getEmptyTitle text goes into textView1 of an
 * inflated card_view_empty. There is one card per list entry and no click handling.
 */
package com.dortelor.moviedatabase.free.CardView;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dortelor.moviedatabase.free.R;

import java.util.ArrayList;
import java.util.List;

public class AdapterEmpty extends RecyclerView.Adapter<AdapterEmpty.ResultViewHolder> {

    private List<ObjectEmpty> searchResults;

    /**
     * The list is kept by reference, so the item count follows that list's size.
     */
    public AdapterEmpty(ArrayList<ObjectEmpty> searchResults) {
        this.searchResults = searchResults;
    }

    @Override
    public ResultViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View cardView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.card_view_empty, parent, false);
        return new ResultViewHolder(cardView);
    }
    @Override
    public void onBindViewHolder(ResultViewHolder holder, int position) {
        holder.message.setText(searchResults.get(position).getEmptyTitle());
    }

    @Override
    public int getItemCount() {
        return searchResults.size();
    }

    public class ResultViewHolder extends RecyclerView.ViewHolder {
        public TextView message;

        public ResultViewHolder(View view) {
            super(view);
            message = view.findViewById(R.id.textView1);
        }
    }
}
