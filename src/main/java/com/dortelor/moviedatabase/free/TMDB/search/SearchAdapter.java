/*
 * Binds the search results of SearchActivity into cards, reading from the list the activity fills
 * in place. Each row shows a poster sized from the screen width, the name, a media label, the
 * overview and the release year. Tapping the card opens a movie or TV detail screen chosen by
 * media type, the more button adds the title to the stored movies or dramas through Add, and the
 * YouTube label opens YouTubeActivity with the title. Both screens need a network connection;
 * offline, the card shows an alert while the YouTube label does nothing.
 */
package com.dortelor.moviedatabase.free.TMDB.search;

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
import com.dortelor.moviedatabase.free.TMDB.moviedetails.MovieDetailActivity;
import com.dortelor.moviedatabase.free.TMDB.tvdetails.TVShowDetailActivity;
import com.dortelor.moviedatabase.free.YouTube.YouTubeActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;

public class SearchAdapter extends RecyclerView.Adapter<SearchAdapter.ResultViewHolder> {

    private Context context;
    /**
     * Holds the activity's own list, not a copy, so getItemCount follows every add or clear made
     * there once the activity notifies the adapter.
     */
    private List<SearchResult> searchResults;
    /**
     * Holds the year last formatted in onBindViewHolder; nothing else in the adapter reads it.
     */
    private String year;

    public SearchAdapter(Context context, List<SearchResult> searchResults) {
        this.context = context;
        this.searchResults = searchResults;
    }

