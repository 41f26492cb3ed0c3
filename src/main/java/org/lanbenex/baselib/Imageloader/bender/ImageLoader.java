/*
 * Holds one image request: load type, URL, placeholder and error drawable ids, target ImageView
 * and a cache mode. Callers fill a Builder and call build; the private constructor copies each
 * field once, and a LoadStrategy reads them back through the getters. The load type is kept as an
 * int ordinal of LOAD_TYPE rather than as the enum.
 */
package org.lanbenex.baselib.Imageloader.bender;

import android.text.TextUtils;
import android.widget.ImageView;

import org.lanbenex.baselib.R;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @description 图片加载封装
 */
public class ImageLoader {

    /**
     * Order matters: loaders store ordinal() values and the strategy maps them back with
     * values()[index], so inserting or reordering constants changes which shape a stored int
     * selects.
     */
    public enum LOAD_TYPE {

        LARGE,
        MEDIUM,
        BLUR,
        CIRCLE,
        ROUND,
        SMALL
    }

    /**
     * 加载类型
     */
    private int loadType;
    /**
     * 网络地址
     */
    private String url;
    private int placeholder;
    /**
     * 设置默认图片
     */
    private int defaultPic;
    /**
     * 加载图片的view
     */
    private ImageView target;
    /**
     * 缓存策略
     */
    private int mode;

    private ImageLoader(Builder builder) {
        this.loadType = builder.loadType;
        this.url = builder.url;
        this.placeholder = builder.placeholder;
        this.defaultPic = builder.defaultPic;
        this.target = builder.target;
        this.mode = builder.mode;
    }

    public int getLoadType() {
        return loadType;
    }

    public String getUrl() {
        return url;
    }

    public int getPlaceholder() {
        return placeholder;
    }

    public int getDefaultPic() {
        return defaultPic;
    }

    public ImageView getTarget() {
        return target;
    }

    public int getMode() {
        return mode;
    }

    /**
     * @description 图片加载构建类
     */
    public static class Builder {
        /**
         * 加载类型
         */
        private int loadType = ImageLoader.LOAD_TYPE.MEDIUM.ordinal();
        /**
         * 网络地址
         */
        private String url = "";
        /**
         * Stays 0 unless setPlaceholder is called, and is passed to Glide's placeholder as is.
         */
        private int placeholder;
        /**
         * 设置默认图片
         */
        private int defaultPic = R.drawable.default_pic_big;
        /**
         * 加载图片的view
         */
        private ImageView target = null;

        /**
         * 缓存策略
         */
        private int mode = 0;

        /**
         * 设置加载类型
         */
        public Builder setLoadType(int loadType) {
            // No range check is done; the value must be a LOAD_TYPE ordinal, e.g.
            // LOAD_TYPE.BLUR.ordinal() is 2.
            this.loadType = loadType;
            return this;
        }

        public Builder setUrl(String url) {
            // Null or empty input resets the URL to the empty string; anything else is trimmed, so
            // " a.jpg " becomes "a.jpg".
            if (!TextUtils.isEmpty(url)) {
                this.url = url.trim();
            } else {
                this.url = "";
            }
            return this;
        }

        /**
         * Accepts either a JSON object with a thumbnailurl field or a plain URL. A parse failure
         * or a missing field (getString throws JSONException) falls back to the trimmed input.
         * Null or empty input leaves the current URL untouched, unlike setUrl.
         */
        public Builder setThumbnailUrl(String url) {
            if (!TextUtils.isEmpty(url)) {
                String realUlr = url.trim();
                JSONObject jsonImgUlr;
                try {
                    jsonImgUlr = new JSONObject(realUlr);
                    this.url = jsonImgUlr.getString("thumbnailurl");
                } catch (JSONException e) {
                    e.printStackTrace();
                    this.url = realUlr;
                }
            }
            return this;
        }

        /**
         * Same fallback as setThumbnailUrl but reads the imageurl field, so {"imageurl":"x.png"}
         * gives x.png, while plain x.png is kept as is.
         */
        public Builder setImageUrl(String url) {
            if (!TextUtils.isEmpty(url)) {
                String realUlr = url.trim();
                JSONObject jsonImgUlr;
                try {
                    jsonImgUlr = new JSONObject(realUlr);
                    this.url = jsonImgUlr.getString("imageurl");
                } catch (JSONException e) {
                    e.printStackTrace();
                    this.url = realUlr;
                }
            }
            return this;
        }

        public Builder setPlaceholder(int placeholder) {
            this.placeholder = placeholder;
            return this;
        }

        /**
         * 加载图片的view
         */
        public Builder setTarget(ImageView target) {
            this.target = target;
            return this;
        }

        public ImageLoader build() {
            return new ImageLoader(this);
        }
    }
}
