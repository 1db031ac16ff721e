package com.beldelin.platform.android;

import java.util.HashMap;
import java.util.Map;

/**
 * The platform's configuration: named values (location, lang, pid, klsso) and the addresses of its
 * web pages, which take those values as parameters.
 */
public class BeldelinConf {
    private static BeldelinConf conf;
    final Map<String, ValueProvider> values = new HashMap<>();

    abstract static class ValueProvider {
        abstract String getValue();
    }

    /** Builds the address of one web page of the platform. */
    final class UrlBuilder {
        final String page;

        UrlBuilder(String page) {
            this.page = page;
        }

        /** The page's address with the named values, e.g. "location,lang,pid", as parameters. */
        String buildUrl(String names) {
            // Example: page "support" with names "location,lang" gives serverUrl() +
            // "web/support?location=us&lang=en".
            StringBuilder url = new StringBuilder(Beldelin.serverUrl()).append("web/").append(page);
            char separator = '?';
            // Names are split on "," only, so a space stays part of the name and finds no
            // provider.
            for (String name : names.split(",")) {
                ValueProvider provider = values.get(name);
                // A name with no provider is still sent, with an empty value.
                url.append(separator).append(name).append('=').append(Beldelin.encode(provider == null ? "" : provider.getValue()));
                separator = '&';
            }
            return url.toString();
        }
    }

    public static BeldelinConf getConf() {
        if (conf == null) {
            conf = new BeldelinConf();
            // pid is read once, when conf is first made, so init must run before the first
            // getConf. The other values are read at each buildUrl and follow later changes.
            conf.values.put("pid", new ConfValueHolder(Beldelin.meta("Beldelin.pid")));
            conf.values.put("location", new ValueProvider() {
                String getValue() {
                    return Beldelin.getLocation();
                }
            });
            conf.values.put("lang", new ValueProvider() {
                String getValue() {
                    return Beldelin.getLang();
                }
            });
            conf.values.put("klsso", new ValueProvider() {
                String getValue() {
                    return Beldelin.getKLSSO();
                }
            });
        }
        return conf;
    }

    /** The location page. */
    UrlBuilder getUrlBuilder() {
        return getUrlBuilder("location");
    }

    UrlBuilder getUrlBuilder(String page) {
        return new UrlBuilder(page);
    }
}
