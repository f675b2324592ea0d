/*
 * Shows similar movies as fixed-size cards in a RecyclerView, each with a Glide-loaded poster and
 * a title, and opens MovieDetailActivity for the tapped card. Card image dimensions are computed
 * from the screen width when each holder is created, while the poster and title are filled in on
 * bind. A tap first checks connectivity through NetworkConnection. With a connection it passes the
 * movie's id and title as extras; otherwise it shows the alert built by networkError. The list is
 * read by position at each bind and each click, so it must still hold the tapped item when the
 * click arrives.
 */
package com.dortelor.moviedatabase.free.TMDB.moviedetails;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dortelor.moviedatabase.free.Constants;
import com.dortelor.moviedatabase.free.NetworkConnection;
import com.dortelor.moviedatabase.free.R;

import java.util.List;

public class SimilarMoviesAdapter extends RecyclerView.Adapter<SimilarMoviesAdapter.MovieViewHolder> {

    private Context context;
    private List<MovieBrief> movies;

    public SimilarMoviesAdapter(Context cxt, List<MovieBrief> similarlist) {             // SimilarMoviesAdapter Constructor
        context = cxt;
        movies = similarlist;
    }

    @NonNull
    @Override
    public MovieViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating the View with item_similar.xml Layout
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_similar, parent, false);
        return new MovieViewHolder(itemView);
    }

    /**
     * The poster URL is the 342 base URL constant followed by the item's poster path. centerCrop
     * fills the fixed-size image, no_image shows during loading, and err_image shows if the load
     * fails. Passing the application context ties the request to the app rather than to one
     * screen.
     */
    @Override
    public void onBindViewHolder(@NonNull MovieViewHolder holder, int position) {

        // Loading Similar Movies Cards Images from server urls
            Glide.with(context.getApplicationContext())
                    .asBitmap()
                    .load(Constants.IMAGE_LOADING_BASE_URL_342 + movies.get(position).getPosterPath())
                    .centerCrop()
                    .placeholder(R.drawable.no_image)
                    .error(R.drawable.err_image)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(holder.image);


        // Falls back to the original title when the title is null. When both are null, the
        // TextView is left as it was.
        if (movies.get(position).getTitle()!=null) {
            holder.title.setText(movies.get(position).getTitle());
        } else {
            if (movies.get(position).getOriginalTitle()!=null) {
                holder.title.setText(movies.get(position).getOriginalTitle());
            }
        }
    }

    //number of total items
    @Override
    public int getItemCount() {
        return movies.size();
    }

    public class MovieViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;                 // Image View in Card
        public TextView title;                  // TextView for Title
        public CardView card;                   // Individual Cards

        public MovieViewHolder(View view) {
            super(view);

            card = view.findViewById(R.id.similar_card);    // card Initialization
            image = view.findViewById(R.id.similar_image);    // image of Cards
            title = view.findViewById(R.id.similar_title);   // Title of Cards

            // Setting width and height of Image at runtime in viewholder
            ViewGroup.LayoutParams params = image.getLayoutParams();
            params.width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.31);
            params.height = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.31 / 0.66);

            card.setOnClickListener(new View.OnClickListener() {             // Open MovieDetailActivity if an item is selected
                @Override
                public void onClick(View v) {

                    // Checking for network connection
                    if (NetworkConnection.isNetworkConnected(context)) {
                        Intent intent = new Intent(context, MovieDetailActivity.class);
                        // The position is read at click time, not captured at bind, so the extras
                        // come from the item the card shows when it is tapped.
                        intent.putExtra("id", movies.get(getAdapterPosition()).getId());
                        intent.putExtra("title", movies.get(getAdapterPosition()).getTitle());
                        context.startActivity(intent);
                    } else {
                        networkError();
                    }
                }
            });
        }
    }

    /**
     * Shows a dialog with a title, message and icon from resources. The OK button has a null
     * listener, so pressing it only dismisses the dialog.
     */
    private void networkError() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(context);
        dialog.setTitle(context.getResources().getString(R.string.Network_Error));
        dialog.setMessage(context.getResources().getString(R.string.check_internet_connection));
        dialog.setIcon(R.drawable.ic_baseline_error_24);
        dialog.setPositiveButton(R.string.alert_dialog_ok, null);
        dialog.show();
    }
}
