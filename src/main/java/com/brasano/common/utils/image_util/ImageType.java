/*
 * Styles that loadImage maps to Glide options. NULL as the first entry means no style, CIRCLE and
 * BLUR add transformations, and FITXY and FITX add sizing listeners.
 */
package com.brasano.common.utils.image_util;

/**
 * 图片加载类型 不设置或者为Null表示默认图片原来形状
 */
public enum  ImageType {
    /**
     * 默认加载类型
     */
    NULL(""),
    /**
     * 圆形加载类型
     */
    CIRCLE("circle"),
    /**
     * 模糊
     */
    BLUR("blur"),
    /**
     * 和宽度一样的长度 拉伸填充
     */
    FITXY("fitXY"),
    /**
     * 自适应宽度
     */
    FITX("fitX");

    String label = null;

    ImageType(String label){
        this.label = label;
    }
}
