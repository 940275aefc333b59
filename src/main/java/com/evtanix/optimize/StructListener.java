/*
 * Receives each loaded data struct, or a status code in place of data when loading does not
 * succeed.
 */
package com.evtanix.optimize;

/** A news loader's listener: each page read (handleStruct), or the request's failure (changeInfoStatus: 4 failed, 5 timed out, 7 bad data). */
public interface StructListener {
    void handleStruct(DataStruct ds);

    void changeInfoStatus(int status);
}
