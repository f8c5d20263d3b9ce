// Stand-in for Fabric's kit type (a crash and analytics service, not rebuilt).
package io.fabric.sdk.android;

public abstract class Kit {
}
