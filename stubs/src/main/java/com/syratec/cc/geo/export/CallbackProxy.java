// Stand-in for the platform's geo data service: a Callback from a handler of (status, optional result).
package com.syratec.cc.geo.export;

import com.syratec.cc.geo.service.ExecutionStatus;

import java.util.Optional;
import java.util.function.BiConsumer;

public final class CallbackProxy {

    private CallbackProxy() {
    }

    public static <T> Callback<T> wrap(BiConsumer<ExecutionStatus, Optional<T>> handler) {
        return (status, result) -> handler.accept(status, Optional.ofNullable(result));
    }
}
