// Stand-in for the platform's messenger library (com.syratec.messenger): one recorded method call, to be replayed elsewhere.
package com.syratec.messenger;

import java.io.Serializable;
import java.util.Arrays;

public class InvocationParams implements Serializable {

    private static final long serialVersionUID = 1L;

    private final String methodName;
    private final Class<?>[] parameterTypes;
    private final Object[] args;

    public InvocationParams(String methodName, Class<?>[] parameterTypes, Object[] args) {
        this.methodName = methodName;
        this.parameterTypes = parameterTypes == null ? new Class<?>[0] : parameterTypes.clone();
        this.args = args == null ? new Object[0] : args.clone();
    }

    public String getMethodName() {
        return methodName;
    }

    public Class<?>[] getParameterTypes() {
        return parameterTypes.clone();
    }

    public Object[] getArgs() {
        return args.clone();
    }

    @Override
    public String toString() {
        return methodName + Arrays.deepToString(args);
    }
}