    @NonNull
    @Override
    public ResultViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ResultViewHolder(LayoutInflater.from(context).inflate(R.layout.item_search_result, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ResultViewHolder holder, int position) {

        // The poster URL joins the 342 base from Constants with the poster path; a failed load
        // shows err_image, and DiskCacheStrategy.ALL keeps both the fetched and the resized image
        // on disk.
        Glide.with(context.getApplicationContext()).asBitmap().load(Constants.IMAGE_LOADING_BASE_URL_342 + searchResults.get(position).getPosterPath()).centerCrop().error(R.drawable.err_image).diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.posterImageView);

        // Each field is set on every branch, empty text included, because holders are reused and
        // would otherwise keep text from an earlier row.
        if ((searchResults.get(position).getName() != null) && (!searchResults.get(position).getName().trim().isEmpty()))
            holder.nameTextView.setText(searchResults.get(position).getName());
        else
            holder.nameTextView.setText("");

        // Only the exact lowercase values movie and tv map to labels; any other value, or null,
        // clears the label.
        if ((searchResults.get(position).getMediaType() != null) && (searchResults.get(position).getMediaType().equals("movie")))
            holder.mediaTypeTextView.setText(context.getResources().getString(R.string.Movies));
        else if ((searchResults.get(position).getMediaType() != null) && (searchResults.get(position).getMediaType().equals("tv")))
            holder.mediaTypeTextView.setText(context.getResources().getString(R.string.TV));
        else
            holder.mediaTypeTextView.setText("");

        if ((searchResults.get(position).getOverview() != null) && (!searchResults.get(position).getOverview().trim().isEmpty()))
            holder.overviewTextView.setText(searchResults.get(position).getOverview());
        else
            holder.overviewTextView.setText("");

        // Keeps only the four-digit year of a yyyy-MM-dd date. A date that does not parse leaves
        // the year empty.
        if ((searchResults.get(position).getReleaseDate() != null) && (!searchResults.get(position).getReleaseDate().trim().isEmpty())) {
            final SimpleDateFormat date = new SimpleDateFormat("yyyy-MM-dd");
            SimpleDateFormat year_format = new SimpleDateFormat("yyyy");
            try {
                // parse reads from the start of the string and only needs a leading yyyy-MM-dd
                // part, so trailing text does not cause a ParseException.
                year = year_format.format(date.parse(searchResults.get(position).getReleaseDate()));
                holder.yearTextView.setText(year);
            } catch (ParseException e) {
                e.printStackTrace();
                holder.yearTextView.setText("");
            }
        } else
            holder.yearTextView.setText("");

        // mediaType and position are captured when the row is bound and used by both click
        // listeners below.
        final String mediaType = searchResults.get(position).getMediaType();
        holder.moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //add to movies or tv-shows list
                Add add = new Add(context);

                // movie adds the name and release date to the movies list, tv adds them to dramas
                // with -1 for the last two arguments, and any other media type does nothing.
                if (mediaType.equalsIgnoreCase("movie"))
                    add.addToMovies(searchResults.get(position).getName(), searchResults.get(position).getReleaseDate());
                else if (mediaType.equalsIgnoreCase("tv"))
                    add.addToDramas(searchResults.get(position).getName(), searchResults.get(position).getReleaseDate(), -1, -1);
            }
        });

        holder.youTube.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Offline, the tap is ignored without any message, unlike the card tap, which
                // shows an alert.
                if (NetworkConnection.isNetworkConnected(context)) {
                    Intent i = new Intent(context, YouTubeActivity.class);
                    i.putExtra("selectedTitle", searchResults.get(position).getName());
                    context.startActivity(i);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return searchResults.size();
    }

    /**
     * An inner class, so its click listener can read the adapter's list, context and networkError.
     */
    public class ResultViewHolder extends RecyclerView.ViewHolder {

        public CardView cardView;
        public ImageView posterImageView;
        public TextView nameTextView;
        public TextView mediaTypeTextView;
        public TextView overviewTextView;
        public TextView yearTextView;
        public ImageButton moreButton;
        public TextView youTube;

        public ResultViewHolder(View view) {
            super(view);

            cardView = view.findViewById(R.id.card_view_search);
            posterImageView = view.findViewById(R.id.image_view_poster_search);
            nameTextView = view.findViewById(R.id.text_view_name_search);
            mediaTypeTextView = view.findViewById(R.id.text_view_media_type_search);
            overviewTextView = view.findViewById(R.id.text_view_overview_search);
            yearTextView = view.findViewById(R.id.text_view_year_search);
            moreButton = view.findViewById(R.id.image_button_more_search);
            youTube = view.findViewById(R.id.youtube_search);
            // Width is 31% of the screen width and height is that width divided by 0.66. Example:
            // a 1080 px screen gives 334.8, cast to 334 px wide, and 334.8 / 0.66 = 507.27, cast
            // to 507 px tall.
            posterImageView.getLayoutParams().width = (int) ((context.getResources().getDisplayMetrics().widthPixels * 0.31));
            posterImageView.getLayoutParams().height = (int) ((((context.getResources().getDisplayMetrics().widthPixels * 0.31) / 0.66)));

            cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The position is looked up at click time through getAbsoluteAdapterPosition.
                    // Only movie and tv open a screen, compared case-sensitively, and the detail
                    // screen receives the result's id and name.
                    if (searchResults.get(getAbsoluteAdapterPosition()).getMediaType().equals("movie")) {
                        if (NetworkConnection.isNetworkConnected(context)) {
                            Intent i = new Intent(context, MovieDetailActivity.class);
                            i.putExtra("id", searchResults.get(getAbsoluteAdapterPosition()).getId());
                            i.putExtra("title", searchResults.get(getAbsoluteAdapterPosition()).getName());
                            context.startActivity(i);
                        } else {
                            networkError();
                        }
                    } else if (searchResults.get(getAbsoluteAdapterPosition()).getMediaType().equals("tv")) {
                        if (NetworkConnection.isNetworkConnected(context)) {
                            Intent i = new Intent(context, TVShowDetailActivity.class);
                            i.putExtra("id", searchResults.get(getAbsoluteAdapterPosition()).getId());
                            i.putExtra("title", searchResults.get(getAbsoluteAdapterPosition()).getName());
                            context.startActivity(i);
                        } else {
                            networkError();
                        }
                    }
                }
            });
        }
    }

    /**
     * Alert built on the adapter's context and shown when a card is tapped without a network
     * connection.
     */
    private void networkError() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(context.getResources().getString(R.string.Network_Error));
        builder.setMessage(context.getResources().getString(R.string.check_internet_connection));
        builder.setIcon(R.drawable.ic_baseline_error_24);
        builder.setPositiveButton(R.string.alert_dialog_ok, null);
        builder.show();
    }
}
