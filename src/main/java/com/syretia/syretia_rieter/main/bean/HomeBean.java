/*
 * Bundles one CustomizeBean, one ShareBeans and a list of BannerBean entries; each setter stores
 * the given reference and each getter returns it unchanged, so all three read null until set.
 */
package com.syretia.syretia_rieter.main.bean;

import java.util.List;

//首页
public class HomeBean {

    private CustomizeBean customize;
    private ShareBeans share;
    private List<BannerBean> banner;

    public CustomizeBean getCustomize() {
        return customize;
    }

    public void setCustomize(CustomizeBean customize) {
        this.customize = customize;
    }

    public ShareBeans getShare() {
        return share;
    }

    public void setShare(ShareBeans share) {
        this.share = share;
    }

    public List<BannerBean> getBanner() {
        return banner;
    }

    public void setBanner(List<BannerBean> banner) {
        this.banner = banner;
    }


}
