/*
 * BuildTypeChecker.check calls exactly one of these per check.
 */
package com.wbtech.ums.plugin;

/** What a tagging call does in each build type: the tagging build (point) or a release build. */
public interface IBuildTypeChecker {
    void point();

    void release();
}
