/*
 * Turns one table reply into a list of option contracts, one per code.
 */
package com.evtanix.optimize;

import java.util.ArrayList;
import java.util.List;

/** The option contracts the options trade page's contract picker lists (4003/22011: 3950 code, 3951 name, 3952 kind). */
public class ContractListData {
    public final List<OptionContractInfo> contracts = new ArrayList<>();

    public ContractListData(TableDataMessage table) {
        String[] codes = table.getData(3950);
        String[] names = table.getData(3951);
        String[] kinds = table.getData(3952);
        // The code column drives the loop, and no codes gives an empty list. A missing name column
        // uses the code as the name; a missing kind column gives an empty kind.
        for (int i = 0; codes != null && i < codes.length; i++) {
            contracts.add(new OptionContractInfo(names == null ? codes[i] : names[i], codes[i], kinds == null ? "" : kinds[i]));
        }
    }
}
