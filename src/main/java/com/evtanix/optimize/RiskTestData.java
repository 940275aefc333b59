package com.evtanix.optimize;

/** A risk test asked for by another page with its own questionnaire (the risk test then shows its ask page). */
public class RiskTestData {
}
