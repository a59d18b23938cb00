/*
 * Applies a tapped mask image to the custom theme editor by storing its string both as the
 * editor's maskPath and as the icon adapter's selectedKey.
 */
package app.adapter;

import android.view.View;

import com.welrovan.themefree.theme.ActivityCustomTheme;

import app.holder.ActivityHolder;

public final class ImageClickListener implements View.OnClickListener {
    public final ImageAdapter.ImageViewHolder holder;

    public ImageClickListener(ImageAdapter.ImageViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        final ImageAdapter.ImageViewHolder imageViewHolder = this.holder;
        ImageAdapter adapter = imageViewHolder.adapter;
        ImageAdapter.ImageSelectListener listener = adapter.listener;
        String image = adapter.items.get(imageViewHolder.getLayoutPosition());
        ActivityCustomTheme.CustomThemeView editor = (ActivityCustomTheme.CustomThemeView) ((ActivityHolder) listener).activity;
        // Focus leaves the name field first, as it does in the other pickers.
        editor.nameEdit.clearFocus();
        editor.maskPath = image;
        IconAdapter iconAdapter = editor.iconAdapter;
        iconAdapter.selectedKey = image;
        // Every icon is rebound so IconAdapter masks each one again with the new key.
        iconAdapter.notifyItemRangeChanged(0, iconAdapter.getItemCount());
    }
}
