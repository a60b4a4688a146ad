package com.norrania.chhotabheem.adventure;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
