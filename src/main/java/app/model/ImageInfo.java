/*
 * Keeps an image path with a Selected flag and a count that countadd and countremove step up and
 * down.
 */
package app.model;

public class ImageInfo {
    String imagePath;
    int count;

    public ImageInfo(String imagePath, Boolean Selected, int count) {
        this.imagePath = imagePath;
        this.Selected = Selected;
        this.count = count;
    }

    Boolean Selected;


    public void countadd() {
        this.count++;
    }

    /**
     * Selected is cleared only when the count lands exactly on zero, e.g. 1 to 0; countadd never
     * sets it back to true.
     */
    public void countremove() {
        this.count--;
        if (count == 0) {
            Selected = false;
        }
    }

    public int getCount() {
        return count;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }
}
