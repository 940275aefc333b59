/*
 * A listener typed to a StuffBaseStruct subclass that receives data keyed by a stuff-type string.
 */
package unnamed;

import com.evtanix.middleware.data.StuffBaseStruct;

public interface StuffDataListener<T extends StuffBaseStruct>
{
    void onStart();

    void onData(String stuffType, T stuff);

    boolean isPending(String stuffType);

}
