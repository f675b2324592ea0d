/*
 * Binds a caller-supplied list of labels to cards, each showing a title count from PerformActions
 * and opening ActivityStatistics12 for its (fragmentNumber, selectedButton) pair when tapped.
 * Positions map to pairs in order: 0-2 give group 0, 3-5 group 1, 6-7 group 2 (two entries only),
 * 8-10 group 3 and 11-13 group 4. The holder stores the pair during binding. The click listener,
 * set once in the holder's constructor, reads the pair at tap time, so a recycled holder always
 * sends the pair from its latest binding. The label list must follow this order for labels and
 * counts to match.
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

import com.dortelor.moviedatabase.free.Fragments.PerformActions;
import com.dortelor.moviedatabase.free.R;

import java.util.List;

public class AdapterStatistics11 extends RecyclerView.Adapter<AdapterStatistics11.ResultViewHolder> {

    /**
     * Overwritten on every bind with the count of the row just bound, so it holds the value of
     * whichever row RecyclerView bound last, not of any fixed row.
     */
    Long totalMovies;
    private Context context;
    private List<String> listNames;

    public AdapterStatistics11(Context context, List<String> listNames) {
        this.context = context;
        this.listNames = listNames;
    }

    @NonNull
    @Override
    public ResultViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        return new ResultViewHolder(LayoutInflater.from(context).inflate(R.layout.item_statistics11, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ResultViewHolder holder, int position) {

        // The row count is listNames.size(); a position above 13 matches no branch below, so it
        // gets its label only and keeps the total text and pair left by the holder's earlier
        // binding.
        holder.list.setText(listNames.get(position));

        // A new PerformActions is built for each bind, and every branch queries the same count
        // twice, once for the text and once for totalMovies.
        PerformActions actions = new PerformActions(context);


        // Worked mapping: position 7 sets group 2, button 1 and shows getTitleCount(2,1); position
        // 8 already starts group 3 because group 2 has only two entries.
        if(position == 0) {
            holder.fragmentNumber = 0;
            holder.selectedButton = 0;
            holder.total.setText(actions.getTitleCount(0,0).toString());
            totalMovies = actions.getTitleCount(0,0);
        }

        else if(position == 1) {
            holder.fragmentNumber = 0;
            holder.selectedButton = 1;
            holder.total.setText(actions.getTitleCount(0,1).toString());
            totalMovies = actions.getTitleCount(0,1);
        }

        else if(position == 2) {
            holder.fragmentNumber = 0;
            holder.selectedButton = 2;
            holder.total.setText(actions.getTitleCount(0,2).toString());
            totalMovies = actions.getTitleCount(0,2);
        }

        else if(position == 3) {
            holder.fragmentNumber = 1;
            holder.selectedButton = 0;
            holder.total.setText(actions.getTitleCount(1,0).toString());
            totalMovies = actions.getTitleCount(1,0);
        }

        else if(position == 4) {
            holder.fragmentNumber = 1;
            holder.selectedButton = 1;
            holder.total.setText(actions.getTitleCount(1,1).toString());
            totalMovies = actions.getTitleCount(1,1);
        }

        else if(position == 5) {
            holder.fragmentNumber = 1;
            holder.selectedButton = 2;
            holder.total.setText(actions.getTitleCount(1,2).toString());
            totalMovies = actions.getTitleCount(1,2);
        }

        else if(position == 6) {
            holder.fragmentNumber = 2;
            holder.selectedButton = 0;
            holder.total.setText(actions.getTitleCount(2,0).toString());
            totalMovies = actions.getTitleCount(2,0);
        }

        else if(position == 7) {
            holder.fragmentNumber = 2;
            holder.selectedButton = 1;
            holder.total.setText(actions.getTitleCount(2,1).toString());
            totalMovies = actions.getTitleCount(2,1);
        }

        else if(position == 8) {
            holder.fragmentNumber = 3;
            holder.selectedButton = 0;
            holder.total.setText(actions.getTitleCount(3,0).toString());
            totalMovies = actions.getTitleCount(3,0);
        }

        else if(position == 9) {
            holder.fragmentNumber = 3;
            holder.selectedButton = 1;
            holder.total.setText(actions.getTitleCount(3,1).toString());
            totalMovies = actions.getTitleCount(3,1);
        }

        else if(position == 10) {
            holder.fragmentNumber = 3;
            holder.selectedButton = 2;
            holder.total.setText(actions.getTitleCount(3,2).toString());
            totalMovies = actions.getTitleCount(3,2);
        }

        else if(position == 11) {
            holder.fragmentNumber = 4;
            holder.selectedButton = 0;
            holder.total.setText(actions.getTitleCount(4,0).toString());
            totalMovies = actions.getTitleCount(4,0);
        }

        else if(position == 12) {
            holder.fragmentNumber = 4;
            holder.selectedButton = 1;
            holder.total.setText(actions.getTitleCount(4,1).toString());
            totalMovies = actions.getTitleCount(4,1);
        }

        else if(position == 13) {
            holder.fragmentNumber = 4;
            holder.selectedButton = 2;
            holder.total.setText(actions.getTitleCount(4,2).toString());
            totalMovies = actions.getTitleCount(4,2);
        }
    }

    @Override
    public int getItemCount() {
        return listNames.size();
    }

    public class ResultViewHolder extends RecyclerView.ViewHolder {

        public TextView list, total;
        public CardView card;
        /**
         * Package-private so the anonymous click listener and onBindViewHolder share them; both
         * start at 0 until the first bind.
         */
        int fragmentNumber,selectedButton;

        public ResultViewHolder(View itemView) {
            super(itemView);

            card = itemView.findViewById(R.id.card_statistics11);
            list = itemView.findViewById(R.id.list);
            total = itemView.findViewById(R.id.total);

            // Built once per holder, not per bind, so it must read fragmentNumber and
            // selectedButton from the fields when clicked rather than capture them now.
            card.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Uses the same extra keys as Statistics.statistics and AdapterStatistics12,
                    // with the adapter's context as the starting point.
                    Intent intent = new Intent(context, ActivityStatistics12.class);
                    intent.putExtra("fragmentNumber",fragmentNumber);
                    intent.putExtra("selectedButton",selectedButton);
                    context.startActivity(intent);
                }
            });
        }
    }
}
