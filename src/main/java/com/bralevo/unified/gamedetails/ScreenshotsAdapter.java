/*
 * Shows a horizontal list of game screenshots, one RecyclerView cell each, loaded through
 * GlideImageProvider over a styled placeholder image. Each cell starts at landscape size and, once
 * Glide delivers the drawable, both the image and its placeholder are resized to the landscape or
 * portrait dimensions that match the picture. The adapter keeps the URI list plus the placeholder
 * image name and style; its ViewHolder reads the placeholder name when it is built.
 */
package com.bralevo.unified.gamedetails;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.bralevo.middle.MiddleLayer;
import com.bralevo.middle.model.config.lobby.style.Properties;
import com.bralevo.middle.model.config.lobby.style.Style;
import com.bralevo.unified.LobbyApplication;
import com.bralevo.unified.R;
import com.bralevo.unified.commons.AndroidUtils;
import com.bralevo.unified.utils.GlideImageProvider;
import com.bralevo.unified.utils.StyleHelper;

import java.util.List;

class ScreenshotsAdapter extends RecyclerView.Adapter<ScreenshotsAdapter.ViewHolder> {
    /**
     * Screenshot URIs in display order; the item count and the URI for each position both come
     * from this list.
     */
    private List<Uri> images;
    /**
     * Drawable resource name for the placeholder, used when the holder is built and again for
     * every Glide request.
     */
    private String placeholderImage;
    private Style placeholderStyle;

    ScreenshotsAdapter(List<Uri> images, String placeholderImage, Style placeholderStyle) {
        this.images = images;
        this.placeholderImage = placeholderImage;
        this.placeholderStyle = placeholderStyle;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates without attaching (false) because RecyclerView adds the item view to the parent
        // itself.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.game_details_screenshot_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // The LayoutParams objects are captured here and mutated later inside the Glide callback,
        // so the resize works on the live params of this holder's views.
        final Resources resources = holder.image.getContext().getResources();
        final ViewGroup.LayoutParams layoutParams = holder.image.getLayoutParams();
        final ViewGroup.LayoutParams placeholderLayoutParams = holder.placeholder.getLayoutParams();
        // Resets the image to the landscape size before loading, so a recycled holder that last
        // showed a portrait shot starts at the default size.
        layoutParams.width = resources.getDimensionPixelSize(R.dimen.game_details_screenshot_width);
        layoutParams.height = resources.getDimensionPixelSize(R.dimen.game_details_screenshot_height);
        GlideImageProvider.ImageLoaderBuilder.forView(holder.image)
                .path(images.get(position))
                .doNotTransform(true)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e,
                                                Object model,
                                                Target<Drawable> target,
                                                boolean isFirstResource) {
                        // Returning false leaves failure handling to Glide, so the target still
                        // gets its normal failure callback.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        // A picture counts as landscape only when strictly wider than tall:
                        // 1920x1080 is landscape, while 1080x1920 and a square 1080x1080 both take
                        // the portrait dimensions.
                        boolean isLandscape = resource.getIntrinsicWidth() > resource.getIntrinsicHeight();
                        int width = isLandscape ? R.dimen.game_details_screenshot_width : R.dimen.game_details_portrait_screenshot_width;
                        int height = isLandscape ? R.dimen.game_details_screenshot_height : R.dimen.game_details_portrait_screenshot_height;
                        layoutParams.width = resources.getDimensionPixelSize(width);
                        layoutParams.height = resources.getDimensionPixelSize(height);
                        placeholderLayoutParams.width = resources.getDimensionPixelSize(width);
                        placeholderLayoutParams.height = resources.getDimensionPixelSize(height);
                        // Changing LayoutParams fields in place does not trigger a new layout
                        // pass, so both views ask for one explicitly.
                        holder.image.requestLayout();
                        holder.placeholder.requestLayout();
                        // False lets Glide go on and set the drawable on the image view.
                        return false;
                    }
                }).placeholder(AndroidUtils.drawableByName(holder.itemView.getContext(), placeholderImage))
                .build();
    }

    @Override
    public int getItemCount() {
        return images.size();
    }

    /**
     * Inner rather than static so the constructor can read the adapter's placeholderImage.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView image;
        private ImageView placeholder;

        public ViewHolder(View itemView) {
            super(itemView);

            image = (ImageView) itemView.findViewById(R.id.screenshot_view);
            placeholder = (ImageView) itemView.findViewById(R.id.placeholder);

            // Assumes the application object is a LobbyApplication; any other Application makes
            // this cast throw.
            MiddleLayer middle = ((LobbyApplication) itemView.getContext().getApplicationContext()).getMiddleLayer();
            AndroidUtils.setPlaceholder(placeholder, placeholderImage);
            // Passes no Properties; the background color comes from the middle layer's layout
            // config.
            StyleHelper.applyGameIconBackgroundColor(placeholder, (Properties) null,
                    middle.getLayouts().placeholderBackgroundColor());
        }

    }
}
