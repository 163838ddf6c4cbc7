/*
 * Thin subclass of java.security.Provider.Service whose only constructor passes every argument
 * unchanged to the superclass, adding no behaviour.
 */
package com.lanvaren.questionandanswer.service;

import java.security.Provider;
import java.util.List;
import java.util.Map;

public class PushService extends Provider.Service {

    public PushService(Provider p, String type, String algorithm, String className, List<String> aliases, Map<String, String> attributes) {
        super(p, type, algorithm, className, aliases, attributes);
    }
}
