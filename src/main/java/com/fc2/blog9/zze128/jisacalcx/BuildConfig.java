package com.fc2.blog9.zze128.jisacalcx;

public final class BuildConfig {}
