package com.dravadex.yunduoketang.view.bean;

/**
 * 课时资料 (course/getLessonDataById): one file of a face lesson, with its name, address and
 * size in bytes.
 */
public class MaterialBean {

    private long id;
    private String fileName;
    private String filePath;
    private long fileSize;

    public long getId() {
        return id;
    }

    public String getFileName() {
        return fileName;
    }

    public String getFilePath() {
        return filePath;
    }

    public long getFileSize() {
        return fileSize;
    }
}
