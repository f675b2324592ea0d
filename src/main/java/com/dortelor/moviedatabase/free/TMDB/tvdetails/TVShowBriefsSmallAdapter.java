/*
 * Shows TVShowBrief entries as small poster cards, each with a title and a "more" button. A tap on
 * the card opens TVShowDetailActivity when a network is present and otherwise shows an error
 * dialog. A tap on the button passes the show's name and first air date, with -1 and -1, to
 * Add.addToDramas. Images load through Glide with only an error image and no placeholder.
 */
package com.dortelor.moviedatabase.free.TMDB.tvdetails;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dortelor.moviedatabase.free.Add;
import com.dortelor.moviedatabase.free.Constants;
import com.dortelor.moviedatabase.free.NetworkConnection;
import com.dortelor.moviedatabase.free.R;

import java.util.List;

public class TVShowBriefsSmallAdapter extends RecyclerView.Adapter<TVShowBriefsSmallAdapter.TVShowViewHolder> {

    private Context context;
    /**
     * Used as given; adapter positions index straight into this list.
     */
    private List<TVShowBrief> mTVShows;

    public TVShowBriefsSmallAdapter(Context context, List<TVShowBrief> mTVShows) {
        this.context = context;
        this.mTVShows = mTVShows;
    }

    @Override
    public TVShowViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TVShowViewHolder(LayoutInflater.from(context).inflate(R.layout.item_show_small, parent, false));
    }

    @Override
    public void onBindViewHolder(TVShowViewHolder holder, int position) {
        // The poster URL is the base constant followed by the show's poster path.
        Glide.with(context.getApplicationContext())
                .asBitmap()
                .load(Constants.IMAGE_LOADING_BASE_URL_342 + mTVShows.get(position).getPosterPath())
                .centerCrop()
                .error(R.drawable.err_image)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(holder.tvShowPosterImageView);

        // The explicit "" clears the title a recycled holder showed for an earlier row.
        if (mTVShows.get(position).getName() != null)
            holder.tvShowTitleTextView.setText(mTVShows.get(position).getName());
        else
            holder.tvShowTitleTextView.setText("");

        // The listener is replaced on every bind and reads the entry at the position passed to
        // this bind.
        holder.moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new Add is created with this adapter's context on each tap, and the call gets
                // the name and first air date as stored, including null.
                new Add(context).addToDramas(mTVShows.get(position).getName(), mTVShows.get(position).getFirstAirDate(), -1, -1);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mTVShows.size();
    }

    public class TVShowViewHolder extends RecyclerView.ViewHolder {

        public CardView tvShowCard;
        public ImageView tvShowPosterImageView;
        public TextView tvShowTitleTextView;
        public ImageButton moreButton;

        public TVShowViewHolder(View itemView) {
            super(itemView);

            // item_show_small must define these ids, including image_button_more_show_card; if the
            // poster id is missing, findViewById returns null and the sizing lines below throw.
            tvShowCard = itemView.findViewById(R.id.similar_card);
            tvShowPosterImageView = itemView.findViewById(R.id.similar_image);
            tvShowTitleTextView = itemView.findViewById(R.id.similar_title);
            moreButton = itemView.findViewById(R.id.image_button_more_show_card);

            // Same sizing as the similar-show cards: 31% of the screen width, with the height
            // being that width divided by 0.66, so 1080 px gives 334 by 507.
            tvShowPosterImageView.getLayoutParams().width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.31);
            tvShowPosterImageView.getLayoutParams().height = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.31 / 0.66);

            tvShowCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Connectivity is checked at tap time, and the id and name are read at the
                    // holder's current adapter position.
                    if (NetworkConnection.isNetworkConnected(context)) {
                        Intent intent = new Intent(context, TVShowDetailActivity.class);
                        intent.putExtra("id", mTVShows.get(getAdapterPosition()).getId());
                        intent.putExtra("title", mTVShows.get(getAdapterPosition()).getName());
                        context.startActivity(intent);
                    } else
                        networkError();
                }
            });
        }
    }

    /**
     * Builds a dialog with an OK button whose null listener only closes it.
     */
    private void networkError() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
        alertDialog.setTitle(context.getResources().getString(R.string.Network_Error));
        alertDialog.setMessage(context.getResources().getString(R.string.check_internet_connection));
        alertDialog.setIcon(R.drawable.ic_baseline_error_24);
        alertDialog.setPositiveButton(R.string.alert_dialog_ok, null);
        alertDialog.show();
    }
}
