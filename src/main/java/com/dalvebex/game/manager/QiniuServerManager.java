/*
 * Uploads local image or audio files through the upload library, choosing the server endpoint and
 * file suffix from a numeric type code. Both upload methods build a fresh uploader each call from
 * AppConfig host and port settings.
 */
package com.dalvebex.game.manager;

import com.talrera.lib.upload.IUploadCallback;
import com.talrera.lib.upload.TalreraUploadManager;
import com.talrera.lib.upload.Type;
import com.dalvebex.game.application.AppConfig;

public class QiniuServerManager {
    public static final int IMAGE_TYPE = 2;
    public static final int AUDIO_TYPE = 3;
    public static final int GIF_TYPE = 4;

    /**
     * The fid is passed to the uploader; the overload below passes null in its place.
     */
    public static void uploadToQiniuServer(String fid, String fpath,int type,IUploadCallback iUploadCallback){
        TalreraUploadManager.createQiniuUpload(AppConfig.NEW_QINIU_IP, AppConfig.QINIU_PORT, getType(type)).upload(fid, fpath, iUploadCallback);
    }
    public static void uploadToQiniuServer(String fpath,int type,IUploadCallback iUploadCallback){
        TalreraUploadManager.createQiniuUpload(AppConfig.NEW_QINIU_IP, AppConfig.QINIU_PORT, getType(type)).upload(null, fpath, iUploadCallback);
    }
    /**
     * Maps a type constant to the servlet name and suffix, for example AUDIO_TYPE gives
     * AudioServlet with aac. Any other value leaves both null.
     */
    private static Type getType(int type){
        String servlet = null;
        String suffix = null;
        switch(type){
            case AUDIO_TYPE:
                servlet = "AudioServlet";
                suffix = "aac";
                break;
            case IMAGE_TYPE:
                servlet = "FileServlet";
                suffix = "jpg";
                break;
            case GIF_TYPE:
                servlet = "photo";
                suffix = "jpg";
                break;
        }
        return new Type(servlet,suffix);
    }
}
