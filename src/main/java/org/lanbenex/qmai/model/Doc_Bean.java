/*
 * Models a file-list response: a request id, a status code, a message and a list of file entries.
 * Each FilelistEntity carries file details such as name, size, type, URL and prices next to
 * download bookkeeping such as local path, progress, speed and a finish flag. Every member is a
 * plain field behind a getter and setter; nothing is computed or validated, so callers keep the
 * fields consistent themselves.
 */
package org.lanbenex.qmai.model;

import java.util.List;

public class Doc_Bean {

    /**
     * A long, so request ids beyond int range are held exactly.
     */
    private long requestid;
    private int code;
    private String message;
    /**
     * Null until setFilelist is called; callers must check before iterating.
     */
    private List<FilelistEntity> filelist;
    public long getRequestid() {
        return requestid;
    }

    public void setRequestid(long requestid) {
        this.requestid = requestid;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through it alter this bean.
     */
    public List<FilelistEntity> getFilelist() {
        return filelist;
    }

    /**
     * Keeps the caller's list reference; later changes to that list show up through getFilelist.
     */
    public void setFilelist(List<FilelistEntity> filelist) {
        this.filelist = filelist;
    }

    /**
     * One file entry, mixing file details with download bookkeeping in the same object, so one
     * instance serves both for display and for tracking a download.
     */
    public static class FilelistEntity {

        private String fileid;
        private String file_name;
        /**
         * A long, so sizes beyond int range fit.
         */
        private long file_size;
        private int file_type;
        private String file_extension;
        private int file_activityid;
        private String file_url;
        private int file_is_pay;
        /**
         * The three prices are independent doubles; nothing here derives the actual price from
         * original and discount, and double sums can show rounding, e.g. 0.1 + 0.2 gives
         * 0.30000000000000004.
         */
        private double file_price_original;
        private double file_price_discount;
        private double file_price_actual;
        private int file_discount_type;
        private int file_coupon_available;
        private int file_download_number;
        private long file_time;
        /**
         * Null until setFilePath is called.
         */
        private String filePath;
        /**
         * Starts true, unlike isCancle and hadFinish, which start false.
         */
        private boolean isParse = true;
        private boolean isCancle;
        /**
         * Starts at -1 rather than the int default 0, so a new entry reads -1 until setType is
         * called.
         */
        private int type = -1;// 监听下载状态
        /**
         * Int with default 0; this class puts no bound on it, so its range is up to whatever code
         * sets it.
         */
        private int progress;// 当前下载进度
        private int is_buy;
        private boolean hadFinish = false;// 当前文件是否下载完成
        /**
         * Text kept apart from file_size: setting either leaves the other unchanged, e.g.
         * setFile_size(2048) does not change getFileSize().
         */
        private String FileSize;
        /**
         * Stored as a String, so a count here must be parsed before any arithmetic.
         */
        private String FileCount;
        /**
         * Text, not a number; this class fixes no unit or format for it.
         */
        private String speed;

        public String getFilePath() {
            return filePath;
        }

        public void setFilePath(String filePath) {
            this.filePath = filePath;
        }

        public boolean isHadFinish() {
            return hadFinish;
        }

        public void setHadFinish(boolean hadFinish) {
            this.hadFinish = hadFinish;
        }

        public String getFileid() {
            return fileid;
        }

        public void setFileid(String fileid) {
            this.fileid = fileid;
        }

        public String getFile_name() {
            return file_name;
        }

        public void setFile_name(String file_name) {
            this.file_name = file_name;
        }

        public long getFile_size() {
            return file_size;
        }

        public void setFile_size(long file_size) {
            this.file_size = file_size;
        }

        public int getFile_type() {
            return file_type;
        }

        public void setFile_type(int file_type) {
            this.file_type = file_type;
        }

        public String getFile_extension() {
            return file_extension;
        }

        public void setFile_extension(String file_extension) {
            this.file_extension = file_extension;
        }

        public int getFile_activityid() {
            return file_activityid;
        }

        public void setFile_activityid(int file_activityid) {
            this.file_activityid = file_activityid;
        }

        public String getFile_url() {
            return file_url;
        }

        public void setFile_url(String file_url) {
            this.file_url = file_url;
        }

        public int getFile_is_pay() {
            return file_is_pay;
        }

        public void setFile_is_pay(int file_is_pay) {
            this.file_is_pay = file_is_pay;
        }

        public double getFile_price_original() {
            return file_price_original;
        }

        public void setFile_price_original(double file_price_original) {
            this.file_price_original = file_price_original;
        }

        public double getFile_price_discount() {
            return file_price_discount;
        }

        public void setFile_price_discount(double file_price_discount) {
            this.file_price_discount = file_price_discount;
        }

        public double getFile_price_actual() {
            return file_price_actual;
        }

        public void setFile_price_actual(double file_price_actual) {
            this.file_price_actual = file_price_actual;
        }

        public int getFile_discount_type() {
            return file_discount_type;
        }

        public void setFile_discount_type(int file_discount_type) {
            this.file_discount_type = file_discount_type;
        }

        public int getFile_coupon_available() {
            return file_coupon_available;
        }

        public void setFile_coupon_available(int file_coupon_available) {
            this.file_coupon_available = file_coupon_available;
        }

        public int getFile_download_number() {
            return file_download_number;
        }

        public void setFile_download_number(int file_download_number) {
            this.file_download_number = file_download_number;
        }

        public long getFile_time() {
            return file_time;
        }

        public void setFile_time(long file_time) {
            this.file_time = file_time;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getProgress() {
            return progress;
        }

        public void setProgress(int progress) {
            this.progress = progress;
        }

        /**
         * Field isParse is exposed as isParse()/setParse, the JavaBean pattern for a boolean
         * property named parse; isCancle and hadFinish use the same is/set pairing.
         */
        public boolean isParse() {
            return isParse;
        }

        public void setParse(boolean parse) {
            isParse = parse;
        }

        public boolean isCancle() {
            return isCancle;
        }

        public void setCancle(boolean cancle) {
            isCancle = cancle;
        }

        public String getFileSize() {
            return FileSize;
        }

        public void setFileSize(String fileSize) {
            FileSize = fileSize;
        }

        public String getFileCount() {
            return FileCount;
        }

        public void setFileCount(String fileCount) {
            FileCount = fileCount;
        }

        public String getSpeed() {
            return speed;
        }

        public void setSpeed(String speed) {
            this.speed = speed;
        }

        /**
         * Like file_is_pay, an int stored without any check on its value.
         */
        public int getIs_buy() {
            return is_buy;
        }

        public void setIs_buy(int is_buy) {
            this.is_buy = is_buy;
        }

    }
}
