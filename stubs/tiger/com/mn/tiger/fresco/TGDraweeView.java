// Stand-in for the tiger framework (com.mn.tiger): a Fresco image view with a small display builder.
package com.mn.tiger.fresco;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;

import com.facebook.common.util.UriUtil;
import com.facebook.drawee.view.SimpleDraweeView;

public class TGDraweeView extends SimpleDraweeView {

    public TGDraweeView(Context context) {
        super(context);
    }

    public TGDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FrescoConfigs getFrescoConfigs() {
        return new FrescoConfigs();
    }

    /** Chooses the image source; display() loads it into this view. */
    public class FrescoConfigs {

        private Uri uri;

        public FrescoConfigs resourceImage(int resId) {
            uri = UriUtil.getUriForResourceId(resId);
            return this;
        }

        /** A file path, with or without the "file://" prefix. */
        public FrescoConfigs localImage(String path) {
            uri = path.contains("://") ? Uri.parse(path) : Uri.fromFile(new java.io.File(path));
            return this;
        }

        public void display() {
            setImageURI(uri);
        }
    }
}
