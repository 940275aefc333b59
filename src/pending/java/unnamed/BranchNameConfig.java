package unnamed;

@PropertiesFile(propertyName = "branchname.properties")
public class BranchNameConfig {
    @PropertyField(name = "branchname")
    public String branchName;
    @PropertyField(name = "jbn")
    public String jbnName;
}
