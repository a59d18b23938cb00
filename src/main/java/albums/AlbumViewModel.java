package albums;

import com.google.gson.reflect.TypeToken;
import com.welrovan.themefree.wallpaper.ActivityChangeWallpaper;

import model.AlbumData;

/** Gson type of one album sent back by the album screen. */
public class AlbumViewModel extends TypeToken<AlbumData> {
    public final ActivityChangeWallpaper activity;

    public AlbumViewModel(ActivityChangeWallpaper activity) {
        this.activity = activity;
    }
}
