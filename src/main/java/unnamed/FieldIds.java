/*
 * Holds string fields, each tagged with a DataId number that ties the field to one data item.
 */
package unnamed;

public class FieldIds {
    @DataId(2102)
    public String codeFieldId;

    @DataId(2103)
    public String nameFieldId;

    @DataId(3036)
    public String volumeFieldId;

    @DataId(3039)
    public String ratioFieldId;

    @DataId(65328)
    public String flagFieldId;
}
