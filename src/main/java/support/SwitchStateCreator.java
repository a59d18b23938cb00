/*
 * Rebuilds SwitchView saved state from a parcel and makes typed arrays of it, so the Android
 * framework can restore the switch.
 */
package support;

import android.os.Parcel;
import android.os.Parcelable;

import com.welrovan.themefree.ui.main.meme.SwitchView;

public final class SwitchStateCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel parcel) {
        return new SwitchView.SavedState(parcel);
    }

    @Override
    public Object[] newArray(int size) {
        return new SwitchView.SavedState[size];
    }
}
