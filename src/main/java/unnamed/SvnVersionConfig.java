/*
 * Maps the "svnver" and "order_version_qs" entries of svnver.properties onto two string fields.
 */
package unnamed;

@PropertyFile(propertyName = "svnver.properties")
public class SvnVersionConfig {
    @PropertyItem(name = "svnver")
    public String svnVersion;
    @PropertyItem(name = "order_version_qs")
    public String orderVersionQs;
}
