// Stand-in for TopOn's ATShowConfig (com.anythink.core.api): default show options. Part of the TopOn stand-in.
package com.anythink.core.api;

public final class ATShowConfig {
    private ATShowConfig() {
    }

    public static final class Builder {
        public ATShowConfig build() {
            return new ATShowConfig();
        }
    }
}
