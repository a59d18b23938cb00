/*
 * Receives AppLovin SDK initialization and, on completion, only checks that the fragment reference
 * is not null, throwing NullPointerException if it is.
 */
package app.setup;

import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;

import java.util.Objects;

public class SdkInitListener implements AppLovinSdk.SdkInitializationListener {

    public final SetupFragment fragment;

    public SdkInitListener(SetupFragment fragment) { this.fragment = fragment; }

    @Override
    public void onSdkInitialized(final AppLovinSdkConfiguration configuration) { Objects.requireNonNull(fragment); }
}
