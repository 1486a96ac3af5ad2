// Stand-in for the tiger framework (com.mn.tiger): Fresco set-up with native code off.
package com.mn.tiger.fresco;

import android.content.Context;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;

public class FrescoUtils {

    public static void initialize(Context context) {
        ImagePipelineConfig config = ImagePipelineConfig.newBuilder(context)
                .experiment().setNativeCodeDisabled(true)
                .build();
        Fresco.initialize(context, config, null, false);
    }
}
