package app.settings.display;

import android.view.View;

import com.welrovan.themefree.R;

import app.libversion.CallbackHandler;

import f3.b_2;

public final class ColorPickerClickListener implements View.OnClickListener {
    public final DisplaySettingsView owner;

    public ColorPickerClickListener(DisplaySettingsView owner) {
        this.owner = owner;
    }


    @Override
    public final void onClick(View view) {
        DisplaySettingsView settings = this.owner;
        // A new dialog is built on every tap of the swatch.
        b_2 builder = new b_2(settings.getContext());
        String string = settings.getContext().getString(R.string.choose_color);
        builder.a.setTitle(string);
        builder.g(1);
        builder.c.setDensity(12);
        NoOpColorListener callback = NoOpColorListener.INSTANCE;
        // This listener does nothing, so picking a color has no effect until OK is pressed.
        builder.c.r.add(callback);
        String string2 = settings.getContext().getString(R.string.ok_pre);
        // OK goes to CallbackHandler, which receives this settings view.
        app.libversion.CallbackHandler onClickListener = new CallbackHandler(settings);
        builder.f(string2, onClickListener);
        String string3 = settings.getContext().getString(R.string.cancel);
        CancelClickListener onClickListener2 = CancelClickListener.INSTANCE;
        // The cancel handler is shared and stateless.
        builder.e(string3, onClickListener2);
        builder.a().show();
    }
}
