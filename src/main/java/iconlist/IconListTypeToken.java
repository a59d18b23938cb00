package iconlist;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

import iconmodel.IconItem;

/** Gson type of the icon.json list. */
public class IconListTypeToken {
    public final Type type = new TypeToken<ArrayList<IconItem>>() {
    }.getType();
}
