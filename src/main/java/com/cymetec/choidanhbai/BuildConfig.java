package com.cymetec.choidanhbai;

public final class BuildConfig {
    public static final boolean DEBUG = true;
}
