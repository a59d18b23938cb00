package imaging;

import android.graphics.Bitmap;

import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.request.RequestOptions;

/** Glide request options built from a chain of bitmap transformations. */
public class ImageRequestOptions extends RequestOptions {
    @SafeVarargs
    public final RequestOptions applyTransforms(Transformation<Bitmap>... transforms) {
        return transform(transforms);
    }
}
