/*
 * Pages through FlaggedRecord images, loading each record's value with Picasso into a full-row
 * ImageView. The listener owns the scale mode: every bind and every tap read isFitCenter to choose
 * between fit-center and center-crop. A tap first calls onImageClick, so the listener can change
 * that mode before it is read again.
 */
package app.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.chat.model.FlaggedRecord;
import app.listeners.ImagePagerListener;

import app.util.RowInflater;
import com.jalrarix.platforms.R;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.ArrayList;
import java.util.HashSet;

public class SlideAdapter extends RecyclerView.Adapter {

  public ArrayList<FlaggedRecord> items;
  public ImagePagerListener scaleListener;

  public SlideAdapter(Context context, ArrayList<FlaggedRecord> items, Activity activity,
      Boolean fitCenter, ImagePagerListener listener) {
    new HashSet<>();
    // Keeps the caller's list itself rather than a copy, so the caller's changes show once
    // RecyclerView is notified.
    this.items = items;
    this.scaleListener = listener;
  }

  @Override public int getItemCount() {
    return items.size();
  }

  @Override public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
    // scaleListener must be non-null, as every bind calls it.
    if (scaleListener.isFitCenter()) {
      ((SlideViewHolder) holder).image.setScaleType(ImageView.ScaleType.FIT_CENTER);
    } else {
      ((SlideViewHolder) holder).image.setScaleType(ImageView.ScaleType.CENTER_CROP);
    }
    ((SlideViewHolder) holder).image.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        scaleListener.onImageClick();
        if (scaleListener.isFitCenter()) {
          ((SlideViewHolder) holder).image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        } else {
          ((SlideViewHolder) holder).image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
      }
    });
    // The placeholder color shows until the load ends; onSuccess makes the image visible, and on
    // error the placeholder stays.
    RequestCreator rc = Picasso.get().load(items.get(position).value);
    rc.placeholder(R.color.color_app_black);
    rc.into(((SlideViewHolder) holder).image, new Callback() {
      @Override public void onSuccess() {
        ((SlideViewHolder) holder).image.setVisibility(View.VISIBLE);
      }

      @Override public void onError(Exception e) {
      }
    });
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    // Every row uses the same slide layout, whatever the view type.
    return new SlideViewHolder(
        RowInflater.inflate(parent, R.layout.custom_slideimage, parent, false));
  }

  public class SlideViewHolder extends RecyclerView.ViewHolder {
    public ImageView image;

    public SlideViewHolder(View itemView) {
      super(itemView);
      RelativeLayout slidelayout =
          (RelativeLayout) itemView.findViewById(R.id.slide_rv);
      image = (ImageView) itemView.findViewById(R.id.image_customslide);
    }
  }
}
