/*
 * Binds a list of TVShowCasts to item_cast rows, one per cast member. Each row loads the profile
 * image through Glide, with placeholder and error images, and shows the name and character. Rows
 * have no click handling.
 */
package com.dortelor.moviedatabase.free.TMDB.tvdetails;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dortelor.moviedatabase.free.Constants;
import com.dortelor.moviedatabase.free.R;

import java.util.List;

public class TVShowCastsAdapter extends RecyclerView.Adapter<TVShowCastsAdapter.CastViewHolder> {

    private Context context;
    private List<TVShowCasts> mCasts;

    public TVShowCastsAdapter(Context context, List<TVShowCasts> mCasts) {
        this.context = context;
        this.mCasts = mCasts;
    }

    @Override
    public CastViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CastViewHolder(LayoutInflater.from(context).inflate(R.layout.item_cast, parent, false));
    }

    @Override
    public void onBindViewHolder(CastViewHolder holder, int position) {
        // The image URL is the base constant followed by the member's profile path.
        Glide.with(context.getApplicationContext())
                .asBitmap()
                .load(Constants.IMAGE_LOADING_BASE_URL_342 + mCasts.get(position).getProfilePath())
                .centerCrop()
                .placeholder(R.drawable.no_image)
                .error(R.drawable.err_image)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(holder.castImageView);

        // Null name or character becomes "", clearing text left from a recycled row.
        if (mCasts.get(position).getName() != null)
            holder.nameTextView.setText(mCasts.get(position).getName());
        else
            holder.nameTextView.setText("");

        if (mCasts.get(position).getCharacter() != null)
            holder.characterTextView.setText(mCasts.get(position).getCharacter());
        else
            holder.characterTextView.setText("");
    }

    @Override
    public int getItemCount() {
        return mCasts.size();
    }

    public class CastViewHolder extends RecyclerView.ViewHolder {

        public ImageView castImageView;
        public TextView nameTextView, characterTextView;

        public CastViewHolder(View itemView) {
            super(itemView);
            // item_cast must define these three ids; a missing one leaves the field null, and the
            // next bind then throws.
            castImageView = itemView.findViewById(R.id.cast_image);
            nameTextView = itemView.findViewById(R.id.cast_name);
            characterTextView = itemView.findViewById(R.id.cast_as);
        }
    }
}
