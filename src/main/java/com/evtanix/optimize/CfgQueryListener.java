package com.evtanix.optimize;

/** Told of the ETF stock subscription's constituent query (ETFXjrgAndSg.setOnCFGQueryListener). */
public interface CfgQueryListener {
}
