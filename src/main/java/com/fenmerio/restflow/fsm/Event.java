package com.fenmerio.restflow.fsm;

import java.util.Collections;
import java.util.Map;

/**
 * An event raised on a flow: its name and its named parameters.
 */
public class Event {
    private final String name;
    private final Map<String, Object> parameters;

    public Event(String name) {
        this(name, Collections.emptyMap());
    }

    public Event(String name, Map<String, Object> parameters) {
        this.name = name;
        this.parameters = parameters;
    }

    public String getName() {
        return name;
    }

    public Map<String, Object> getParameters() {
        return parameters;
    }
}
