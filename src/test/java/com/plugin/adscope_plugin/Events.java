package com.plugin.adscope_plugin;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class Events {
    /** Takes the events so far, each as type:callType:code, then rewardType or nativeKey where it has one. */
    static List<String> take(List<Map<String, Object>> events) {
        List<String> list = new ArrayList<>();
        for (Map<String, Object> e : events) {
            Object extra = e.containsKey("rewardType") ? e.get("rewardType") : e.get("nativeKey");
            list.add(e.get("type") + ":" + e.get("callType") + ":" + e.get("code") + (extra == null ? "" : ":" + extra));
        }
        events.clear();
        return list;
    }

    /** Puts the plugin's event sink back as it is before Dart listens on "com.adscope.event". */
    static void beforeDartListens() throws ReflectiveOperationException {
        Field sink = AdscopePlugin.class.getDeclaredField("eventSink");
        sink.setAccessible(true);
        sink.set(null, null);
    }
}
