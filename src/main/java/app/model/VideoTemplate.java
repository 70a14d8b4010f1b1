/*
 * Holds the data for one video template: id and title, category name and icon, two video sources
 * with their sizes, a horizontal thumbnail, an image count and two integer flags. It can be built
 * empty and filled through setters, or filled at once through the full constructor; no field is
 * checked or derived.
 */
package app.model;

public class VideoTemplate {

    String id;
    String  cat_name;
    String vid_title;
    /**
     * vid_second, is_download and is_view are kept as strings, unlike the counts and sizes below,
     * and nothing here converts them.
     */
    String vid_second;
    String is_download;
    String is_view;
    String cat_icon;
    /**
     * vid_original and vid_blkscr match original_video_size and black_screen_video_size by name
     * only; nothing links each size to its source.
     */
    String  vid_original;
    String   vid_blkscr;
    String thumb_hori;
    int img_count;
    int original_video_size;
    int black_screen_video_size;
    int isAds;
    int isNew;

    /**
     * Leaves every string null and every int 0 until the setters are called.
     */
    public VideoTemplate() {
    }

    /**
     * Arguments are assigned purely by position in field order, and ten strings come in a row, so
     * swapping two of them still compiles and stores values in the wrong fields.
     */
    public VideoTemplate(String id, String cat_name, String vid_title, String vid_second, String is_download, String is_view, String cat_icon, String vid_original, String vid_blkscr, String thumb_hori, int img_count, int original_video_size, int black_screen_video_size, int isAds, int isNew) {
        this.id = id;
        this.cat_name = cat_name;
        this.vid_title = vid_title;
        this.vid_second = vid_second;
        this.is_download = is_download;
        this.is_view = is_view;
        this.cat_icon = cat_icon;
        this.vid_original = vid_original;
        this.vid_blkscr = vid_blkscr;
        this.thumb_hori = thumb_hori;
        this.img_count = img_count;
        this.original_video_size = original_video_size;
        this.black_screen_video_size = black_screen_video_size;
        this.isAds = isAds;
        this.isNew = isNew;
    }

    public String getCat_name() {
        return cat_name;
    }

    public int getIsAds() {
        return isAds;
    }

    public int getIsNew() {
        return isNew;
    }

    public int getBlack_screen_video_size() {
        return black_screen_video_size;
    }

    public String getCat_icon() {
        return cat_icon;
    }

    public String getId() {
        return id;
    }

    public int getImg_count() {
        return img_count;
    }

    public String getIs_download() {
        return is_download;
    }

    public String getIs_view() {
        return is_view;
    }

    public int getOriginal_video_size() {
        return original_video_size;
    }

    public String getVid_blkscr() {
        return vid_blkscr;
    }

    /**
     * Returns thumb_hori; the accessor name differs from the field name, so a search for either
     * one should include both.
     */
    public String getVid_hori_thumb() {
        return thumb_hori;
    }

    public String getVid_original() {
        return vid_original;
    }

    public String getVid_second() {
        return vid_second;
    }

    public String getVid_title() {
        return vid_title;
    }

    public void setBlack_screen_video_size(int black_screen_video_size) {
        this.black_screen_video_size = black_screen_video_size;
    }

    public void setCat_icon(String cat_icon) {
        this.cat_icon = cat_icon;
    }

    public void setCat_name(String cat_name) {
        this.cat_name = cat_name;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImg_count(int img_count) {
        this.img_count = img_count;
    }

    public void setIsAds(int isAds) {
        this.isAds = isAds;
    }

    public void setIsNew(int isNew) {
        this.isNew = isNew;
    }

    public void setIs_download(String is_download) {
        this.is_download = is_download;
    }

    public void setIs_view(String is_view) {
        this.is_view = is_view;
    }

    public void setOriginal_video_size(int original_video_size) {
        this.original_video_size = original_video_size;
    }

    public void setVid_blkscr(String vid_blkscr) {
        this.vid_blkscr = vid_blkscr;
    }

    /**
     * Writes the same thumb_hori field that getVid_hori_thumb reads.
     */
    public void setVid_hori_thumb(String thumb_hori) {
        this.thumb_hori = thumb_hori;
    }

    public void setVid_original(String vid_original) {
        this.vid_original = vid_original;
    }

    public void setVid_second(String vid_second) {
        this.vid_second = vid_second;
    }

    public void setVid_title(String vid_title) {
        this.vid_title = vid_title;
    }
}
