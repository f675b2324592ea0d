/*
 * Lists trailer videos as cards and starts PlayerActivity with a trailer's key when its card is
 * tapped. Each thumbnail comes from a YouTube thumbnail URL built around that trailer's key. Each
 * holder installs its click listener once when created, and bind only loads the thumbnail and sets
 * the title. The click path checks connectivity first and otherwise shows the alert from
 * networkError, so PlayerActivity starts only while NetworkConnection reports a connection.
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
import com.dortelor.moviedatabase.free.YouTube.PlayerActivity;

import java.util.List;

public class TrailersAdapter extends RecyclerView.Adapter<TrailersAdapter.VideoViewHolder> {

    private Context context;
    private List<Trailer> trailers;

    public TrailersAdapter(Context cxt, List<Trailer> videolist) {             // TrailersAdapter Constructor
        context = cxt;
        trailers = videolist;
    }

    @NonNull
    @Override
    public VideoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating the View with item_trailer.xml Layout
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_trailer, parent, false);
        return new VideoViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull VideoViewHolder holder, int position) {

        // Loading trailer cards images from url

            Glide.with(context.getApplicationContext())
                    .asBitmap()
                    .load(Constants.YOUTUBE_THUMBNAIL_BASE_URL + trailers.get(position).getKey() + Constants.YOUTUBE_THUMBNAIL_IMAGE_QUALITY)
                    .centerCrop()
                    .placeholder(R.drawable.no_image)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(holder.image);

        // An empty string for a null title keeps a recycled card from showing another trailer's
        // title.
        if (trailers.get(position).getTitle() != null) {
            holder.title.setText(trailers.get(position).getTitle());
        } else {
            holder.title.setText("");
        }
    }

    @Override
    public int getItemCount() {
        return trailers.size();
    }

    public class VideoViewHolder extends RecyclerView.ViewHolder {                  // Class of Single Trailer Card
        public ImageView image;                 // Image View in Card
        public TextView title;                  // TextView for Title
        public CardView card;                   // Individual Cards

        public VideoViewHolder(View view) {
            super(view);

            card = view.findViewById(R.id.trailer_card);    // card Initialization
            image = view.findViewById(R.id.trailer_image);    // image of Cards
            title = view.findViewById(R.id.trailer_title);   // Title of Cards

            card.setOnClickListener(new View.OnClickListener() {             // Open PlayerActivity if an item is selected
                @Override
                public void onClick(View v) {
                    // If device is connected to network
                    if (NetworkConnection.isNetworkConnected(context)) {
                        Intent intent = new Intent(context, PlayerActivity.class);
                        // putting video id as an extra
                        intent.putExtra("VIDEO_ID", trailers.get(getAbsoluteAdapterPosition()).getKey());

                        // FLAG_ACTIVITY_NEW_TASK lets startActivity succeed even when the context
                        // given to the adapter is not an Activity, such as an application context.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                        context.startActivity(intent);
                    } else {
                        // Calling network error dialogue
                        networkError();
                    }
                }
            });
        }
    }

    // network error dialogue
    private void networkError() {
        // Builds the same dialog as the other adapters' network checks: a title, message and icon
        // from resources, with an OK button whose null listener only dismisses it.
        AlertDialog.Builder dialog = new AlertDialog.Builder(context);
        dialog.setTitle(context.getResources().getString(R.string.Network_Error));
        dialog.setMessage(context.getResources().getString(R.string.check_internet_connection));
        dialog.setIcon(R.drawable.ic_baseline_error_24);
        dialog.setPositiveButton(R.string.alert_dialog_ok, null);
        dialog.show();
    }
}
