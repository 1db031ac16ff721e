// Stand-in for Fabric's kit type (a service Fabric starts).
package io.fabric.sdk.android;

public abstract class Kit {
}
