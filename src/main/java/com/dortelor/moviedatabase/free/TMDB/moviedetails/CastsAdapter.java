/*
 * Binds a list of CastsBrief entries to RecyclerView rows inflated from item_cast. Each row shows
 * a cast member's profile image, which Glide loads from the 342 base URL plus the profile path,
 * with the name and character below it. The context and list given to the constructor are kept in
 * fields and read on every call, so getItemCount and each bind use the list's contents at that
 * moment.
 */
package com.dortelor.moviedatabase.free.TMDB.moviedetails;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dortelor.moviedatabase.free.Constants;
import com.dortelor.moviedatabase.free.R;

import java.util.List;

public class CastsAdapter extends RecyclerView.Adapter<CastsAdapter.CastViewHolder> {

    private Context context;
    private List<CastsBrief> casts;

    public CastsAdapter(Context cxt, List<CastsBrief> castslist) {             // CastsAdapter Constructor
        context = cxt;
        casts = castslist;
    }

    @NonNull
    @Override
    public CastViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // inflate the layout with item_cast.xml layout
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_cast, parent, false);
        return new CastViewHolder(itemView);
    }

    /**
     * Rows are recycled, so every view is set again on every bind. The new Glide request replaces
     * the earlier one on the same ImageView. no_image shows while the image loads, and err_image
     * shows if the load fails.
     */
    @Override
    public void onBindViewHolder(@NonNull CastViewHolder holder, int position) {

        // Loading Poster Images of cast from server url

            Glide.with(context.getApplicationContext()).asBitmap()
                    .load(Constants.IMAGE_LOADING_BASE_URL_342 + casts.get(position).getProfilePath())
                    .centerCrop()
                    .placeholder(R.drawable.no_image)
                    .error(R.drawable.err_image)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(holder.image);

        // A null name or character becomes an empty string, so a recycled row never keeps text
        // from the item it showed before.
        if (casts.get(position).getName()!=null) {
            holder.name.setText(casts.get(position).getName());
        } else {
            holder.name.setText("");
        }

        if (casts.get(position).getCharacter()!=null) {
            holder.character.setText(casts.get(position).getCharacter());
        } else {
            holder.character.setText("");
        }
    }

    @Override
    public int getItemCount() {
        return casts.size();
    }

    public class CastViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;
        public TextView name;
        public TextView character;

        /**
         * Looks up the three views once per holder, so binding does not repeat findViewById for
         * each row.
         */
        public CastViewHolder(View view) {
            super(view);

            image = view.findViewById(R.id.cast_image);
            name = view.findViewById(R.id.cast_name);
            character = view.findViewById(R.id.cast_as);
        }
    }
}
