package com.TorsaVex.KeralaPSC;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
