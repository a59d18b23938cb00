/*
 * Publishes the core default Config as a shared static constant for other components.
 */
package app.config;

import core.Config;

import events.ComponentFactory;

public final class ConfigHolder implements ComponentFactory {

    public static final Config DEFAULT_CONFIG = Config.DEFAULT;

}
