// Stand-in for the platform's geo data service: receives the result of an export when it is ready.
package com.syratec.cc.geo.export;

import com.syratec.cc.geo.service.ExecutionStatus;

public interface Callback<T> {

    /** result is null when the status is not OK. */
    void onComplete(ExecutionStatus status, T result);
}
