/*
 * Callback that receives a switch view and its new checked state.
 */
package support;

import com.welrovan.themefree.ui.main.meme.SwitchView;

public interface SwitchCheckListener {
    void onCheckedChanged(SwitchView view, boolean isChecked);
}
