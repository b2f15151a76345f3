package com.o3dr.services.android.lib.drone.property;

import java.util.List;

/** Stand-in for the vehicle library's parameter set, as the vehicle last reported it. */
public class DAParameters {
    private final List<DAParameter> parameters;

    public DAParameters(List<DAParameter> parameters) {
        this.parameters = parameters;
    }

    public boolean isEmpty() {
        return parameters.isEmpty();
    }

    public DAParameter getParameter(String name) {
        for (DAParameter parameter : parameters) {
            if (parameter.name.equals(name)) {
                return parameter;
            }
        }
        return null;
    }
}
