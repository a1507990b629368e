/*
 * Shows a dialog whose only content is an animated loading image: the constructor inflates the
 * layout and has the image loader play the loading GIF resource into it, with the resource id
 * carried in the ImageInfo radius field.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.jn.jsyx.app.R;
import com.jn.sxg.model.ImageInfo;

import app.image.ImageLoader;

public class LoadingDialog extends Dialog {
    public LoadingDialog(@NonNull Context context) {
        super(context,R.style.alert_dialog_style);
        setupViews();
    }

    public final void setupViews() {
        Window window = getWindow();
        window.setContentView(R.layout.loading_diaog);
        ImageView loadingImage = window.findViewById(R.id.loading_image);
        ImageInfo imageInfo = new ImageInfo();
        imageInfo.radius = R.mipmap.loading;
        imageInfo.imageView = loadingImage;
        ImageLoader.getInstance().loadGif(imageInfo);
    }
}
