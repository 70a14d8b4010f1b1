/*
 * Records two integer indexes, folderIndex and fileIndex, along with a file path. All three are
 * set in the constructor and can be changed later through setters, with no bounds checks.
 */
package app.model;

public class ImageLocation {


    int folderIndex, fileIndex;
    String filepath;


    public ImageLocation(int folderIndex, int fileIndex, String filepath) {
        this.folderIndex = folderIndex;
        this.fileIndex = fileIndex;
        this.filepath = filepath;
    }

    public int getFileIndex() {
        return fileIndex;
    }

    public String getFilepath() {
        return filepath;
    }

    public int getFolderIndex() {
        return folderIndex;
    }

    public void setFileIndex(int fileIndex) {
        this.fileIndex = fileIndex;
    }

    public void setFilepath(String filepath) {
        this.filepath = filepath;
    }

    public void setFolderIndex(int folderIndex) {
        this.folderIndex = folderIndex;
    }
}
