// SKELETON stand-in
package io.fabric.sdk.android;

public abstract class Kit {}
