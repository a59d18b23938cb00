package bitmaptransform;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;

/** Glide centre crop. */
public class CenterCropTransform extends CenterCrop {
}
