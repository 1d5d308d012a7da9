// Stands in for the ad network's offer.
package com.zz.batmobi;

import java.util.Map;

public class Offer {
    private final String name, description, icon_gp;
    private final Map<String, Object> creatives;

    public Offer(String name, String description, String icon_gp, Map<String, Object> creatives) {
        this.name = name;
        this.description = description;
        this.icon_gp = icon_gp;
        this.creatives = creatives;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getIcon_gp() {
        return icon_gp;
    }

    public Map<String, Object> getCreatives() {
        return creatives;
    }
}
