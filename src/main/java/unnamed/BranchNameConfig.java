/*
 * Declares the branchname.properties file, and its branchname and jbn keys, as the sources for two
 * public string fields.
 */
package unnamed;

@PropertyFile(propertyName = "branchname.properties")
public class BranchNameConfig {
    @PropertyField(name = "branchname")
    public String branchName;
    @PropertyField(name = "jbn")
    public String jbnName;
}
