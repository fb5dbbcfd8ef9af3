/*
 * Gson target for the home JSON's recommend and update arrays, each a list of comics with cover,
 * tags, description and mobile url.
 */
package com.cyvilix.tools.bean;

import java.util.List;

/**
 * The home lists. A null entry of update is an ad slot.
 */
public class DmzjBeanResp {

    public List<DmzjBean> recommend;
    public List<DmzjBean> update;

    public static class DmzjBean {
        public String title;
        public String cover;
        public String[] tags;
        public String description;
        public String mobileUrl;
    }
}
