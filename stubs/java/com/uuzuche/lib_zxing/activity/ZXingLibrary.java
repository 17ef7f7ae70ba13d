// Stand-in for the ZXingLibrary (lib_zxing) set-up call: initDisplayOpinion(Context) sized the
// camera preview from the screen; the stand-in scanner has no preview, so there is nothing to do.
package com.uuzuche.lib_zxing.activity;

import android.content.Context;

public class ZXingLibrary {
    public static void initDisplayOpinion(Context context) {
    }
}
