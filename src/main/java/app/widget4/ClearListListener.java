package app.widget4;

import java.util.ArrayList;

import theme.picker.ColorAdapter;

public final class ClearListListener implements ColorAdapter.ColorCallback {
    public final CountdownConfigView owner;

    public ClearListListener(CountdownConfigView owner) {
        this.owner = owner;
    }

    @Override
    public final void onColorsSelected(ArrayList arrayList) {
        owner.widgetData.colorList = arrayList;
        owner.refreshPreview();
    }
}
