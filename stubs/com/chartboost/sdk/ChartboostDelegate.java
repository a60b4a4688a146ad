// Stand-in for the Chartboost SDK's delegate: empty.
package com.chartboost.sdk;

public abstract class ChartboostDelegate {}
