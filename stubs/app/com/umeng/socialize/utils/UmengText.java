/*
 * Holds fixed Chinese log texts for image handling and cache folder choice.
 */
package com.umeng.socialize.utils;

/**
 * Stand-in for UMeng share's UmengText, written for this project: the log messages the copied image
 * classes use.
 */
public class UmengText {

    public static class IMAGE {
        public static final String BITMAP_TO_BYTES_ERROR = "图片转换为字节失败";
        public static final String CLOSE_STREAM_ERROR = "关闭流失败";
        public static final String CACHE_FILE_ERROR = "创建缓存文件失败";
        public static final String WRITE_FILE_ERROR = "写入文件失败";
        public static final String RESOURCE_DECODE_ERROR = "资源图片解码失败";
        public static final String COMPRESS_BYTES_ERROR = "图片压缩失败";
        public static final String COMPRESS_EMPTY = "图片压缩后为空";
        public static final String FILE_SIZE_ERROR = "获取文件大小失败";
        public static final String READ_FILE_FAILED = "读取文件失败";
        public static final String DETECT_TYPE_FAILED = "图片类型检测失败";
    }

    public static class CACHE {
        public static final String NO_EXTERNAL_STORAGE = "没有外部存储，使用应用缓存目录";
    }
}
