// Stand-in for the XM camera SDK: one detected face.
package com.xm.linke.face;

public class FaceFeature {
}
