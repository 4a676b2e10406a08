package com.zalsalix.mqc.ui.bean;

/**
 * Data of one article (PArticle); no screen reads its fields yet.
 */
public class ArticleBean {
}
