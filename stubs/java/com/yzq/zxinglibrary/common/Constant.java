// Stand-in for yzq zxinglibrary's Constant: CODED_CONTENT is the result extra that
// CaptureActivity returns the scanned text under.
package com.yzq.zxinglibrary.common;

public class Constant {
    public static final String CODED_CONTENT = "codedContent";
}
