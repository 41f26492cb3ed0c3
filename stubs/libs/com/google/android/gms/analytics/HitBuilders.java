/*
 * Stand-in for Google Analytics' HitBuilders (com.google.android.gms.analytics), a plain stand-in:
 * the builders make the hit's parameter map, which Tracker then drops.
 */
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class HitBuilders {

    public static class ScreenViewBuilder {
        public Map<String, String> build() {
            Map<String, String> hit = new HashMap<>();
            hit.put("&t", "screenview");
            return hit;
        }
    }

    public static class EventBuilder {
        private final Map<String, String> hit = new HashMap<>();

        public EventBuilder setCategory(String category) {
            hit.put("&ec", category);
            return this;
        }

        public EventBuilder setAction(String action) {
            hit.put("&ea", action);
            return this;
        }

        public Map<String, String> build() {
            Map<String, String> result = new HashMap<>(hit);
            result.put("&t", "event");
            return result;
        }
    }
}
