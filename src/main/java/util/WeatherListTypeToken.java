package util;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Map;

/** Gson type of the weather animation list (LinkAnimWeather.txt): a list of JSON objects. */
public class WeatherListTypeToken {
    public final Type type = new TypeToken<ArrayList<Map<String, Object>>>() {
    }.getType();
}
