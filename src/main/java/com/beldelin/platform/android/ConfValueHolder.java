/*
 * Holds one fixed string as a configuration value; getValue returns that same string on every
 * call.
 */
package com.beldelin.platform.android;

final class ConfValueHolder extends BeldelinConf.ValueProvider {
    final String value;

    ConfValueHolder(String value) {
        this.value = value;
    }

    @Override
    final String getValue() {
        return this.value;
    }
}
