package com.sylatix.terminalsdk;

/**
 * The terminal SDK's entry point: one instance per process, holding the SDK's configuration.
 */
public final class TerminalSdk {
    private static TerminalSdk instance;

    private final ConfigurationInterface configuration = new ConfigurationInterface() {
    };

    private TerminalSdk() {
    }

    public static synchronized TerminalSdk getInstance() {
        if (instance == null) {
            instance = new TerminalSdk();
        }
        return instance;
    }

    public ConfigurationInterface getConfiguration() {
        return configuration;
    }
}
