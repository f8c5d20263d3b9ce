// Stand-in for Google Analytics' hit builders (an analytics service, not rebuilt).
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class HitBuilders {
    public static class EventBuilder {
        private final Map<String, String> hit = new HashMap<>();

        public EventBuilder setAction(String action) {
            // Bare key names and no hit type; the library writes Measurement Protocol keys such as
            // &ea and an event hit type.
            hit.put("action", action);
            return this;
        }

        public EventBuilder setCategory(String category) {
            hit.put("category", category);
            return this;
        }

        public EventBuilder setLabel(String label) {
            hit.put("label", label);
            return this;
        }

        public Map<String, String> build() {
            return hit;
        }
    }

    public static class ScreenViewBuilder {
        private final Map<String, String> hit = new HashMap<>();

        public ScreenViewBuilder setCustomDimension(int index, String dimension) {
            hit.put("cd" + index, dimension);
            return this;
        }

        public ScreenViewBuilder setCampaignParamsFromUrl(String url) {
            hit.put("campaign", url);
            return this;
        }

        public Map<String, String> build() {
            return hit;
        }
    }
}
