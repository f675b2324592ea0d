/*
 * Shows a list of TVShowBrief as poster cards with a title, and opens TVShowDetailActivity for a
 * tapped card. Binding loads the poster through Glide and picks the name, falling back to the
 * original name. The click handler checks connectivity at tap time and shows an error dialog when
 * there is no network. The adapter indexes straight into the list it was given.
 */
package com.dortelor.moviedatabase.free.TMDB.tvdetails;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dortelor.moviedatabase.free.Constants;
import com.dortelor.moviedatabase.free.NetworkConnection;
import com.dortelor.moviedatabase.free.R;

import java.util.List;

public class SimilarTVShowAdapter extends RecyclerView.Adapter<SimilarTVShowAdapter.TVShowViewHolder> {

    private Context context;
    private List<TVShowBrief> tv;

    public SimilarTVShowAdapter(Context context, List<TVShowBrief> tv) {
        this.context = context;
        this.tv = tv;
    }

    @Override
    public TVShowViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TVShowViewHolder(LayoutInflater.from(context).inflate(R.layout.item_similar, parent, false));
    }

    @Override
    public void onBindViewHolder(TVShowViewHolder holder, int position) {
        // Glide is given the application context, so the load follows the application's lifecycle
        // rather than that of the context passed to this adapter.
        Glide.with(context.getApplicationContext())
                .asBitmap()
                .load(Constants.IMAGE_LOADING_BASE_URL_342 + tv.get(position).getPosterPath())
                .centerCrop()
                .placeholder(R.drawable.no_image)
                .error(R.drawable.err_image)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(holder.image);

        // The name wins over the original name; when both are null no text is set on the title.
        if (tv.get(position).getName() != null) {
            holder.title.setText(tv.get(position).getName());
        } else if (tv.get(position).getOriginalName() != null)
            holder.title.setText(tv.get(position).getOriginalName());
    }

    @Override
    public int getItemCount() {
        return tv.size();
    }

    public class TVShowViewHolder extends RecyclerView.ViewHolder {

        public CardView card;
        public ImageView image;
        public TextView title;

        public TVShowViewHolder(View itemView) {
            super(itemView);
            card = itemView.findViewById(R.id.similar_card);
            image = itemView.findViewById(R.id.similar_image);
            title = itemView.findViewById(R.id.similar_title);

            // The poster is 31% of the screen width, and the height is that width divided by 0.66.
            // For example, a 1080 px screen gives a width of 334 and a height of 507, both
            // computed from the unrounded 334.8.
            image.getLayoutParams().width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.31);
            image.getLayoutParams().height = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.31 / 0.66);

            card.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Connectivity is checked on each tap, not when the card is bound.
                    if (NetworkConnection.isNetworkConnected(context)) {
                        Intent intent = new Intent(context, TVShowDetailActivity.class);
                        // The position is read when the click happens, so the show id and name
                        // come from the holder's current place in the list.
                        intent.putExtra("id", tv.get(getAdapterPosition()).getId());
                        intent.putExtra("title", tv.get(getAdapterPosition()).getName());
                        context.startActivity(intent);
                    } else
                        networkError();
                }
            });
        }
    }

    /**
     * Builds a dialog with an OK button whose null listener only closes it; nothing is retried.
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
