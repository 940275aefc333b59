/*
 * ZnkfView calls gobackAction on the UI thread when the page calls goBack().
 */
package com.evtanix.znkflib;

/** Told when the user leaves the customer-service page. */
public interface IGoBackListener {
    void gobackAction();
}
