/*
 * Pairs a folder name with a list of ImageInfo entries; the getter returns the same list object
 * the setter stored, so changes made through it show here.
 */
package app.model;

import java.util.ArrayList;

public class FolderInfo {
     String folderName;
    ArrayList<ImageInfo> imageData;

    public String getFolderName() {
        return folderName;
    }

    public ArrayList<ImageInfo> getImageData() {
        return imageData;
    }

    public void setFolderName(String folderName) {
        this.folderName = folderName;
    }

    public void setImageData(ArrayList<ImageInfo> imageData) {
        this.imageData = imageData;
    }
}
