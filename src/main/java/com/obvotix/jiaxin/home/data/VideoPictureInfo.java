/*
 * Plain item with public mutable fields, read directly by the video and picture row holder.
 */
package com.obvotix.jiaxin.home.data;

public class VideoPictureInfo {
    //文件名
    public String fileName;
    //文件地址
    public String filePath;
    //1视频，0图片
    public String fileType;
}
