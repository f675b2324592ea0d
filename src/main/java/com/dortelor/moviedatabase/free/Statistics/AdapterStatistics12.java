/*
 * Lists ObjectStatistics rows as year and total cards for one (fragmentNumber, selectedButton)
 * pair fixed at construction. Tapping a card opens ActivityStatistics13 with that pair plus the
 * row's year. An empty year is displayed as the UnKnown string but passed on unchanged as an empty
 * string.
 */
package com.dortelor.moviedatabase.free.Statistics;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.dortelor.moviedatabase.free.R;

import java.util.List;

public class AdapterStatistics12 extends RecyclerView.Adapter<AdapterStatistics12.ResultViewHolder> {

    private Context context;
    private List<ObjectStatistics> statistics;
    /**
     * Set once in the constructor and copied into every intent, so each card in this list leads to
     * the same pair.
     */
    int fragmentNumber, selectedButton;


    public AdapterStatistics12(Context context, List<ObjectStatistics> statistics, int fragmentNumber, int selectedButton) {
        this.context = context;
        this.statistics = statistics;
        this.fragmentNumber = fragmentNumber;
        this.selectedButton = selectedButton;
    }

    @NonNull
    @Override
    public ResultViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        return new ResultViewHolder(LayoutInflater.from(context).inflate(R.layout.item_statistics12, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ResultViewHolder holder, int position) {

        // Only a year of length zero counts as unknown; a year of spaces is shown as it stands.
        if(statistics.get(position).getYear().equalsIgnoreCase("")) {
            holder.year.setText(context.getResources().getString(R.string.UnKnown));
        }
        else {
            holder.year.setText(statistics.get(position).getYear());
        }

        // getTotal is passed straight to setText, so it is shown exactly as the row holds it.
        holder.total.setText(statistics.get(position).getTotal());
    }

    @Override
    public int getItemCount() {
        return statistics.size();
    }

    public class ResultViewHolder extends RecyclerView.ViewHolder {

        public TextView year, total;
        public CardView card;


        public ResultViewHolder(View itemView) {
            super(itemView);

            card = itemView.findViewById(R.id.card_statistics12);
            year = itemView.findViewById(R.id.year12);
            total = itemView.findViewById(R.id.total12);


            card.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent intent = new Intent(context, ActivityStatistics13.class);
                    intent.putExtra("fragmentNumber",fragmentNumber);
                    intent.putExtra("selectedButton",selectedButton);
                    // The position is read at tap time, so the year sent matches the row currently
                    // bound to this holder, not the one it was created for.
                    intent.putExtra("year",statistics.get(getAbsoluteAdapterPosition()).getYear());
                    context.startActivity(intent);
                }
            });
        }
    }
}
