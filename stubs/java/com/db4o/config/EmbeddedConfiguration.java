/*
 * Stand-in for db4o's com.db4o.config.EmbeddedConfiguration, written for this project (see
 * Db4oEmbedded). The app passes the default configuration only, so it holds no settings.
 */
package com.db4o.config;

public interface EmbeddedConfiguration {
}
