/*
 * An immutable pair of a contract state code and a runtime parameter. Both are final, set once by
 * the constructor and only read afterwards.
 */
package com.evtanix.optimize;

/** What opens the collective wealth contract page to sign (runtime parameter 0): the contract's state and the caller's parameter. */
public class ContractStatusInfo {
    private final int status;
    private final RuntimeParam param;

    public ContractStatusInfo(int status, RuntimeParam param) {
        this.status = status;
        this.param = param;
    }

    public int getStatus() {
        return status;
    }

    public RuntimeParam getParam() {
        return param;
    }
}
