package com.dortelor.moviedatabase.free.TMDB.moviedetails;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dortelor.moviedatabase.free.Add;
import com.dortelor.moviedatabase.free.Constants;
import com.dortelor.moviedatabase.free.NetworkConnection;
import com.dortelor.moviedatabase.free.R;

import java.util.List;

/**
 * Small movie cards built from item_show_small. Tapping a card opens MovieDetailActivity only when
 * the network is connected. The more button passes the title and release date to Add.
 */
public class MovieBriefsSmallAdapter extends RecyclerView.Adapter<MovieBriefsSmallAdapter.MovieViewHolder> {

    private Context context; // Context of current calling Activity
    private List<MovieBrief> movies; // Storing List<MovieBrief> by it's object named movies


    public MovieBriefsSmallAdapter(Context cxt, List<MovieBrief> movielist) {             // MovieBriefsSmallAdapter Constructor
        context = cxt;
        movies = movielist;
    }

    @NonNull
    @Override
    public MovieViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating the View with item_show_small.xml Layout
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_show_small, parent, false);
        return new MovieViewHolder(itemView);
    }

    /**
     * Unlike the other adapters, no placeholder is set here, only err_image for a failed load. A
     * null poster path becomes "null" in the URL.
     */
    @Override
    public void onBindViewHolder(@NonNull MovieViewHolder holder, final int position) {

        // Setting up all the box images from server urls
        Glide.with(context.getApplicationContext())
                .asBitmap()
                .load(Constants.IMAGE_LOADING_BASE_URL_342 + movies.get(position).getPosterPath())
                .centerCrop()
                .error(R.drawable.err_image)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(holder.moviePosterImageView);

        // An empty title clears text left over from a recycled holder.
        if (movies.get(position).getTitle()!=null) {
            // Setting up the title for the movie box
            holder.movieTitleTextView.setText(movies.get(position).getTitle());

        } else {
            // Setting up the title for the movie box
            holder.movieTitleTextView.setText("");
        }

        // if user click more button in that box
        holder.moreButton.setOnClickListener(new View.OnClickListener() {
            // This listener is replaced on every bind, so it uses the position passed to the
            // latest bind.
            @Override
            public void onClick(View view) {

                // Adding the movie's title and release date through Add
                new Add(context).addToMovies(movies.get(position).getTitle(), movies.get(position).getReleaseDate());
            }
        });

    }

    @Override
    public int getItemCount() {
        return movies.size();   // Returns Total number of items in the list
    }

    public class MovieViewHolder extends RecyclerView.ViewHolder {              // Movie ViewHolder Class

        public ImageView moviePosterImageView;  // PosterImageView
        public TextView movieTitleTextView;     // TextView for Movie Title
        public CardView movieCard;              // Each Card of Movie
        public ImageButton moreButton;

        // Constructor of ViewHolder Class
        // View view -> Itemview in Viewholder
        public MovieViewHolder(View view) {
            super(view);

            movieCard = view.findViewById(R.id.similar_card);                    // Initializing Object of Cards
            moviePosterImageView = view.findViewById(R.id.similar_image);      // Initializing Object of PosterImageView
            movieTitleTextView = view.findViewById(R.id.similar_title);        // Initializing Object of TitleTextView
            moreButton = view.findViewById(R.id.image_button_more_show_card);

            // Setting width and height of Imageviews in runtime inside viewholder
            ViewGroup.LayoutParams params = moviePosterImageView.getLayoutParams();
            // Width is 31% of the screen and height is width / 0.66. On a 1080 px screen that
            // gives 334 x 507 px, because height uses the unrounded 334.8. The params are changed
            // in place before the view is first measured, once per holder.
            params.width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.31);
            params.height = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.31 / 0.66);

            // Set once per holder. The position is looked up at click time, so the listener
            // follows the holder through rebinding.
            movieCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Checking Device Network Connection
                    if (NetworkConnection.isNetworkConnected(context)) {

                        // open MovieDetailActivity with movie id, title and release date
                        Intent intent = new Intent(context, MovieDetailActivity.class);
                        // These extra names, "id", "title" and "release_date", are what
                        // MovieDetailActivity receives.
                        intent.putExtra("id", movies.get(getAbsoluteAdapterPosition()).getId());
                        intent.putExtra("title", movies.get(getAbsoluteAdapterPosition()).getTitle());
                        intent.putExtra("release_date", movies.get(getAbsoluteAdapterPosition()).getReleaseDate());

                        // No FLAG_ACTIVITY_NEW_TASK is added, so context must be an Activity.
                        context.startActivity(intent);

                    } else {
                        networkError();
                    }
                }
            });
        }
    }

    /**
     * The dialog is built on the adapter's context, which must be an Activity for it to show. The
     * OK button has a null listener and only dismisses.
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
