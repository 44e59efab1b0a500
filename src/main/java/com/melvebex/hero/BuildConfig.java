package com.melvebex.hero;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
