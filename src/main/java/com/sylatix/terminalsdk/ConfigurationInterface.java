package com.sylatix.terminalsdk;

/**
 * The terminal SDK's configuration, which LibraryInformation reads its reader profile and
 * communication channel from.
 */
public interface ConfigurationInterface {
}
