package constraint;

import android.content.Context;

import org.xmlpull.v1.XmlPullParser;

import java.util.Map;

public class CustomAttributes {
    // Puts the tag's attributeName into the map with the value of the tag's other attribute.
    public static void parse(Context context, XmlPullParser parser, Map<String, String> map) {
        String name = null;
        String value = null;
        for (int i = 0; i < parser.getAttributeCount(); i++) {
            if ("attributeName".equals(parser.getAttributeName(i))) {
                name = parser.getAttributeValue(i);
            } else {
                value = parser.getAttributeValue(i);
            }
        }
        map.put(name, value);
    }
}
