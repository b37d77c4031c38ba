package com.renmetra.trainingvideo;

public final class BuildConfig {
	public final static boolean DEBUG = true;
}
