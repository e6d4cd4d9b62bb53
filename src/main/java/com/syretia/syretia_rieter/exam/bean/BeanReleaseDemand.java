/*
 * Single-field holder for the article_content text that Presenter_Release_Demand_Impl parses from
 * the release-demand response.
 */
package com.syretia.syretia_rieter.exam.bean;

public class BeanReleaseDemand {

    private String article_content;

    public String getArticle_content() {
        return article_content;
    }

    public void setArticle_content(String article_content) {
        this.article_content = article_content;
    }
}
