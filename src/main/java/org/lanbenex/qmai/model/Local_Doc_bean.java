/*
 * Holds nine text values about one file, with a getter and setter for each. Nothing is checked,
 * and every value is null until set.
 */
package org.lanbenex.qmai.model;

public class Local_Doc_bean {

    /**
     * Field names start with a capital letter while setter parameters do not, so setters such as
     * setFileid assign Fileid = fileid without this. Java is case-sensitive, so the two names
     * never clash.
     */
    private String Fileid;
    private String FileName;
    private String LocalPath;
    private String FileHouzhui;
    private String FileSize;
    private String FileHoster;
    private String FileActName;
    private String FileIcon;
    /**
     * userid is the only field with a lowercase first letter, so its setter needs this. to tell
     * the field from the parameter of the same name.
     */
    private String userid;

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getFileid() {
        return Fileid;
    }

    public void setFileid(String fileid) {
        Fileid = fileid;
    }

    public String getFileName() {
        return FileName;
    }

    public void setFileName(String fileName) {
        FileName = fileName;
    }

    public String getLocalPath() {
        return LocalPath;
    }

    public void setLocalPath(String localPath) {
        LocalPath = localPath;
    }

    public String getFileHouzhui() {
        return FileHouzhui;
    }

    public void setFileHouzhui(String fileHouzhui) {
        FileHouzhui = fileHouzhui;
    }

    public String getFileSize() {
        return FileSize;
    }

    public void setFileSize(String fileSize) {
        FileSize = fileSize;
    }

    public String getFileHoster() {
        return FileHoster;
    }

    public void setFileHoster(String fileHoster) {
        FileHoster = fileHoster;
    }

    public String getFileActName() {
        return FileActName;
    }

    public void setFileActName(String fileActName) {
        FileActName = fileActName;
    }

    public String getFileIcon() {
        return FileIcon;
    }

    public void setFileIcon(String fileIcon) {
        FileIcon = fileIcon;
    }
}
