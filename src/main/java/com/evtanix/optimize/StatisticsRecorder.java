package com.evtanix.optimize;

/** The navigation bar's name for the user-event recorder (StatisticsAgent). */
public class StatisticsRecorder extends StatisticsAgent {
}
