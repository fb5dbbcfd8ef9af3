/*
 * Holds a list of banners, each with a title, image URL, open URL, openWith value and sort index.
 */
package com.cyvilix.tools.bean;

import java.util.List;

public class BannerResp {

    public List<BannerData> banner;

    public class BannerData {
        public String title;
        public String imgUrl;
        public String openUrl;
        public String openWith;
        public int sortIndex;
    }
}
