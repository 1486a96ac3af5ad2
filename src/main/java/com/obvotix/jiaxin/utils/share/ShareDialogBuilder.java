/*
 * Collects what a share action needs through setters: the activity, a ShareDataProvider that
 * supplies the title, text, link and image link, a start flag and a product id.
 * DefaultShareDataProvider supplies fixed values given at construction.
 */
package com.obvotix.jiaxin.utils.share;

import android.app.Activity;

import java.io.Serializable;

public class ShareDialogBuilder {
    private Activity activity;
    private ShareDataProvider shareDataProvider;
    /**
     * Holds the value passed to setStartFlag.
     */
    private int shareFlag;
    /**
     * Stays 0 until setReportProductId is called.
     */
    private long reportProductId;

    public ShareDialogBuilder(Activity activity) {
        this.activity = activity;
    }


    public void setShareDataProvider(ShareDataProvider shareDataProvider) {
        this.shareDataProvider = shareDataProvider;
    }

    public void setReportProductId(long reportProductId) {
        this.reportProductId = reportProductId;
    }

    public void setStartFlag(int flag) {
        this.shareFlag = flag;
    }





    public void show() {

    }

    /**
     * Returns the four strings exactly as given, nulls included; the fields are protected so
     * subclasses can change them.
     */
    public static class DefaultShareDataProvider implements ShareDataProvider {
        protected String title;
        protected String content;
        protected String shareUrl;
        protected String shareImageUrl;

        public DefaultShareDataProvider(String title, String content, String shareUrl, String shareImageUrl) {
            this.title = title;
            this.content = content;
            this.shareUrl = shareUrl;
            this.shareImageUrl = shareImageUrl;
        }

        @Override
        public String getShareTitle() {
            return title;
        }

        @Override
        public String getShareContent() {
            return content;
        }

        @Override
        public String getShareImageUrl() {
            return shareImageUrl;
        }

        @Override
        public String getShareUrl() {
            return shareUrl;
        }
    }

    /**
     * Being Serializable, implementations must hold only serializable state; an anonymous or inner
     * implementation also captures its enclosing instance, which would then have to be
     * serializable too.
     */
    public interface ShareDataProvider extends Serializable {

        String getShareTitle();

        String getShareContent();

        String getShareImageUrl();

        String getShareUrl();
    }

}
