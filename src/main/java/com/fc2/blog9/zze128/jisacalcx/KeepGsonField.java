package com.fc2.blog9.zze128.jisacalcx;

/**
 * Gsonで扱うフィールドに付けるアノテーション
 */
public @interface KeepGsonField {
}
