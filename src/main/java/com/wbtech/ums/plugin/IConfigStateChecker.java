/*
 * ConfigStateChecker.check calls exactly one of these per check.
 */
package com.wbtech.ums.plugin;

/** What a tagging call does with the point mode on (UmsConfig.withPointMode POINT) or off. */
public interface IConfigStateChecker {
    void onPointState();

    void onNormalState();
}
