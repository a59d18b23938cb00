package weather;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import android.os.Message;
import android.view.ViewGroup;
import com.welrovan.themefree.R;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import animicon.AnimatedIconView;
import app.events.BackgroundTask;
import app.model.AnimatedIconData;
import db.DockPanel;
import util.ViewUtils;

/**
 * Setup sheet of the animated weather icon widget: the live icon as preview; adding puts the
 * AnimatedIconData on the widget panel. Opened once the location is known. The weather
 * animation list (LinkAnimWeather.txt: name and link of a zip of PNG frames per weather type) is
 * read first, and the shown type's frames are fetched into the weather folder if not there yet.
 */
public class WeatherPage extends DockPanel {
    public final AnimatedIconView weatherView;
    public final ArrayList<Map<String, Object>> weatherList = new ArrayList<>();

    public WeatherPage(Context context) {
        super(context);
        setHeader(context.getString(R.string.weather), R.drawable.sel_add_widget_green);
        icon.setImageResource(R.drawable.icon_app_launcher);
        widgetItem = new AnimatedIconData(2, 2, context.getString(R.string.weather));
        setDescriptions(new int[]{R.string.weather}, new int[]{R.string.weather});
        weatherView = new AnimatedIconView(context);
        getPage(0).addView(weatherView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // A single icon fits one cell size.
        getPage(1).setVisibility(GONE);
        getPage(2).setVisibility(GONE);
        weatherView.refresh();
        new Thread(new BackgroundTask(weatherList, new Handler(Looper.getMainLooper(), new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        fetchFrames();
                    }
                }).start();
                return true;
            }
        }))).start();
    }

    public void fetchFrames() {
        File dir = new File(ViewUtils.getWeatherDir(getContext()), weatherView.weatherType);
        String[] have = dir.list();
        if (have != null && have.length > 0) return;
        for (Map<String, Object> entry : weatherList) {
            if (!weatherView.weatherType.equals(entry.get("name"))) continue;
            dir.mkdirs();
            try (ZipInputStream zin = new ZipInputStream(new URL((String) entry.get("link")).openStream())) {
                for (ZipEntry z; (z = zin.getNextEntry()) != null; ) {
                    if (!z.isDirectory()) Files.copy(zin, new File(dir, new File(z.getName()).getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            post(new Runnable() {
                @Override
                public void run() {
                    weatherView.refresh();
                }
            });
            return;
        }
    }

    @Override
    public void onClose(boolean added) {
        if (weatherView.animation != null) weatherView.animation.stop();
    }
}
