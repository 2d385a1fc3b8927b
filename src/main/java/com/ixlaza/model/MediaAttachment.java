/*
 * Plain holder for one media item's metadata and optional base64 content; its boxed public fields
 * can each be null.
 */
package com.ixlaza.model;

public class MediaAttachment {

    public String type;//image/png
    public String uri;//file:///storage/emulated/0/DCIM/MyKeep/video/21323.mp4
    public String base64;// Media in base64
    public Integer width;//1920
    public Integer height;//1080
    public Integer fileSize;//1929839
    public String timestamp;
    public String fileName; //"5039CEE6-5A99-48F2-919F-01947E3C5521.jpg"
    public Integer duration; //45

}
