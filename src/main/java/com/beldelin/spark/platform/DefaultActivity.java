package com.beldelin.spark.platform;

import com.beldelin.spark.SparkActivity;

/**
 * The default platform's activity: a SparkActivity that BeldelinActivity builds on.
 */
public class DefaultActivity extends SparkActivity {
}
