package app.datacollection;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import java.util.concurrent.atomic.AtomicBoolean;

import app.settings.DataCollectionSettings;

/**
 * Keeps the automatic data collection switch for one namespace. The switch starts from a stored
 * pref if there is one, else from the manifest meta-data, else true.
 */
public class DataCollectionConfig {
  private static final String DATA_COLLECTION_DEFAULT_ENABLED =
      "firebase_data_collection_default_enabled";

  // device protected storage context on API 24+, used to read the manifest meta-data
  public final Context context;

  // the namespaced firebase shared preferences
  public final SharedPreferences prefs;

  // holds reference to the data collection settings
  public final DataCollectionSettings settings;

  /**
   * Set once in the constructor. A pref or manifest change made later is not re-read here.
   */
  public final AtomicBoolean enabled;

  public DataCollectionConfig(
          Context context, String firebaseExecutionNamespace, DataCollectionSettings dataCollectionSettings) {

    // Before API 24, or when the context is already device protected, the given context is kept as
    // is.
    Context storageContext = context;
    int version = android.os.Build.VERSION.SDK_INT;
    if (version >= android.os.Build.VERSION_CODES.N) {
     if(!ContextCompat.isDeviceProtectedStorage(context)) {
      if (version >= android.os.Build.VERSION_CODES.N) storageContext =  ContextCompat.createDeviceProtectedStorageContext(context);
     }
    }
    this.context = storageContext;
    // Opened on the storage context above, so it can be read before the user unlocks the device.
    // For example, namespace "main" gives the file "com.google.firebase.common.prefs:main".
    this.prefs =
        storageContext.getSharedPreferences("com.google.firebase.common.prefs:" + firebaseExecutionNamespace, Context.MODE_PRIVATE);

  this.settings = dataCollectionSettings;
  // a stored value wins, otherwise the default from the AndroidManifest.xml meta-data is used
  Boolean metadataEnabled;
  if (prefs.contains(DATA_COLLECTION_DEFAULT_ENABLED)) {
      // The default of true never applies here, because the key's presence was checked first.
      metadataEnabled = prefs.getBoolean(DATA_COLLECTION_DEFAULT_ENABLED, true);
  } else {
  metadataEnabled = readAutoDataCollectionEnabled();
}

    enabled =
        new AtomicBoolean(
                metadataEnabled);
  }

  // read the automatic data collection metadata in AndroidManifest.xml
  private Boolean readAutoDataCollectionEnabled() {
    // Returns false only when the manifest meta-data sets the key to false. A missing key, missing
    // meta-data, null PackageManager or unknown package all yield true.
    Boolean automatedDataCollection;
    try {
      final PackageManager packageManager = context.getPackageManager();
      if (packageManager != null) {
        final ApplicationInfo applicationInfo =
            packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
        if (applicationInfo != null
            && applicationInfo.metaData != null
            && applicationInfo.metaData.containsKey(DATA_COLLECTION_DEFAULT_ENABLED)) {
          automatedDataCollection = applicationInfo.metaData.getBoolean(DATA_COLLECTION_DEFAULT_ENABLED);
        } else {
          automatedDataCollection = true;
        }
        return automatedDataCollection;
      }
    } catch (PackageManager.NameNotFoundException e) {
      // fall through to the enabled default
    }
    return true;
  }
}
