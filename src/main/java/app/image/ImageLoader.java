/*
 * A shared singleton that loads an ImageInfo's url into its imageView through Glide. It has
 * variants for rounded corners, fit-centered logos and GIFs. Each request is bound to the view
 * itself, so it follows that view's lifecycle.
 */
package app.image;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.jn.sxg.model.ImageInfo;

/**
 * Loads images into views with Glide.
 */
public class ImageLoader {
    private static final ImageLoader INSTANCE = new ImageLoader();

    public static ImageLoader getInstance() {
        return INSTANCE;
    }

    public void load(ImageInfo info) {
        Glide.with(info.imageView).load(info.url).into(info.imageView);
    }

    /**
     * Loads with the corners rounded by info.radius pixels.
     */
    public void display(ImageInfo info) {
        // A radius of 0 or less skips the transform. For example, radius 8 rounds every corner by
        // 8 px, while radius 0 falls back to a plain load.
        if (info.radius <= 0) {
            load(info);
            return;
        }
        Glide.with(info.imageView).load(info.url)
                .transform(new RoundedCorners(info.radius))
                .into(info.imageView);
    }

    /**
     * Plays the GIF whose drawable id info.radius carries.
     */
    public void loadGif(ImageInfo info) {
        Glide.with(info.imageView).asGif().load(info.radius).into(info.imageView);
    }

    /**
     * A logo: scaled to fit inside the view.
     */
    public void loadLogo(ImageInfo info) {
        Glide.with(info.imageView).load(info.url).fitCenter().into(info.imageView);
    }
}
