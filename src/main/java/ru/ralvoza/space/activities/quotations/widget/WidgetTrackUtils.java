/*
 * Sends an analytics event named by the caller through the shared Mixpanel producer, attaching the
 * widget type's enum constant name under the widget_type key.
 */
package ru.ralvoza.space.activities.quotations.widget;

import java.util.HashMap;
import java.util.Map;

import ru.ralvoza.space.database.entitiy.WidgetType;
import ru.ralvoza.space.utilities.trackers.TrackerUtils;

public class WidgetTrackUtils {
    public static void trackWidgetEvent(String event, WidgetType type) {
        Map<String, Object> data = new HashMap<>();
        data.put("widget_type", type.name());
        TrackerUtils.getMixpanelEventProducer().trackMap(event, data);
    }
}
