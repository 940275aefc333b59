/*
 * Immutable after construction; the constructor takes the city code first, before name, address
 * and phone.
 */
package com.evtanix.optimize;

/** A branch of the broker (GuoJinMoreDepartmentList): its name, address, phone and the code of its city ({@link #getCityCode()}). */
public class DepartmentInfo {
    public final String name;
    public final String address;
    public final String phone;
    private final int cityCode;

    public DepartmentInfo(int cityCode, String name, String address, String phone) {
        this.cityCode = cityCode;
        this.name = name;
        this.address = address;
        this.phone = phone;
    }

    /** The code of the branch's city. */
    public int getCityCode() {
        return cityCode;
    }
}
