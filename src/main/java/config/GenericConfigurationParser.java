/*
 * Adds only a type parameter to ConfigurationParser; processModel casts this to it.
 */
package config;

public abstract class GenericConfigurationParser<E> extends ConfigurationParser {
    public GenericConfigurationParser() {
    }
}
