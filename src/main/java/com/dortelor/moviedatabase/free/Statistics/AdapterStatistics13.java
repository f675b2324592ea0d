/*
 * Shows ObjectStatistics rows as a read-only list of year and text pairs, with no click handling.
 * As in AdapterStatistics12, a year of length zero is shown as the UnKnown string.
 */
package com.dortelor.moviedatabase.free.Statistics;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dortelor.moviedatabase.free.R;

import java.util.List;

public class AdapterStatistics13 extends RecyclerView.Adapter<AdapterStatistics13.ResultViewHolder> {

    private Context context;
    private List<ObjectStatistics> statistics;


    public AdapterStatistics13(Context context, List<ObjectStatistics> statistics) {
        this.context = context;
        this.statistics = statistics;
    }

    @NonNull
    @Override
    public ResultViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        return new ResultViewHolder(LayoutInflater.from(context).inflate(R.layout.item_statistics13, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ResultViewHolder holder, int position) {

        // Only an empty year gets the UnKnown label; any other value, even blank spaces, is shown
        // unchanged.
        if(statistics.get(position).getYear().equalsIgnoreCase("")) {
            holder.year.setText(context.getResources().getString(R.string.UnKnown));
        }
        else {
            holder.year.setText(statistics.get(position).getYear());
        }

        // The row's total goes into the view named movie, which is bound to title13, so in this
        // list that field supplies the title text.
        holder.movie.setText(statistics.get(position).getTotal());
    }

    @Override
    public int getItemCount() {
        return statistics.size();
    }

    public class ResultViewHolder extends RecyclerView.ViewHolder {

        public TextView year, movie;


        public ResultViewHolder(View itemView) {
            super(itemView);

            // No card is looked up and no listener is set, so rows here lead nowhere when tapped.
            movie = itemView.findViewById(R.id.title13);
            year = itemView.findViewById(R.id.year13);
        }
    }
}
